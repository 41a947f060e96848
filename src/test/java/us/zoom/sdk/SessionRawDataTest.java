/*
 * Tests the session SDK's raw-data paths end to end. FarEnd calls push remote video, share, audio
 * and camera frames into the native core. Each test then checks what reaches subscribed pipes,
 * video views, an external video source, a preprocessor and the statistics getters. The recording
 * delegates Pipe and Source keep every callback so the assertions can run after the moves. Several
 * tests leave and join again so that a session can start with a custom context.
 */
package us.zoom.sdk;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.NativeCore;

import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import sdk.android.api.org.webrtc.d;

/** Jobs S11 (raw video and share frames), S12 (video views), S13 (external source, preprocessor), S14 (statistics). */
public class SessionRawDataTest extends SessionTestBase {
    // a 4x2 I420 frame: Y 0..7, U 8..9, V 10..11
    static final byte[] FRAME = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /** Keeps each frame it gets (addRef) and records it. */
    static class Pipe implements ZoomInstantSDKRawDataPipeDelegate {
        /**
         * Each frame is stored only after addRef, so its buffers can still be read once the
         * callback has returned.
         */
        final List<ZoomInstantSDKVideoRawData> frames = new ArrayList<>();
        final List<RawDataStatus> statuses = new ArrayList<>();

        public void onRawDataFrameReceived(ZoomInstantSDKVideoRawData data) {
            // A frame that refuses addRef inside the callback fails the test from within the
            // delegate.
            assertTrue(data.canAddRef());
            data.addRef();
            frames.add(data);
        }

        public void onRawDataStatusChanged(RawDataStatus status) {
            statuses.add(status);
        }
    }

    /**
     * Records each lifecycle call as a string so a test can compare whole sequences, and keeps the
     * sender from onInitialize so tests can push frames through it.
     */
    static class Source implements ZoomInstantSDKVideoSource {
        ZoomInstantSDKVideoSender sender;
        final List<String> log = new ArrayList<>();
        public void onInitialize(ZoomInstantSDKVideoSender s, List<ZoomInstantSDKVideoCapability> caps, ZoomInstantSDKVideoCapability suggest) {
            sender = s;
            // The entry uses the suggested capability, e.g. "init 640x360".
            log.add("init " + suggest.getWidth() + "x" + suggest.getHeight());
        }
        public void onUninitialized() { log.add("uninit"); }
        public void onStartSend() { log.add("start"); }
        public void onStopSend() { log.add("stop"); }
        public void onPropertyChange(List<ZoomInstantSDKVideoCapability> caps, ZoomInstantSDKVideoCapability suggest) { }
    }

    /**
     * Copies the bytes between position and limit; the duplicate has its own position, so the
     * caller's buffer is not moved. For the 4x2 frame's Y plane this is 8 bytes.
     */
    static byte[] bytes(ByteBuffer b) {
        byte[] out = new byte[b.remaining()];
        b.duplicate().get(out);
        return out;
    }

    @Test
    public void videoAndShareFramesReachTheirPipes() {
        ZoomInstantSDKUser bob = user("Bob");
        Pipe video = new Pipe(), share = new Pipe();
        assertEquals(0, bob.getVideoPipe().subscribe(ZoomInstantSDKVideoResolution.VideoResolution_360P, video));
        assertEquals(0, bob.getSharePipe().subscribe(ZoomInstantSDKVideoResolution.VideoResolution_720P, share));
        FarEnd.userTurnsVideo(BOB, true);
        // Width 4 and height 2 give a Y plane of 4*2 = 8 bytes and U and V planes of 2*1 = 2 bytes
        // each, so V is bytes 10 and 11 of FRAME.
        FarEnd.userSendsVideo(BOB, 4, 2, 1, FRAME);
        FarEnd.userShares(BOB, 4, 2, FRAME);
        FarEnd.userTurnsVideo(BOB, false);

        // Turning video on and then off gives exactly two statuses, in that order; the frame
        // itself adds none.
        assertEquals(Arrays.asList(ZoomInstantSDKRawDataPipeDelegate.RawDataStatus.RawData_On, ZoomInstantSDKRawDataPipeDelegate.RawDataStatus.RawData_Off), video.statuses);
        ZoomInstantSDKVideoRawData frame = video.frames.get(0);
        assertEquals(Arrays.asList(4, 2, 1), Arrays.asList(frame.getStreamWidth(), frame.getStreamHeight(), frame.getRotation()));
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5, 6, 7}, bytes(frame.getyBuffer()));
        assertArrayEquals(new byte[] {10, 11}, bytes(frame.getvBuffer()));
        assertEquals(1, share.frames.size());
        assertTrue(frame.canAddRef());
        // The frame allows addRef before this release and refuses it after, as the next line
        // checks.
        frame.releaseRef();
        assertFalse(frame.canAddRef());

        assertEquals(0, bob.getVideoPipe().unSubscribe(video));
        // A second unSubscribe of the same delegate returns 1 rather than 0.
        assertEquals(1, bob.getVideoPipe().unSubscribe(video));
        FarEnd.userSendsVideo(BOB, 4, 2, 0, FRAME);
        // After unsubscribing, the frame sent on the line above does not reach the pipe, so the
        // count stays at 1.
        assertEquals(1, video.frames.size());
    }

    /** The raw-data delegate objects that the native side holds. */
    static int nativeDelegates() throws ReflectiveOperationException {
        // Reads NativeCore's private static map by reflection; get(null) works because the field
        // is static.
        Field delegates = NativeCore.class.getDeclaredField("delegates");
        delegates.setAccessible(true);
        return ((Map<?, ?>) delegates.get(null)).size();
    }

    @Test
    public void subscribeErrorsAreOffsetAndLeavingTearsDown() throws ReflectiveOperationException {
        ZoomInstantSDKUser bob = user("Bob");
        Pipe pipe = new Pipe();
        assertEquals(0, bob.getVideoPipe().subscribe(ZoomInstantSDKVideoResolution.VideoResolution_90P, pipe));
        // The count is taken before leaving, so the check below shows leaving drops exactly one
        // entry.
        int held = nativeDelegates();
        sdk.leaveSession(false);
        idle();
        // the subscription's native delegate is released
        assertEquals(held - 1, nativeDelegates());
        // Once the session is left, the pipe is no longer subscribed and unSubscribe returns 1.
        assertEquals(1, bob.getVideoPipe().unSubscribe(pipe));
        // A null delegate returns 3.
        assertEquals(3, bob.getVideoPipe().unSubscribe(null));

        session = join(context("lobby", "me", null));
        FarEnd.userJoins(BOB, "Bob", "");
        ZoomInstantSDKUser gone = user("Bob");
        FarEnd.userLeaves(BOB);
        // Subscribing for a user who has already left returns 6004.
        assertEquals(6004, gone.getVideoPipe().subscribe(ZoomInstantSDKVideoResolution.VideoResolution_90P, pipe));
    }

    @Test
    public void videoViewDrawsAUsersVideoOrShare() {
        ZoomInstantSDKUser bob = user("Bob");
        ZoomInstantSDKVideoView view = new ZoomInstantSDKVideoView(RuntimeEnvironment.getApplication(), true);
        // The texture is handed to the view's listener at 4x2, as if it had just become available,
        // so the view has a surface before any subscription.
        SurfaceTexture texture = new SurfaceTexture(0);
        ((TextureView) view.getChildAt(0)).getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 4, 2);

        assertEquals(0, bob.getVideoCanvas().subscribe(view, ZoomInstantSDKVideoAspect.ZoomInstantSDKVideoAspect_PanAndScan));
        FarEnd.userSendsVideo(BOB, 4, 2, 3, FRAME);
        d renderer = d.on(texture);
        // The last frame is reported as width, height and rotation, here 4, 2 and 3.
        assertArrayEquals(new int[] {4, 2, 3}, renderer.getLastFrame());
        // PanAndScan reads as aspect model 1; LetterBox below reads as 0.
        assertEquals(1, renderer.getAspectModel());
        assertEquals(0, bob.getVideoCanvas().unSubscribe(view));
        assertEquals(1, bob.getVideoCanvas().unSubscribe(view));

        assertEquals(0, bob.getShareCanvas().subscribe(view, ZoomInstantSDKVideoAspect.ZoomInstantSDKVideoAspect_LetterBox));
        FarEnd.userSendsVideo(BOB, 4, 2, 0, FRAME);
        FarEnd.userShares(BOB, 4, 2, FRAME);
        // Two frames are drawn: the video frame sent before the video canvas was unsubscribed, and
        // the share frame. The video frame sent after switching to the share canvas is not drawn.
        assertEquals(2, renderer.getFramesDrawn());
        assertEquals(0, renderer.getAspectModel());

        // A view built without the second argument; subscribing and unsubscribing my own video
        // canvas on it both return 0.
        ZoomInstantSDKVideoView surfaceView = new ZoomInstantSDKVideoView(RuntimeEnvironment.getApplication());
        assertEquals(0, session.getMySelf().getVideoCanvas().subscribe(surfaceView, ZoomInstantSDKVideoAspect.ZoomInstantSDKVideoAspect_Original));
        assertEquals(0, session.getMySelf().getVideoCanvas().unSubscribe(surfaceView));
    }

    @Test
    public void unsubscribingAViewClearsItsLastFrame() {
        ZoomInstantSDKVideoView view = new ZoomInstantSDKVideoView(RuntimeEnvironment.getApplication(), true);
        SurfaceTexture texture = new SurfaceTexture(0);
        ((TextureView) view.getChildAt(0)).getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 4, 2);
        assertEquals(0, user("Bob").getVideoCanvas().subscribe(view, ZoomInstantSDKVideoAspect.ZoomInstantSDKVideoAspect_Original));
        assertEquals(0, user("Bob").getVideoCanvas().unSubscribe(view));
        // Unsubscribing clears the view's last frame exactly once.
        assertEquals(1, d.on(texture).getClears());
    }

    @Test
    public void externalSourceSendsMyVideoAndIsRegisteredAgainOn2007() throws InterruptedException {
        Thread.sleep(1100);
        sdk.leaveSession(false);
        idle();
        Source source = new Source();
        ZoomInstantSDKSessionContext context = context("studio", "me", null);
        context.externalVideoSource = source;
        session = join(context);
        // Cleared here so the check at the end sees only events after the join.
        events.log.clear();
        // Joining alone initializes the source with a 640x360 suggestion and starts sending.
        assertEquals(Arrays.asList("init 640x360", "start"), source.log);

        Pipe mine = new Pipe();
        assertEquals(0, session.getMySelf().getVideoPipe().subscribe(ZoomInstantSDKVideoResolution.VideoResolution_360P, mine));
        source.sender.sendVideoFrame(ByteBuffer.wrap(FRAME), 4, 2, ZoomInstantSDKVideoSender.ROTATION_ACTION_90, 0);
        ZoomInstantSDKVideoRawData frame = mine.frames.get(0);
        // ROTATION_ACTION_90 arrives as rotation 1 on my own pipe.
        assertEquals(Arrays.asList(4, 2, 1), Arrays.asList(frame.getStreamWidth(), frame.getStreamHeight(), frame.getRotation()));

        assertEquals(0, sdk.getVideoHelper().stopVideo());
        assertEquals(0, sdk.getVideoHelper().startVideo());
        FarEnd.sessionError(2007, 0);
        // stopVideo and startVideo add stop and start; the first 2007 error adds nothing further
        // to the log.
        assertEquals(Arrays.asList("init 640x360", "start", "stop", "start"), source.log);
        Thread.sleep(1100);
        FarEnd.sessionError(2009, 0);
        FarEnd.sessionError(2007, 0);
        // After the pause, errors 2009 and 2007 together add stop, uninit, a fresh init with the
        // same 640x360 suggestion, and start.
        assertEquals(Arrays.asList("init 640x360", "start", "stop", "start", "stop", "uninit", "init 640x360", "start"), source.log);
        // Each 2007 error is logged once, and 2009 leaves no entry.
        assertEquals(Arrays.asList("video me", "video me", "error 2007", "error 2007"), events.log);
    }

    @Test
    public void preprocessorSeesEachCameraFrame() throws InterruptedException {
        Thread.sleep(1100);
        sdk.leaveSession(false);
        idle();
        final List<ZoomInstantSDKPreProcessRawData> seen = new ArrayList<>();
        ZoomInstantSDKSessionContext context = context("studio", "me", null);
        context.preProcessor = seen::add;
        join(context);
        FarEnd.cameraCaptures(4, 2, FRAME);
        FarEnd.cameraCaptures(4, 2, FRAME);
        // Each camera capture reaches the preprocessor once, with the width and height as
        // captured.
        assertEquals(2, seen.size());
        assertEquals(4, seen.get(0).getWidth());
        assertEquals(2, seen.get(0).getHeight());
    }

    @Test
    public void statistics() {
        ZoomInstantSDKUser bob = user("Bob");
        assertEquals(0, sdk.getAudioHelper().subscribe());
        FarEnd.userTalks(BOB, new byte[320], 16000);
        FarEnd.userSendsVideo(BOB, 4, 2, 0, FRAME);
        FarEnd.userSendsVideo(BOB, 4, 2, 0, FRAME);
        FarEnd.userStartsSharing(BOB, 640, 360);
        // A 6x2 I420 frame needs 6*2 + 2*(3*1) = 18 bytes.
        FarEnd.userShares(BOB, 6, 2, new byte[18]);
        FarEnd.cameraCaptures(4, 2, FRAME);

        ZoomInstantSDKVideoStatisticInfo video = bob.getVideoStatisticInfo();
        // Fps 2 counts the two frames sent within the last second; bpf 12 is the size of one 4x2
        // I420 frame, 8 + 2 + 2.
        assertEquals(Arrays.asList(4, 2, 2, 12), Arrays.asList(video.getWidth(), video.getHeight(), video.getFps(), video.getBpf()));
        // The width comes from the shared frame, 6, not from the 640 given when sharing started.
        assertEquals(6, bob.getShareStatisticInfo().getWidth());
        assertEquals(6, session.getSessionShareStatisticInfo().getFrameWidth());
        assertEquals(16000, session.getSessionAudioStatisticInfo().getFrequency());
        // Bytes per block equal the length of the PCM sent, 320.
        assertEquals(320, session.getSessionAudioStatisticInfo().getBytesPerBlock());
        assertEquals(4, session.getSessionVideoStatisticInfo().getFrameWidth());

        sdk.getVideoHelper().rotateMyVideo(ZoomInstantSDKVideoSender.ROTATION_ACTION_90);
        ZoomInstantSDKVideoStatisticInfo mine = session.getMySelf().getVideoStatisticInfo();
        // Rotating by 90 swaps the captured 4x2 into 2x4.
        assertEquals(Arrays.asList(2, 4), Arrays.asList(mine.getWidth(), mine.getHeight()));

        sdk.leaveSession(false);
        idle();
        // After leaving, the session's video statistics are null.
        assertNull(session.getSessionVideoStatisticInfo());
    }

    @Test
    public void statisticsCountOnlyTheLastSecond() throws InterruptedException {
        FarEnd.userTalks(BOB, new byte[320], 16000);
        FarEnd.userSendsVideo(BOB, 4, 2, 0, FRAME);
        Thread.sleep(1100);
        assertEquals(0, user("Bob").getVideoStatisticInfo().getFps());
        // After more than a second, the earlier frame and audio block count no longer, so both
        // rates read 0.
        assertEquals(0, session.getSessionAudioStatisticInfo().getBlocksPerSecond());
    }

    @Test
    public void aNewSessionStartsWithoutTheLastSessionsAudioFigures() {
        FarEnd.userTalks(BOB, new byte[320], 16000);
        sdk.leaveSession(false);
        idle();
        session = join(context("lobby", "me", null));
        // Audio figures from the last session do not carry over, so the new session reports null.
        assertNull(session.getSessionAudioStatisticInfo());
    }
}
