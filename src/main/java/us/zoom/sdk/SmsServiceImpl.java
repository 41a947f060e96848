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
    private ListenerList listeners = new ListenerList();
    /**
     * Events from SMSHelper are translated into SDK types and then fanned out to every registered
     * SmsListener.
     */
    private SMSHelper.IRealNameAuthEventListener realNameAuthListener = new SMSHelper.IRealNameAuthEventListener() { // from class: us.zoom.sdk.SmsServiceImpl.1
        @Override // com.belrozo.videobox.ptapp.SMSHelper.IRealNameAuthEventListener
        public final void onNeedRealNameAuthMeetingNotification(MeetingInfoProtos.CountryCodes countryCodes, String str, RTCRetrieveSMSVerificationCodeHandler rTCRetrieveSMSVerificationCodeHandler) {
            // The listener snapshot is taken before the work starts, so listeners added during
            // dispatch do not receive this event.
            IListener[] all = SmsServiceImpl.this.listeners.getAll();
            ArrayList arrayList = new ArrayList();
            // A null code set still produces a call, with an empty country list.
            if (countryCodes != null) {
                for (MeetingInfoProtos.CountryCode countryCode : countryCodes.getCountryCodesList()) {
                    arrayList.add(new ZoomSDKCountryCode(countryCode.getId(), countryCode.getName(), countryCode.getCode(), countryCode.getNumber()));
                }
            }
            // One handler wrapper is shared by every listener for this event.
            ZoomRetrieveSMSVerificationCodeHandlerImpl zoomRetrieveSMSVerificationCodeHandlerImpl = new ZoomRetrieveSMSVerificationCodeHandlerImpl(rTCRetrieveSMSVerificationCodeHandler);
            if (all != null) {
                for (IListener iListener : all) {
                    ((SmsListener) iListener).onNeedRealNameAuthMeetingNotification(arrayList, str, zoomRetrieveSMSVerificationCodeHandlerImpl);
                }
            }
        }

        @Override // com.belrozo.videobox.ptapp.SMSHelper.IRealNameAuthEventListener
        public final void onRetrieveSMSVerificationCodeResultNotification(int i, RTCVerifySMSVerificationCodeHandler rTCVerifySMSVerificationCodeHandler) {
            IListener[] all = SmsServiceImpl.this.listeners.getAll();
            MobileRTCSMSVerificationError mobileRTCSMSVerificationError = MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown;
            // Native codes index the enum by ordinal, so the enum order must match the native
            // codes. With N constants, any code of N or higher becomes Unknown.
            if (i < MobileRTCSMSVerificationError.values().length) {
                mobileRTCSMSVerificationError = MobileRTCSMSVerificationError.values()[i];
            }
            ZoomVerifySMSVerificationCodeHandlerImpl zoomVerifySMSVerificationCodeHandlerImpl = new ZoomVerifySMSVerificationCodeHandlerImpl(rTCVerifySMSVerificationCodeHandler);
            if (all != null) {
                for (IListener iListener : all) {
                    ((SmsListener) iListener).onRetrieveSMSVerificationCodeResultNotification(mobileRTCSMSVerificationError, zoomVerifySMSVerificationCodeHandlerImpl);
                }
            }
        }

        @Override // com.belrozo.videobox.ptapp.SMSHelper.IRealNameAuthEventListener
        public final void onVerifySMSVerificationCodeResultNotification(int i) {
            IListener[] all = SmsServiceImpl.this.listeners.getAll();
            MobileRTCSMSVerificationError mobileRTCSMSVerificationError = MobileRTCSMSVerificationError.SMSVerificationCodeErr_Unknown;
            if (i < MobileRTCSMSVerificationError.values().length) {
                mobileRTCSMSVerificationError = MobileRTCSMSVerificationError.values()[i];
            }
            if (all != null) {
                for (IListener iListener : all) {
                    ((SmsListener) iListener).onVerifySMSVerificationCodeResultNotification(mobileRTCSMSVerificationError);
                }
            }
        }
    };

    /**
     * Each instance registers its own callback on the shared SMSHelper, so every instance created
     * receives the events.
     */
    public SmsServiceImpl() {
        SMSHelper.getInstance().addIRealNameAuthEventListener(this.realNameAuthListener);
    }

    @Override // us.zoom.sdk.SmsService
    public final void addListener(SmsListener smsListener) {
        this.listeners.add(smsListener);
    }

    @Override // us.zoom.sdk.SmsService
    public final void removeListener(SmsListener smsListener) {
        this.listeners.remove(smsListener);
    }

    /**
     * Returns "" only when ConfMgr.getInstance() is null.
     */
    @Override // us.zoom.sdk.SmsService
    public final String getRealNameAuthPrivacyURL() {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (confMgr == null) {
            return "";
        }
        return confMgr.getConfContext().getRealNameAuthPrivacyURL();
    }

    @Override // us.zoom.sdk.SmsService
    public final boolean enableZoomAuthRealNameMeetingUIShown(boolean z) {
        // The preference is written before forwarding, so it is stored even if SMSHelper returns
        // false.
        PreferenceUtil.saveBooleanValue("sdk_enable_zoomauthrealname_meetingui_shown", z);
        return SMSHelper.getInstance().enableZoomAuthRealNameMeetingUIShown(z);
    }

    @Override // us.zoom.sdk.SmsService
    public final boolean setDefaultCellPhoneInfo(String str, String str2) {
        return SMSHelper.getInstance().setDefaultCellPhoneInfo(str, str2);
    }

    @Override // us.zoom.sdk.SmsService
    public final IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler() {
        return SMSHelper.getInstance().getResendSMSVerificationCodeHandler();
    }

    @Override // us.zoom.sdk.SmsService
    public final IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler() {
        return SMSHelper.getInstance().getReVerifySMSVerificationCodeHandler();
    }

    /**
     * Returns null, not an empty list, when SMSHelper has no country data.
     */
    @Override // us.zoom.sdk.SmsService
    public final List<ZoomSDKCountryCode> getSupportPhoneNumberCountryList() {
        MeetingInfoProtos.CountryCodes supportPhoneNumberCountryList = SMSHelper.getInstance().getSupportPhoneNumberCountryList();
        if (supportPhoneNumberCountryList != null) {
            ArrayList arrayList = new ArrayList(supportPhoneNumberCountryList.getCountryCodesList().size());
            for (MeetingInfoProtos.CountryCode countryCode : supportPhoneNumberCountryList.getCountryCodesList()) {
                arrayList.add(new ZoomSDKCountryCode(countryCode.getId(), countryCode.getName(), countryCode.getCode(), countryCode.getNumber()));
            }
            return arrayList;
        }
        return null;
    }
}
