/*
 * Bridges the real-name SMS verification flow between SMSHelper and the SDK's SmsListener
 * callbacks. It also forwards the remaining SmsService calls to SMSHelper, ConfMgr or stored
 * preferences. The constructor registers one inner listener with the SMSHelper singleton. Each
 * event that listener receives is converted to SDK types (country-code lists, error enums, handler
 * wrappers) and then delivered to every SmsListener added through addListener.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.SMSHelper;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;
import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;

final class SmsServiceImpl implements SmsService {
    /**
     * Holds the listeners that realNameAuthListener fans events out to; each entry is cast to
     * SmsListener on dispatch.
     */
    private ListenerList listeners = new ListenerList();
    /**
     * Registered with SMSHelper in the constructor; its callbacks run whenever SMSHelper reports a
     * real-name authentication event.
     */
    private SMSHelper.IRealNameAuthEventListener realNameAuthListener = new SMSHelper.IRealNameAuthEventListener() { // from class: us.zoom.sdk.SmsServiceImpl.1
        @Override
        public final void onNeedRealNameAuthMeetingNotification(MeetingInfoProtos.CountryCodes countryCodes, String countryCodeLabel, RTCRetrieveSMSVerificationCodeHandler retrieveHandler) {
            IListener[] all = SmsServiceImpl.this.listeners.getAll();
            // This list stays empty when countryCodes is null, so listeners still receive a list
            // rather than null.
            ArrayList countryCodeList = new ArrayList();
            if (countryCodes != null) {
                for (MeetingInfoProtos.CountryCode countryCode : countryCodes.getCountryCodesList()) {
                    countryCodeList.add(new ZoomSDKCountryCode(countryCode.getId(), countryCode.getName(), countryCode.getCode(), countryCode.getNumber()));
                }
            }
            // One wrapper is built per event, and the same instance goes to every listener.
            ZoomRetrieveSMSVerificationCodeHandlerImpl handler = new ZoomRetrieveSMSVerificationCodeHandlerImpl(retrieveHandler);
            if (all != null) {
                for (IListener listener : all) {
                    ((SmsListener) listener).onNeedRealNameAuthMeetingNotification(countryCodeList, countryCodeLabel, handler);
                }
            }
        }

        @Override
        public final void onRetrieveSMSVerificationCodeResultNotification(int result, RTCVerifySMSVerificationCodeHandler verifyHandler) {
            IListener[] all = SmsServiceImpl.this.listeners.getAll();
            MobileRTCSMSVerificationError error = MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown;
            // The native result code is read as an enum ordinal, and a code at or beyond the
            // number of enum values falls back to SMSVerificationCodeErr_Unknown. With five
            // values, for instance, 7 maps to Unknown while 2 maps to the third value.
            if (result < MobileRTCSMSVerificationError.values().length) {
                error = MobileRTCSMSVerificationError.values()[result];
            }
            ZoomVerifySMSVerificationCodeHandlerImpl handler = new ZoomVerifySMSVerificationCodeHandlerImpl(verifyHandler);
            if (all != null) {
                for (IListener listener : all) {
                    ((SmsListener) listener).onRetrieveSMSVerificationCodeResultNotification(error, handler);
                }
            }
        }

        @Override
        public final void onVerifySMSVerificationCodeResultNotification(int result) {
            IListener[] all = SmsServiceImpl.this.listeners.getAll();
            MobileRTCSMSVerificationError error = MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown;
            // This uses the same ordinal mapping as the retrieve-result callback above.
            if (result < MobileRTCSMSVerificationError.values().length) {
                error = MobileRTCSMSVerificationError.values()[result];
            }
            if (all != null) {
                for (IListener listener : all) {
                    ((SmsListener) listener).onVerifySMSVerificationCodeResultNotification(error);
                }
            }
        }
    };

    public SmsServiceImpl() {
        // Registration happens at construction, so events reach any listener from the moment it is
        // added.
        SMSHelper.getInstance().addIRealNameAuthEventListener(this.realNameAuthListener);
    }

    @Override
    public final void addListener(SmsListener smsListener) {
        this.listeners.add(smsListener);
    }

    @Override
    public final void removeListener(SmsListener smsListener) {
        this.listeners.remove(smsListener);
    }

    @Override
    public final String getRealNameAuthPrivacyURL() {
        ConfMgr confMgr = ConfMgr.getInstance();
        // An empty string is returned only when ConfMgr has no instance.
        if (confMgr == null) {
            return "";
        }
        return confMgr.getConfContext().getRealNameAuthPrivacyURL();
    }

    @Override
    public final boolean enableZoomAuthRealNameMeetingUIShown(boolean enable) {
        // The preference is saved before SMSHelper is called, so it is stored even when that call
        // returns false.
        PreferenceUtil.saveBooleanValue("sdk_enable_zoomauthrealname_meetingui_shown", enable);
        return SMSHelper.getInstance().enableZoomAuthRealNameMeetingUIShown(enable);
    }

    @Override
    public final boolean setDefaultCellPhoneInfo(String countryCode, String phoneNumber) {
        return SMSHelper.getInstance().setDefaultCellPhoneInfo(countryCode, phoneNumber);
    }

    @Override
    public final IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler() {
        return SMSHelper.getInstance().getResendSMSVerificationCodeHandler();
    }

    @Override
    public final IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler() {
        return SMSHelper.getInstance().getReVerifySMSVerificationCodeHandler();
    }

    @Override
    public final List<ZoomSDKCountryCode> getSupportPhoneNumberCountryList() {
        MeetingInfoProtos.CountryCodes supportPhoneNumberCountryList = SMSHelper.getInstance().getSupportPhoneNumberCountryList();
        if (supportPhoneNumberCountryList != null) {
            // Null from SMSHelper gives null here. Otherwise the list is sized to the country
            // count and every entry is converted.
            ArrayList countryCodeList = new ArrayList(supportPhoneNumberCountryList.getCountryCodesList().size());
            for (MeetingInfoProtos.CountryCode countryCode : supportPhoneNumberCountryList.getCountryCodesList()) {
                countryCodeList.add(new ZoomSDKCountryCode(countryCode.getId(), countryCode.getName(), countryCode.getCode(), countryCode.getNumber()));
            }
            return countryCodeList;
        }
        return null;
    }
}
