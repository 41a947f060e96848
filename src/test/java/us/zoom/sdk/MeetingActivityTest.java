package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import us.zoom.androidlib.widget.ZMIgnoreKeyboardLayout;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class MeetingActivityTest {
    private MeetingActivity activity;

    @Before
    public void setUp() {
        TestSdk.start();
        FarEnd.meetingConnects(1, "Me");
        activity = Robolectric.buildActivity(MeetingActivity.class).setup().get();
    }

    @Test
    public void opensOnTheMeetingLayoutAndReadsTheMeeting() {
        assertTrue(activity.findViewById(R.id.confViewContentLayout) instanceof ZMIgnoreKeyboardLayout);
        assertTrue(activity.isMeetingConnected());
        assertTrue(activity.isAllowToChat());
        assertFalse(activity.isInSilentMode());
        FarEnd.userState(1, "inSilentMode", true);
        FarEnd.meetingOptions(false, true, null);
        assertTrue(activity.isInSilentMode());
        assertFalse(activity.isAllowToChat());

        assertTrue(activity.setCustomizedMeetingId("Team sync"));
        assertEquals("Team sync", ConfMgr.getInstance().getConfContext().getAppContextParams().getString("custom_meeting_id"));
        assertFalse(activity.setCustomizedMeetingId(null));
        FarEnd.meetingEnds();
        assertFalse(activity.isMeetingConnected());
        assertFalse(activity.isAllowToChat());
        assertFalse(activity.setCustomizedMeetingId("Later"));
    }

    @Test
    public void audioVideoAndCamera() {
        assertFalse(activity.isAudioConnected());
        assertTrue(activity.connectVoIP());
        assertTrue(activity.isAudioConnected());
        activity.muteAudio(true);
        assertTrue(activity.isAudioMuted());
        activity.doAudioAction();
        assertFalse(activity.isAudioMuted());
        InMeetingEvents events = new InMeetingEvents();
        InMeetingServiceListener listener = events.listener(InMeetingServiceListener.class);
        TestSdk.start().getInMeetingService().addListener(listener);
        int source = activity.getCurrentAudioSourceType();
        activity.switchAudioSource();
        assertNotEquals(source, activity.getCurrentAudioSourceType());
        FarEnd.myAudioSourceChanges(2);
        assertEquals(2, activity.getCurrentAudioSourceType());
        TestSdk.start().getInMeetingService().removeListener(listener);
        assertEquals(Arrays.asList("onMyAudioSourceTypeChanged [" + (source == 0 ? 1 : 0) + "]", "onMyAudioSourceTypeChanged [2]"), events.calls);
        activity.disconnectAudio();
        assertFalse(activity.isAudioConnected());

        assertTrue(activity.isVideoMuted());
        activity.muteVideo(false);
        assertFalse(activity.isVideoMuted());
        activity.showVideoOptions();
        assertTrue(activity.isVideoMuted());

        assertFalse(activity.canSwitchCamera());
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        org.robolectric.shadows.ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        assertTrue(activity.canSwitchCamera());
        String device = ConfMgr.getInstance().getVideoObj().getDefaultDevice();
        activity.switchToNextCamera();
        assertNotEquals(device, ConfMgr.getInstance().getVideoObj().getDefaultDevice());
    }

    @Test
    public void cloudRecordingNeedsHostAndPermission() {
        FarEnd.cloudRecordingAllowed(true);
        activity.startCloudRecord();
        assertFalse(activity.isCMREnabled());
        assertFalse(activity.isCMRInProgress());

        FarEnd.userState(1, "isHost", true);
        assertTrue(activity.isCMREnabled());
        activity.startCloudRecord();
        assertTrue(activity.isCMRInProgress());
        ConfMgr.getInstance().getRecordMgr().startLocalRecord();
        activity.stopCloudRecord();
        assertFalse(activity.isCMRInProgress());
        assertTrue(ConfMgr.getInstance().getRecordMgr().isRecordingInProgress());
        activity.stopCloudRecord();
        assertFalse(ConfMgr.getInstance().getRecordMgr().isRecordingInProgress());
    }

    @Test
    public void handAndSharing() {
        assertFalse(activity.isRaisedHand());
        activity.raiseHand();
        assertTrue(activity.isRaisedHand());
        activity.lowerHand();
        assertFalse(activity.isRaisedHand());

        assertFalse(activity.isSharingScreen());
        activity.showShareOptions();
        assertTrue(activity.isSharingOut());
        assertTrue(activity.isSharingScreen());
        activity.stopShare();
        assertFalse(activity.isSharingOut());
    }
}
