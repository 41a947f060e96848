/*
 * Tests the SMS real-name verification flow of SmsService. Setup starts the SDK, registers a
 * listener, connects a meeting and has the far end ask for an SMS check with one country. The
 * listener appends each notification to events, first the "country/label" string and then error
 * values, and keeps the latest retrieve and verify handlers. Tests drive those handlers: a
 * retrieve yields a verify handler, each handler accepts one call, and the service gives out fresh
 * handlers for re-verifying or resending.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.util.PreferenceUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SmsServiceTest {
    /**
     * Used for both retrieve and verify; FarEnd.smsCodeSentTo(PHONE) reads back the code the far
     * end sent to it.
     */
    private static final String PHONE = "13800000000";

    private SmsService sms;
    /**
     * Index 0 is always the setup notification; each retrieve or verify result adds one entry
     * after it.
     */
    private final List<Object> events = new ArrayList<>();
    private IZoomRetrieveSMSVerificationCodeHandler retrieveHandler;
    /**
     * Set only by a retrieve result, so it is null until retrieve has been called.
     */
    private IZoomVerifySMSVerificationCodeHandler verifyHandler;

    private final SmsListener listener = new SmsListener() {
        @Override
        public void onNeedRealNameAuthMeetingNotification(List<ZoomSDKCountryCode> countries, String label, IZoomRetrieveSMSVerificationCodeHandler handler) {
            // Formatted as "name/label"; with the setup data this is "China/+86".
            events.add(countries.get(0).getName() + "/" + label);
            retrieveHandler = handler;
        }

        @Override
        public void onVerifySMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error) {
            events.add(error);
        }

        @Override
        public void onRetrieveSMSVerificationCodeResultNotification(MobileRTCSMSVerificationError error, IZoomVerifySMSVerificationCodeHandler handler) {
            events.add(error);
            verifyHandler = handler;
        }
    };

    @Before
    public void setUp() {
        sms = TestSdk.start().getSmsService();
        sms.addListener(listener);
        // The meeting connects before the SMS check request arrives.
        FarEnd.meetingConnects(1, "Me");
        // This single country, number "86", is what getSupportPhoneNumberCountryList returns.
        FarEnd.meetingWantsSmsCheck("+86", new MeetingInfoProtos.CountryCode("CN", "China", "CN", "86"));
    }

    @After
    public void tearDown() {
        sms.removeListener(listener);
    }

    @Test
    public void checkGoesFromPhoneToCode() {
        assertEquals("China/+86", events.get(0));
        assertEquals("86", sms.getSupportPhoneNumberCountryList().get(0).getNumber());

        // True means the request was accepted; the result arrives as events[1] together with a
        // verify handler.
        assertTrue(retrieveHandler.retrieve("86", PHONE));
        assertEquals(MobileRTCSMSVerificationError.SMSVerificationCodeErr_Success, events.get(1));
        // One-shot: the handler is spent.
        assertFalse(retrieveHandler.retrieve("86", PHONE));
        // A spent handler refuses cancel as well as retrieve.
        assertFalse(retrieveHandler.cancelAndLeaveMeeting());

        // A wrong code is still accepted as a call (true), but the result is CodeIncorrect and the
        // handler is spent, so the right code is then refused.
        assertTrue(verifyHandler.verify("86", PHONE, "bad"));
        assertEquals(MobileRTCSMSVerificationError.SMSVerificationCodeErr_Verify_CodeIncorrect, events.get(2));
        assertFalse(verifyHandler.verify("86", PHONE, FarEnd.smsCodeSentTo(PHONE)));

        // A new handler from the service accepts the correct code and reports Success.
        IZoomVerifySMSVerificationCodeHandler again = sms.getReVerifySMSVerificationCodeHandler();
        assertTrue(again.verify("86", PHONE, FarEnd.smsCodeSentTo(PHONE)));
        assertEquals(MobileRTCSMSVerificationError.SMSVerificationCodeErr_Success, events.get(3));
        // After success, no resend handler is offered and the meeting stays connected.
        assertNull(sms.getResendSMSVerificationCodeHandler());
        assertTrue(ConfMgr.getInstance().isConfConnected());
    }

    @Test
    public void badPhoneFailsAndResendRetries() {
        // "12ab" is accepted as a call but the result is InvalidPhoneNum.
        assertTrue(retrieveHandler.retrieve("86", "12ab"));
        assertEquals(MobileRTCSMSVerificationError.SMSVerificationCodeErr_Retrieve_InvalidPhoneNum, events.get(1));
        // The verify handler from a failed retrieve refuses, and no re-verify handler exists.
        assertFalse(verifyHandler.verify("86", "12ab", "000000"));
        assertNull(sms.getReVerifySMSVerificationCodeHandler());

        // The resend handler retries with a valid phone, succeeds, and the far end records a code.
        assertTrue(sms.getResendSMSVerificationCodeHandler().retrieve("86", PHONE));
        assertEquals(MobileRTCSMSVerificationError.SMSVerificationCodeErr_Success, events.get(2));
        assertNotNull(FarEnd.smsCodeSentTo(PHONE));
    }

    @Test
    public void cancelLeavesTheMeeting() {
        // Joins a meeting with password "pw"; the new SMS request replaces retrieveHandler through
        // the listener.
        InMeetingTestBase.join(TestSdk.start(), "pw");
        FarEnd.meetingWantsSmsCheck("+86", new MeetingInfoProtos.CountryCode("CN", "China", "CN", "86"));
        // Cancel leaves the meeting, the meeting status goes back to IDLE, and the handler is
        // unusable afterwards.
        assertTrue(retrieveHandler.cancelAndLeaveMeeting());
        assertFalse(ConfMgr.getInstance().isConfConnected());
        assertEquals(MeetingStatus.MEETING_STATUS_IDLE, TestSdk.start().getMeetingService().getMeetingStatus());
        assertFalse(retrieveHandler.retrieve("86", PHONE));
    }

    @Test
    public void privacyUrlAndPhoneDefaults() {
        // The third argument becomes the URL that getRealNameAuthPrivacyURL returns.
        FarEnd.meetingOptions(false, false, "https://example.com/privacy");
        assertEquals("https://example.com/privacy", sms.getRealNameAuthPrivacyURL());
        assertTrue(sms.setDefaultCellPhoneInfo("86", PHONE));
        // An empty phone number is refused.
        assertFalse(sms.setDefaultCellPhoneInfo("86", ""));
        assertTrue(sms.enableZoomAuthRealNameMeetingUIShown(false));
        // The read defaults to true, so reading false proves the value was written to the app's
        // shared preferences.
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceUtil.PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getBoolean("sdk_enable_zoomauthrealname_meetingui_shown", true));
    }
}
