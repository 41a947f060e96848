/*
 * Checks that MeetingActivity reflects the state of a simulated meeting. setUp starts the SDK, has
 * FarEnd connect user 1 as "Me", then builds the activity, so each test begins inside a connected
 * meeting; tearDown leaves it. screenFor starts a further meeting with chosen MeetingOptions and
 * builds a second activity from the intent that start launched, so tests can see how options shape
 * the screen. The tests change far-end state or call the activity's actions, then read the
 * activity's getters or the conference objects to confirm the change.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import us.zoom.androidlib.widget.ZMIgnoreKeyboardLayout;
import us.zoom.videomeetings.R;

@RunWith(RobolectricTestRunner.class)
public class MeetingActivityTest {
    private MeetingActivity activity;

    @Before
    public void setUp() {
        TestSdk.start();
        FarEnd.meetingConnects(1, "Me");
        // setup() takes the activity through create, start and resume, so its views exist before
        // any test calls findViewById.
        activity = Robolectric.buildActivity(MeetingActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Leaves the meeting that setUp connected, so its state does not carry into the next test.
        TestSdk.start().getMeetingService().leaveCurrentMeeting(true);
    }

    /** The screen that starting a new meeting with these options opens. */
    private static MeetingActivity screenFor(MeetingOptions options) {
        StartMeetingParams params = new StartMeetingParams();
        // newMeeting yields a long meeting number, and the params field holds it as a string.
        params.meetingNo = Long.toString(InMeetingTestBase.newMeeting());
        TestSdk.start().getMeetingService().startMeetingWithParams(RuntimeEnvironment.getApplication(), params, options);
        // startMeetingWithParams only starts an activity; the test takes that intent from the
        // shadow application and builds the activity from it, so the options reach the new screen
        // through that intent.
        return Robolectric.buildActivity(MeetingActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    @Test
    public void opensOnTheMeetingLayoutAndReadsTheMeeting() {
        assertTrue(activity.findViewById(R.id.confViewContentLayout) instanceof ZMIgnoreKeyboardLayout);
        assertTrue(activity.isMeetingConnected());
        assertTrue(activity.isAllowToChat());
        assertFalse(activity.isInSilentMode());
        // Both far-end changes are read back with no call on the activity in between, so the
        // getters must follow live meeting state rather than what held when the activity was
        // created.
        FarEnd.userState(1, "inSilentMode", true);
        FarEnd.meetingOptions(false, true, null);
        assertTrue(activity.isInSilentMode());
        assertFalse(activity.isAllowToChat());

        // The customized id lands under "custom_meeting_id" in the conference's app context
        // params; null is refused and leaves it unset.
        assertTrue(activity.setCustomizedMeetingId("Team sync"));
        assertEquals("Team sync", ConfMgr.getInstance().getConfContext().getAppContextParams().getString("custom_meeting_id"));
        assertFalse(activity.setCustomizedMeetingId(null));
        // Once the meeting ends, connection and chat report false and even a non-null customized
        // id is refused.
        FarEnd.meetingEnds();
        assertFalse(activity.isMeetingConnected());
        assertFalse(activity.isAllowToChat());
        assertFalse(activity.setCustomizedMeetingId("Later"));
    }

    @Test
    public void theTitleLineShowsTheMeetingIdOrTheCustomizedOneAndThePage() {
        TestSdk.start().getZoomUIService().switchToDriveScene();
        activity.setCustomizedMeetingId("Team sync");
        // The title joins the customized id and the current scene name, giving "Team sync - Drive"
        // here.
        assertEquals("Team sync - Drive", ((TextView) activity.findViewById(R.id.confTitle)).getText().toString());

        MeetingOptions options = new MeetingOptions();
        // With no_titlebar the title view is GONE, yet its text is still kept current: with no
        // customized id it falls back to the current RTC meeting number, and after
        // switchToNextPage the page part reads "Active speaker".
        options.no_titlebar = true;
        TextView title = screenFor(options).findViewById(R.id.confTitle);
        TestSdk.start().getZoomUIService().switchToNextPage();
        assertEquals(TestSdk.start().getMeetingService().getCurrentRtcMeetingNumber() + " - Active speaker", title.getText().toString());
        assertEquals(View.GONE, title.getVisibility());
    }

    @Test
    public void theChatPanelListsTheMessagesAndStaysShutWhileTheChatUIIsDisabled() {
        FarEnd.userJoins(2, "Bob");
        FarEnd.userChats(2, 0, "Hi all");
        MeetingSettingsHelper settings = TestSdk.start().getMeetingSettingsHelper();
        settings.disableChatUI(true);
        // executePendingTransactions runs the queued fragment transaction at once, so the dialog
        // check sees its result; with the chat UI disabled no dialog appears.
        activity.showChatsView();
        activity.getFragmentManager().executePendingTransactions();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        settings.disableChatUI(false);
        activity.showChatsView();
        activity.getFragmentManager().executePendingTransactions();
        // Each message shows as one "sender: text" item.
        assertArrayEquals(new CharSequence[] {"Bob: Hi all"}, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void theAudioPanelLeavesOutDisconnectAudioWhereTheAppHidesIt() {
        String[] connectOnly = {"Call via Device Audio"};
        // Disconnect audio is dropped in two ways: by the UI service switch on the open screen,
        // and by no_disconnect_audio on a new meeting's screen. The switch is reset first so the
        // second check depends only on the option.
        TestSdk.start().getZoomUIService().hideDisconnectAudio(true);
        activity.showAudioOptions();
        assertArrayEquals(connectOnly, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
        TestSdk.start().getZoomUIService().hideDisconnectAudio(false);
        MeetingOptions options = new MeetingOptions();
        options.no_disconnect_audio = true;
        screenFor(options).showAudioOptions();
        assertArrayEquals(connectOnly, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
    }

    @Test
    public void audioVideoAndCamera() {
        assertFalse(activity.isAudioConnected());
        assertTrue(activity.connectVoIP());
        assertTrue(activity.isAudioConnected());
        activity.muteAudio(true);
        assertTrue(activity.isAudioMuted());
        // On a muted connection doAudioAction unmutes.
        activity.doAudioAction();
        assertFalse(activity.isAudioMuted());
        InMeetingEvents events = new InMeetingEvents();
        InMeetingServiceListener listener = events.listener(InMeetingServiceListener.class);
        // The listener goes on before switching, so both source changes, the local switch and then
        // the far end's change to 2, are recorded in that order.
        TestSdk.start().getInMeetingService().addListener(listener);
        int source = activity.getCurrentAudioSourceType();
        activity.switchAudioSource();
        assertNotEquals(source, activity.getCurrentAudioSourceType());
        FarEnd.myAudioSourceChanges(2);
        assertEquals(2, activity.getCurrentAudioSourceType());
        TestSdk.start().getInMeetingService().removeListener(listener);
        // The first recorded type is whichever of 0 and 1 the source was not; starting at 0 the
        // switch records 1.
        assertEquals(Arrays.asList("onMyAudioSourceTypeChanged [" + (source == 0 ? 1 : 0) + "]", "onMyAudioSourceTypeChanged [2]"), events.calls);
        activity.disconnectAudio();
        assertFalse(activity.isAudioConnected());

        assertTrue(activity.isVideoMuted());
        activity.muteVideo(false);
        assertFalse(activity.isVideoMuted());
        activity.showVideoOptions();
        // showVideoOptions leaves the camera muted again.
        assertTrue(activity.isVideoMuted());

        // With no camera registered on the shadow, switching is unavailable; two camera entries
        // make it available, and switchToNextCamera changes the video object's default device.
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
        // Recording permission alone is not enough: a non-host start does nothing and cloud
        // recording reads as disabled.
        activity.startCloudRecord();
        assertFalse(activity.isCMREnabled());
        assertFalse(activity.isCMRInProgress());

        FarEnd.userState(1, "isHost", true);
        assertTrue(activity.isCMREnabled());
        activity.startCloudRecord();
        assertTrue(activity.isCMRInProgress());
        // With a local recording also running, the first stopCloudRecord ends only the cloud one
        // and the record manager still reports a recording in progress; a second call clears that
        // too.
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
        // In this setup showShareOptions leaves the activity sharing its screen out, which
        // stopShare then ends.
        activity.showShareOptions();
        assertTrue(activity.isSharingOut());
        assertTrue(activity.isSharingScreen());
        activity.stopShare();
        assertFalse(activity.isSharingOut());
    }
}
