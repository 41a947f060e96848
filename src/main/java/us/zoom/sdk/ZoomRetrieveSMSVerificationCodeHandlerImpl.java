/*
 * Wraps an internal retrieve handler and forwards cancel and retrieve to it, returning false once
 * the handler is gone.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;

public class ZoomRetrieveSMSVerificationCodeHandlerImpl implements IZoomRetrieveSMSVerificationCodeHandler {

    private RTCRetrieveSMSVerificationCodeHandler mHandler;

    public ZoomRetrieveSMSVerificationCodeHandlerImpl(RTCRetrieveSMSVerificationCodeHandler retrieveSMSVerificationCodeHandler) {
        mHandler = retrieveSMSVerificationCodeHandler;
    }


    @Override
    public boolean cancelAndLeaveMeeting() {
        return mHandler == null ? false : mHandler.cancelAndLeaveMeeting();
    }


    @Override
    public boolean retrieve(String countryCode, String phoneNumber) {
        if (mHandler != null) {
            boolean result = mHandler.retrieve(countryCode, phoneNumber);
            // The handler is dropped after one retrieve, so any later retrieve or
            // cancelAndLeaveMeeting call returns false.
            mHandler = null;
            return result;
        }

        return false;
    }
}
