/*
 * Wraps the engine's SMS code-verification handler behind the public interface. After verify has
 * been called once, or when no handler was given, both methods return false.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;

public class ZoomVerifySMSVerificationCodeHandlerImpl implements IZoomVerifySMSVerificationCodeHandler {

    private RTCVerifySMSVerificationCodeHandler mHandler;

    public ZoomVerifySMSVerificationCodeHandlerImpl(RTCVerifySMSVerificationCodeHandler verifySMSVerificationCodeHandler) {
        mHandler = verifySMSVerificationCodeHandler;
    }

    @Override
    public boolean cancelAndLeaveMeeting() {
        // Cancelling keeps mHandler, so cancel can be called again or followed by verify.
        return mHandler == null ? false : mHandler.cancelAndLeaveMeeting();
    }

    /**
     * One-shot like the retrieve handler: the result comes as an event, and later calls return
     * false.
     */
    @Override
    public boolean verify(String countryCode, String phoneNumber, String code) {
        if (mHandler == null) {
            return false;
        }
        // The engine call's own result is not passed back; true only means the request was handed
        // on.
        mHandler.verify(countryCode, phoneNumber, code);
        // After this, cancelAndLeaveMeeting also returns false.
        mHandler = null;
        return true;
    }
}
