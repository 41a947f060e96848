/*
 * Robolectric tests of the meeting's raw-data paths, driven by FarEnd, which plays the far side:
 * connecting, users joining, camera capture, sharing and audio. Each test starts in a meeting of
 * ME and BOB, and the after hook ends it. Tests cover an external source feeding a subscriber, a
 * preprocessor rewriting camera frames, the one-second rule on source changes, error mapping,
 * mixed audio, share subscriptions and notices, starting and stopping raw data, and camera
 * rotation. The frame is a 4x2 I420 image whose bytes equal their offsets, so each plane can be
 * checked directly.
 */
package us.zoom.internal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.OrientationEventListener;
import android.view.Surface;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.confapp.ConfMgr;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import us.zoom.sdk.MobileRTCRawDataError;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDKPreProcessRawData;
import us.zoom.sdk.ZoomSDKPreProcessor;
import us.zoom.sdk.ZoomSDKVideoCapability;
import us.zoom.sdk.ZoomSDKVideoSender;
import us.zoom.sdk.ZoomSDKVideoSource;

/** Job M14: meeting raw data. */
@RunWith(RobolectricTestRunner.class)
public class MeetingRawDataTest {
    /**
     * User ids passed to FarEnd: ME for the local user and BOB for the remote one.
     */
    static final int ME = 100, BOB = 200;
    // a 4x2 I420 frame: Y 0..7, U 8..9, V 10..11
    static final byte[] FRAME = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * The conference's video raw-data helper, fetched anew after each join.
     */
    RTCVideoRawDataHelper video;
    /** Set by tests that change the video source or preprocessor: the one-second rule runs on the wall clock. */
    boolean sourceChanged;

    @Before
    public void joinMeeting() {
        // Runs before every test, so each one begins in a fresh meeting with the same two users;
        // the rotation test calls it again after ending the meeting.
        SDKApplication.initializeForSDK(RuntimeEnvironment.getApplication());
        FarEnd.meetingConnects(ME, "me");
        FarEnd.userJoins(BOB, "Bob");
        video = RTCConference.getInstance().getVideoRawDataHelper();
    }

    @After
    public void endMeeting() throws InterruptedException {
        // Waiting both before and after the end keeps the next source change, in this test or the
        // next, clear of a one-second window that counts wall-clock time.
        if (sourceChanged) waitOneSecond();
        FarEnd.meetingEnds();
        if (sourceChanged) waitOneSecond();
    }

    static void waitOneSecond() throws InterruptedException {
        // 1100 ms leaves a 100 ms margin over one second; idling the looper by the same span runs
        // anything posted with a delay up to that point.
        Thread.sleep(1100);
        ShadowLooper.idleMainLooper(1100, TimeUnit.MILLISECONDS);
    }

    static byte[] bytes(ByteBuffer b) {
        // remaining() sizes the copy, and duplicate() reads without moving the buffer's own
        // position, so it can be read again later.
        byte[] out = new byte[b.remaining()];
        b.duplicate().get(out);
        return out;
    }

    static class Source implements ZoomSDKVideoSource {
        ZoomSDKVideoSender sender;
        boolean sending, uninitialized;
        /**
         * Keeps the sender, which is the only way the test can push frames.
         */
        public void onInitialize(ZoomSDKVideoSender s, List<ZoomSDKVideoCapability> caps, ZoomSDKVideoCapability suggest) { sender = s; }
        public void onPropertyChange(List<ZoomSDKVideoCapability> caps, ZoomSDKVideoCapability suggest) { }
        public void onStartSend() { sending = true; }
        public void onStopSend() { sending = false; }
        public void onUninitialized() { uninitialized = true; }
    }

    /** Keeps each frame it gets (addRef) and records it. */
    static class Receiver extends RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener {
        /**
         * These fields hold the last frame received; frames counts every frame.
         */
        int width, height, rotation, frames;
        long ref;
        byte[] y, u, v;
        boolean share;

        void take(ByteBuffer yb, ByteBuffer ub, ByteBuffer vb, int w, int h, int rot, long r) {
            frames++;
            width = w; height = h; rotation = rot; ref = r;
            y = bytes(yb); u = bytes(ub); v = bytes(vb);
            RTCVideoRawDataHelper helper = RTCConference.getInstance().getVideoRawDataHelper();
            // Taking a reference keeps the frame alive after the callback returns; canAddRef skips
            // frames that cannot take one.
            if (helper.canAddRef(r)) helper.addRef(r);
        }

        @Override
        public void onVideoRawDataReceived(ByteBuffer yb, ByteBuffer ub, ByteBuffer vb, boolean err, int w, int h, int rot, long r) {
            take(yb, ub, vb, w, h, rot, r);
        }

        @Override
        public void onShareRawDataReceived(ByteBuffer yb, ByteBuffer ub, ByteBuffer vb, boolean err, int w, int h, int rot, long r) {
            // Marks that at least one frame came through the share path.
            share = true;
            take(yb, ub, vb, w, h, rot, r);
        }
    }

    @Test
    public void frameFromExternalSourceReachesSubscriberOfThatUser() {
        // Tells the after hook to wait out the one-second rule.
        sourceChanged = true;
        Source source = new Source();
        // Setting a source during a meeting starts it sending at once.
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, RTCVideoSourceHelper.getInstance().setVideoSource(source));
        assertTrue(source.sending);
        Receiver rx = new Receiver();
        RTCVideoRawDataDelegate subscriber = new RTCVideoRawDataDelegate(rx);
        // Subscribing to ME delivers the local user's outgoing frames; 0 is the success value
        // these helpers return.
        assertEquals(0, video.subscribe(ME, 0, subscriber.getRecevHandle()));

        // 12 bytes = 8 Y + 2 U + 2 V for a 4x2 frame; rotation 1 means 90 degrees in the sender's
        // codes.
        source.sender.sendVideoFrame(ByteBuffer.wrap(FRAME), 4, 2, FRAME.length, 1);

        assertEquals(1, rx.frames);
        assertArrayEquals(new int[] {4, 2, 1}, new int[] {rx.width, rx.height, rx.rotation});
        // Y is 4*2 = 8 bytes; U and V are each (4/2)*(2/2) = 2 bytes.
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5, 6, 7}, rx.y);
        assertArrayEquals(new byte[] {8, 9}, rx.u);
        assertArrayEquals(new byte[] {10, 11}, rx.v);
        // the receiver's reference keeps the frame after the callback; releasing it frees the frame
        assertTrue(video.canAddRef(rx.ref));
        // Releasing the receiver's reference returns 0, after which the frame can no longer take a
        // reference; -1 cannot take one either.
        assertEquals(0, video.releaseRef(rx.ref));
        assertFalse(video.canAddRef(rx.ref));
        assertFalse(video.canAddRef(-1));
    }

    @Test
    public void preprocessorSeesCameraFramesAndWhatItWritesIsSent() {
        sourceChanged = true;
        // A one-element array, so the anonymous class can store into it.
        final byte[][] seen = new byte[1][];
        ZoomSDKPreProcessor processor = new ZoomSDKPreProcessor() {
            @Override
            public void onPreProcessRawData(ZoomSDKPreProcessRawData data) {
                assertEquals(4, data.getWidth());
                assertEquals(2, data.getHeight());
                // Y is copied before the write below, so seen holds the captured bytes, not the
                // edited ones.
                seen[0] = bytes(data.getYBuffer());
                // An absolute put leaves the buffer position alone; Y byte 0 becomes 99.
                data.getYBuffer().put(0, (byte) 99);
            }
        };
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, RTCVideoSourceHelper.getInstance().setVideoPreProcessor(processor));
        Receiver rx = new Receiver();
        RTCVideoRawDataDelegate subscriber = new RTCVideoRawDataDelegate(rx);
        video.subscribe(ME, 0, subscriber.getRecevHandle());

        FarEnd.cameraCaptures(4, 2, FRAME);

        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5, 6, 7}, seen[0]);
        // The subscriber receives the edited frame: its first Y byte is 99, not 0.
        assertEquals(99, rx.y[0]);
    }

    @Test
    public void sourceChangesWaitOneSecondAndEngineErrorsAreMapped() throws InterruptedException {
        sourceChanged = true;
        RTCVideoSourceHelper helper = RTCVideoSourceHelper.getInstance();
        Source first = new Source(), second = new Source();
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, helper.setVideoSource(first));
        // A second change within one second is refused with SDKERR_WRONG_USEAGE; after the wait it
        // is accepted and the first source gets onUninitialized.
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, helper.setVideoSource(second));
        waitOneSecond();
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, helper.setVideoSource(second));
        assertTrue(first.uninitialized);

        RTCVideoRawDataDelegate subscriber = new RTCVideoRawDataDelegate(new Receiver());
        // 999 is not a user in this meeting; its raw code maps to Invalid_Param.
        assertEquals(MobileRTCRawDataError.MobileRTCRawData_Invalid_Param,
                ErrorCodeMapping.mapping(video.subscribe(999, 0, subscriber.getRecevHandle())));

        // The waits keep the one-second rule from answering first, so the refusal comes only from
        // there being no meeting.
        waitOneSecond();
        FarEnd.meetingEnds();
        waitOneSecond();
        assertEquals(MobileRTCSDKError.SDKRawDataError_NOT_IN_MEETING, helper.setVideoSource(first));
    }

    @Test
    public void mixedAudioReachesListenersUntilConferenceStatusOne() {
        // got[0] holds the size and got[1] the rate, as the listener last received them.
        final int[] got = new int[2];
        RTCConferenceEventUI.SimpleRTCConferenceEventUIListener listener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
            @Override
            public void onMixedAudioRawDataReceived(ByteBuffer data, int size, int len, int rate, long ts) {
                got[0] = size;
                got[1] = rate;
            }
        };
        RTCConferenceEventUI.getInstance().addListener(listener);
        try {
            // Audio raw data is started first; 0 is success.
            assertEquals(0, RTCConference.getInstance().getAudioRawDataHelper().start());
            // 320 bytes at a rate of 32000 arrive unchanged as size and rate.
            FarEnd.userTalks(BOB, new byte[320], 32000);
            assertArrayEquals(new int[] {320, 32000}, got);

            // After ending and reconnecting, audio does not reach the listener again on its own;
            // got[0] is reset to tell a new call apart from the earlier one.
            FarEnd.meetingEnds();
            FarEnd.meetingConnects(ME, "me");
            FarEnd.userJoins(BOB, "Bob");
            got[0] = 0;
            FarEnd.userTalks(BOB, new byte[320], 32000);
            assertEquals(0, got[0]);
        } finally {
            // Removed in finally because the event UI is a singleton, and a leftover listener
            // would receive later tests' audio.
            RTCConferenceEventUI.getInstance().removeListener(listener);
        }
    }

    @Test
    public void shareRawDataFlowsWhileSubscribed() {
        RTCShareRawDataHelper share = RTCConference.getInstance().getShareRawDataHelper();
        Receiver rx = new Receiver();
        RTCVideoRawDataDelegate subscriber = new RTCVideoRawDataDelegate(rx);
        // A share subscription takes the same delegate handle as a video subscription.
        assertEquals(0, share.subscribe(BOB, 0, subscriber.getRecevHandle()));
        FarEnd.userShares(BOB, 4, 2, FRAME);
        assertTrue(rx.share);
        // The V plane holds bytes 10 and 11, so share frames are split into planes the same way as
        // video.
        assertArrayEquals(new byte[] {10, 11}, rx.v);

        assertEquals(0, share.unSubscribe(BOB, subscriber.getRecevHandle()));
        FarEnd.userShares(BOB, 4, 2, FRAME);
        // After unsubscribing, the second share frame is not delivered, so frames stays at 1.
        assertEquals(1, rx.frames);
    }

    @Test
    public void subscribersHearShareOnAndOffAndTheirUserLeaving() {
        final List<String> heard = new ArrayList<>();
        Receiver rx = new Receiver() {
            @Override public void onSubscribedShareUserDataOn() { heard.add("shareOn"); }
            @Override public void onSubscribedShareUserDataOff() { heard.add("shareOff"); }
            @Override public void onSubscribedShareUserLeft() { heard.add("shareLeft"); }
            @Override public void onSubscribedVideoUserLeft() { heard.add("videoLeft"); }
        };
        RTCVideoRawDataDelegate subscriber = new RTCVideoRawDataDelegate(rx);
        assertEquals(0, RTCConference.getInstance().getShareRawDataHelper().subscribe(BOB, 0, subscriber.getRecevHandle()));
        assertEquals(0, video.subscribe(BOB, 0, subscriber.getRecevHandle()));
        FarEnd.userStartsSharing(BOB, 4, 2);
        FarEnd.userStopsSharing(BOB);
        FarEnd.userLeaves(BOB);
        // Expected order: share on, then share off, then on leaving, the video notice before the
        // share notice.
        assertEquals(Arrays.asList("shareOn", "shareOff", "videoLeft", "shareLeft"), heard);
    }

    @Test
    public void rawDataFlowsBetweenStartAndStop() {
        Receiver rx = new Receiver();
        RTCVideoRawDataDelegate subscriber = new RTCVideoRawDataDelegate(rx);
        // Raw data flows only while started; stopping drops frames, and a new start resumes them
        // on the same subscription.
        RTCConference.getInstance().startRawData();
        assertEquals(0, video.subscribe(BOB, 0, subscriber.getRecevHandle()));
        FarEnd.userSendsVideo(BOB, 4, 2, 0, FRAME);
        RTCConference.getInstance().stopRawData();
        FarEnd.userSendsVideo(BOB, 4, 2, 0, FRAME);
        // Only the frame sent while raw data was started is counted.
        assertEquals(1, rx.frames);
        RTCConference.getInstance().startRawData();
        FarEnd.userSendsVideo(BOB, 4, 2, 0, FRAME);
        assertEquals(2, rx.frames);
    }

    @Test
    public void orientationEventsRotateTheRunningCamera() throws ReflectiveOperationException {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        front.orientation = 270;
        // Adds a front camera whose sensor sits at 270 degrees, then rejoins so the new meeting
        // uses it.
        ShadowCamera.addCameraInfo(0, front);
        FarEnd.meetingEnds();
        joinMeeting();
        // before any sensor reading the display's rotation counts: a quarter turn → 180° → action 2
        // (Robolectric gives each test a new display, and the helper looks its display up once)
        Field display = RTCVideoRawDataHelper.class.getDeclaredField("display");
        display.setAccessible(true);
        // Clearing the cached display makes the helper look it up again and see the rotation set
        // on the next line.
        display.set(video, null);
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_90);
        assertEquals(0, video.startReceiveChannel());
        // getLastRotation returns the last rotation action given to the video object.
        assertEquals(2, ConfMgr.getInstance().getVideoObj().getLastRotation());
        shadowOf(ShadowDisplay.getDefaultDisplay()).setRotation(Surface.ROTATION_0);
        // the next meeting uses the front camera (sensor at 270°): device at 0° → 270° → action 3; at 90° → 180° → action 2
        video.mOrientationListener.onOrientationChanged(0);
        assertEquals(3, ConfMgr.getInstance().getVideoObj().getLastRotation());
        // 92 falls in the same band as 90 and gives the same action.
        video.mOrientationListener.onOrientationChanged(92);
        assertEquals(2, ConfMgr.getInstance().getVideoObj().getLastRotation());
        // between the bands the last rotation is kept
        video.mOrientationListener.onOrientationChanged(135);
        assertEquals(2, ConfMgr.getInstance().getVideoObj().getLastRotation());
        // and so is it when the orientation is unknown (lying flat)
        video.mOrientationListener.onOrientationChanged(OrientationEventListener.ORIENTATION_UNKNOWN);
        assertEquals(2, ConfMgr.getInstance().getVideoObj().getLastRotation());
    }
}
