/*
 * Robolectric tests check that MeetingSettingsHelper setters read back through their getters, and
 * that the stored values shape the next join. That covers audio and video state, the meeting
 * notification, and forcing video on or off. Each test sets values before InMeetingTestBase.join
 * and checks the user info or the posted notification after it. It then leaves, so a later join in
 * the same test picks up changed settings. A camera is registered through ShadowCamera before the
 * joins whose video is checked.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.hardware.Camera;

import com.belrozo.videobox.util.NotificationMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class MeetingSettingsHelperTest {

    @Test
    public void settingsReadBackAsSet() {
        MeetingSettingsHelper settings = TestSdk.start().getMeetingSettingsHelper();
        // Antibanding reads null until set, and ANTIBANDING_50HZ reads back as the string "50hz".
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
        // Unlike the other setters here, disableConfidentialWatermark returns a result, true in
        // this case.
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
        // Never set in this test, so it shows that hiding stop-share in the toolbar defaults to
        // false.
        assertFalse(settings.isHideStopShareInScreenShareToolbar());

        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        InMeetingTestBase.join(TestSdk.start(), "pw");
        InMeetingUserInfo me = TestSdk.start().getInMeetingService().getMyUserInfo();
        // After the join, auto-connect plus mute-on-join give muted VoIP audio, and turn-off-video
        // set to false leaves video sending.
        assertTrue(me.getAudioStatus().getAudioType() == InMeetingUserInfo.Audio_Type_VoIP && me.getAudioStatus().isMuted()
                && me.getVideoStatus().isSending());
        TestSdk.start().getInMeetingService().leaveCurrentMeeting(true);

        // A setting changed after leaving reads back at once.
        settings.setMuteMyMicrophoneWhenJoinMeeting(false);
        assertFalse(settings.isMuteMyMicrophoneWhenJoinMeetingEnabled());

        CustomizedNotificationData data = new CustomizedNotificationData();
        data.setContentTitleId(android.R.string.ok);
        InMeetingNotificationHandle handle = (context, intent) -> true;
        settings.setCustomizedNotificationData(data, handle);
        // assertSame holds, so NotificationMgr keeps the very data and handle objects passed in.
        assertSame(data, NotificationMgr.getCustomizedNotificationData());
        assertSame(handle, NotificationMgr.getNotificationHandle());
    }

    @Test
    public void theMeetingNotificationFollowsTheApp() {
        ZoomSDK sdk = TestSdk.start();
        MeetingSettingsHelper settings = sdk.getMeetingSettingsHelper();
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        ShadowNotificationManager notifications = shadowOf(manager);
        // With the meeting notification disabled, the join posts no notification.
        settings.disableShowMeetingNotification(true);
        InMeetingTestBase.join(sdk, "pw");
        assertEquals(0, notifications.size());
        sdk.getInMeetingService().leaveCurrentMeeting(true);

        settings.disableShowMeetingNotification(false);
        // Channel, priority and custom data are all set before the second join, and the
        // notification that join posts carries each of them.
        settings.setConfNotificationChannelId("meetings");
        settings.setConfNotificationPriority(NotificationManager.IMPORTANCE_HIGH);
        CustomizedNotificationData data = new CustomizedNotificationData();
        data.setContentTitleId(android.R.string.ok);
        data.setSmallIconId(android.R.drawable.star_on);
        settings.setCustomizedNotificationData(data, (context, intent) -> true);
        InMeetingTestBase.join(sdk, "pw");
        Notification notification = notifications.getAllNotifications().get(0);
        // The title id android.R.string.ok resolves to "OK", and the priority becomes the
        // importance of the "meetings" channel.
        assertEquals("OK", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(android.R.drawable.star_on, notification.getSmallIcon().getResId());
        assertEquals("meetings", notification.getChannelId());
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel("meetings").getImportance());
        // Tapping the notification opens MeetingActivity; built from that intent, the activity is
        // already finishing after setup.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MeetingActivity.class.getName(), tap.getComponent().getClassName());
        assertTrue(Robolectric.buildActivity(MeetingActivity.class, tap).setup().get().isFinishing());
        sdk.getInMeetingService().leaveCurrentMeeting(true);
    }

    @Test
    public void myVideoForcedOnOrOffAtJoin() {
        ZoomSDK sdk = TestSdk.start();
        MeetingSettingsHelper settings = sdk.getMeetingSettingsHelper();
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // Force-start wins over turn-off-video: video is sending after the join.
        settings.setTurnOffMyVideoWhenJoinMeeting(true);
        settings.enableForceAutoStartMyVideoWhenJoinMeeting(true);
        InMeetingTestBase.join(sdk, "pw");
        assertTrue(sdk.getInMeetingService().getMyUserInfo().getVideoStatus().isSending());
        sdk.getInMeetingService().leaveCurrentMeeting(true);

        settings.setTurnOffMyVideoWhenJoinMeeting(false);
        settings.enableForceAutoStartMyVideoWhenJoinMeeting(false);
        // Force-stop turns video off even though turn-off-video is false.
        settings.enableForceAutoStopMyVideoWhenJoinMeeting(true);
        InMeetingTestBase.join(sdk, "pw");
        assertFalse(sdk.getInMeetingService().getMyUserInfo().getVideoStatus().isSending());
        sdk.getInMeetingService().leaveCurrentMeeting(true);
    }
}
