package us.zoom.sdk;

/**
 * Asks the service to send a verification code to a phone, or leaves the meeting.
 */
public interface IZoomRetrieveSMSVerificationCodeHandler {
    boolean retrieve(String countryCode, String phoneNumber);

    boolean cancelAndLeaveMeeting();
}
