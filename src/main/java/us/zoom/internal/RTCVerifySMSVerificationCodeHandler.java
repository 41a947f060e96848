/*
 * Wraps a native handler for SMS code verification: verify passes the inputs once and clears the
 * handle, after which verify does nothing and cancelAndLeaveMeeting returns false.
 */
package us.zoom.internal;

public class RTCVerifySMSVerificationCodeHandler {
    private long nativeHandler;

    public RTCVerifySMSVerificationCodeHandler(long nativeHandler) {
        this.nativeHandler = nativeHandler;
    }

    public void verify(String receiverCountry, String receiverPhoneNumber, String token) {
        if (nativeHandler == 0) {
            return;
        }
        verifyImpl(receiverCountry, receiverPhoneNumber, token, nativeHandler);
        nativeHandler = 0;
    }

    public boolean cancelAndLeaveMeeting() {
        if (nativeHandler == 0) {
            return false;
        }
        // Unlike verify, this keeps the handle, so cancel can be called more than once.
        return cancelAndLeaveMeetingImpl(nativeHandler);
    }

    private native void verifyImpl(String receiverCountry, String receiverPhoneNumber, String token, long nativeHandler);
    private native boolean cancelAndLeaveMeetingImpl(long nativeHandler);
}
