package us.zoom.sdk;

/**
 * Checks the code the service sent to a phone, or leaves the meeting.
 */
public interface IZoomVerifySMSVerificationCodeHandler {
    boolean verify(String countryCode, String phoneNumber, String code);

    boolean cancelAndLeaveMeeting();
}
