package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import com.belrozo.videobox.util.NotificationMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

@RunWith(RobolectricTestRunner.class)
public class MeetingSettingsHelperTest {

    @Test
    public void settingsReadBackAsSet() {
        MeetingSettingsHelper settings = TestSdk.start().getMeetingSettingsHelper();
        assertNull(settings.getPreferredCameraAntibanding());

        settings.setAutoConnectVoIPWhenJoinMeeting(true);
        settings.setMuteMyMicrophoneWhenJoinMeeting(true);
        settings.setTurnOffMyVideoWhenJoinMeeting(false);
        settings.setPreferredCameraAntibanding(MeetingSettingsHelper.ANTIBANDING_50HZ);
        settings.setSwitchVideoLayoutUserCountThreshold(7);
        settings.setGalleryViewCapacity(9);
        settings.setClosedCaptionHidden(true);
        settings.enable720p(true);
        settings.disableShowVideoPreviewWhenJoinMeeting(true);
        settings.enableMicOriginalInput(true);
        assertTrue(settings.disableConfidentialWatermark(true));

        assertTrue(settings.isAutoConnectVoIPWhenJoinMeetingEnabled());
        assertTrue(settings.isMuteMyMicrophoneWhenJoinMeetingEnabled());
        assertFalse(settings.isTurnOffMyVideoWhenJoinMeetingEnabled());
        assertEquals("50hz", settings.getPreferredCameraAntibanding());
        assertEquals(7, settings.getSwitchVideoLayoutUserCountThreshold());
        assertEquals(9, settings.getGalleryViewCapacity());
        assertTrue(settings.isHideClosedCaption());
        assertTrue(settings.is720PEnabled());
        assertTrue(settings.isDisableShowVideoPreviewWhenJoinMeeting());
        assertTrue(settings.isMicOriginalInputEnable());
        assertFalse(settings.isHideStopShareInScreenShareToolbar());

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        InMeetingTestBase.join(TestSdk.start(), "pw");
        InMeetingUserInfo me = TestSdk.start().getInMeetingService().getMyUserInfo();
        assertTrue(me.getAudioStatus().getAudioType() == InMeetingUserInfo.Audio_Type_VoIP && me.getAudioStatus().isMuted()
                && me.getVideoStatus().isSending());
        TestSdk.start().getInMeetingService().leaveCurrentMeeting(true);

        settings.setMuteMyMicrophoneWhenJoinMeeting(false);
        assertFalse(settings.isMuteMyMicrophoneWhenJoinMeetingEnabled());

        CustomizedNotificationData data = new CustomizedNotificationData();
        data.setContentTitleId(android.R.string.ok);
        InMeetingNotificationHandle handle = (context, intent) -> true;
        settings.setCustomizedNotificationData(data, handle);
        assertSame(data, NotificationMgr.getCustomizedNotificationData());
        assertSame(handle, NotificationMgr.getNotificationHandle());
    }
}
