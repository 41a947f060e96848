package us.zoom.sdk;

import java.util.List;

/**
 * The SMS real-name check of a meeting: events go to the SmsListeners added here.
 */
public interface SmsService {
    void addListener(SmsListener listener);

    void removeListener(SmsListener listener);

    String getRealNameAuthPrivacyURL();

    boolean enableZoomAuthRealNameMeetingUIShown(boolean enable);

    boolean setDefaultCellPhoneInfo(String countryCode, String phoneNumber);

    IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler();

    IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler();

    List<ZoomSDKCountryCode> getSupportPhoneNumberCountryList();
}
