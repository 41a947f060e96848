/*
 * Wraps a native handler for one SMS code step: either retrieve or cancelAndLeaveMeeting passes
 * the handle to native code and then clears it to 0, so only the first call reaches native code
 * and later calls return false.
 */
package us.zoom.internal;

public class RTCRetrieveSMSVerificationCodeHandler {
    private long nativeHandler;

    public RTCRetrieveSMSVerificationCodeHandler(long nativeHandler) {
        this.nativeHandler = nativeHandler;
    }

    public boolean cancelAndLeaveMeeting() {
        boolean ret = false;
        // A zero handle means it was never set or has already been used.
        if (nativeHandler == 0) {
            return ret;
        }
        ret = cancelAndLeaveMeetingImpl(nativeHandler);
        nativeHandler = 0;
        return ret;
    }

    public boolean retrieve(String receiverCountry, String receiverPhoneNumber) {
        boolean ret = false;
        if (nativeHandler == 0) {
            return ret;
        }
        ret = retrieveImpl(receiverCountry, receiverPhoneNumber, nativeHandler);
        nativeHandler = 0;
        return ret;
    }

    private native boolean retrieveImpl(String receiverCountry, String receiverPhoneNumber, long nativeHandler);
    private native boolean cancelAndLeaveMeetingImpl(long nativeHandler);
}
