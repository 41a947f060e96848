// Stand-in for the engine's SMS real-name check of a meeting: the service asks for a phone, sends a
// code to it and checks the code the user types. Native handles of the check reach it through the
// JNI side.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.sdk.SDKMeetingMgr;

import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.internal.RTCRetrieveSMSVerificationCodeHandler;
import us.zoom.internal.RTCVerifySMSVerificationCodeHandler;
import us.zoom.sdk.IZoomRetrieveSMSVerificationCodeHandler;
import us.zoom.sdk.IZoomVerifySMSVerificationCodeHandler;
import us.zoom.sdk.ZoomRetrieveSMSVerificationCodeHandlerImpl;
import us.zoom.sdk.ZoomVerifySMSVerificationCodeHandlerImpl;

public class SMSHelper {
    public interface IRealNameAuthEventListener {
        void onNeedRealNameAuthMeetingNotification(MeetingInfoProtos.CountryCodes countryCodes, String countryCodeLabel, RTCRetrieveSMSVerificationCodeHandler handler);

        void onRetrieveSMSVerificationCodeResultNotification(int result, RTCVerifySMSVerificationCodeHandler handler);

        void onVerifySMSVerificationCodeResultNotification(int result);
    }

    // Result codes of the service.
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_INVALID_PHONE = 3;
    public static final int RESULT_CODE_INCORRECT = 6;

    private static final SMSHelper instance = new SMSHelper();

    private final CopyOnWriteArrayList<IRealNameAuthEventListener> listeners = new CopyOnWriteArrayList<>();
    private MeetingInfoProtos.CountryCodes supportCountries;

    /** The check in progress: its handle (0 for none), the phone the code went to and the code. */
    private long checkHandle;
    private long nextHandle = 1;
    private String codeCountry;
    private String codePhone;
    private String sentCode;

    public static SMSHelper getInstance() {
        return instance;
    }

    public void addIRealNameAuthEventListener(IRealNameAuthEventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public boolean enableZoomAuthRealNameMeetingUIShown(boolean shown) {
        return true;
    }

    public boolean setDefaultCellPhoneInfo(String countryCode, String phoneNumber) {
        if (countryCode == null || countryCode.isEmpty() || phoneNumber == null || phoneNumber.isEmpty()) {
            return false;
        }
        return true;
    }

    public MeetingInfoProtos.CountryCodes getSupportPhoneNumberCountryList() {
        return supportCountries;
    }

    /**
     * A new retrieve handler for the check in progress, to have the code sent again; null when no
     * check is in progress.
     */
    public IZoomRetrieveSMSVerificationCodeHandler getResendSMSVerificationCodeHandler() {
        if (checkHandle == 0) {
            return null;
        }
        return new ZoomRetrieveSMSVerificationCodeHandlerImpl(new RTCRetrieveSMSVerificationCodeHandler(checkHandle));
    }

    /**
     * A new verify handler once a code was sent for the check in progress; null otherwise.
     */
    public IZoomVerifySMSVerificationCodeHandler getReVerifySMSVerificationCodeHandler() {
        if (checkHandle == 0 || sentCode == null) {
            return null;
        }
        return new ZoomVerifySMSVerificationCodeHandlerImpl(new RTCVerifySMSVerificationCodeHandler(checkHandle));
    }

    // ---- calls of the native handles ----

    /**
     * The service sends a code to the phone. A phone that is not all digits fails with
     * RESULT_INVALID_PHONE and no verify handler.
     */
    public boolean retrieve(long handle, String country, String phone) {
        if (handle == 0 || handle != checkHandle) {
            return false;
        }
        if (phone == null || !phone.matches("[0-9]{4,15}")) {
            for (IRealNameAuthEventListener listener : listeners) {
                listener.onRetrieveSMSVerificationCodeResultNotification(RESULT_INVALID_PHONE, null);
            }
            return true;
        }
        codeCountry = country;
        codePhone = phone;
        sentCode = String.format("%06d", (handle * 7919 + phone.hashCode() & 0x7fffffff) % 1000000);
        for (IRealNameAuthEventListener listener : listeners) {
            listener.onRetrieveSMSVerificationCodeResultNotification(RESULT_SUCCESS, new RTCVerifySMSVerificationCodeHandler(handle));
        }
        return true;
    }

    public void verify(long handle, String country, String phone, String code) {
        if (handle == 0 || handle != checkHandle || sentCode == null) {
            return;
        }
        int result = RESULT_CODE_INCORRECT;
        if (sentCode.equals(code) && codePhone.equals(phone) && codeCountry.equals(country)) {
            result = RESULT_SUCCESS;
            checkHandle = 0;
        }
        for (IRealNameAuthEventListener listener : listeners) {
            listener.onVerifySMSVerificationCodeResultNotification(result);
        }
    }

    /**
     * Ends the check and leaves the meeting.
     */
    public boolean cancelAndLeaveMeeting(long handle) {
        if (handle == 0 || handle != checkHandle) {
            return false;
        }
        checkHandle = 0;
        sentCode = null;
        SDKMeetingMgr.getInstance().leaveMeeting(false);
        return true;
    }

    // ---- engine side: what the service sends ----

    public void setSupportCountries(MeetingInfoProtos.CountryCodes countries) {
        supportCountries = countries;
    }

    /**
     * The meeting being joined wants the check: a new check starts and the listeners hear of it.
     */
    public void needRealNameAuth(MeetingInfoProtos.CountryCodes countries, String countryCodeLabel) {
        checkHandle = nextHandle++;
        sentCode = null;
        for (IRealNameAuthEventListener listener : listeners) {
            listener.onNeedRealNameAuthMeetingNotification(countries, countryCodeLabel, new RTCRetrieveSMSVerificationCodeHandler(checkHandle));
        }
    }

    public String getSentCode(String phone) {
        return phone != null && phone.equals(codePhone) ? sentCode : null;
    }
}
