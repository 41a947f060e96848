/*
 * Tests the session media helpers: own video and cameras, audio and speaker routing, raw audio,
 * sharing, live streaming and chat. It uses SessionTestBase's joined session, whose events
 * listener logs callbacks as text such as "audio me" and keeps the latest audio data and chat
 * message. FarEnd plays the other participants, mainly Bob, and Robolectric shadows supply
 * cameras, the telephony feature and audio routing. Each test checks the helpers' result codes and
 * then the order of the logged callbacks.
 */
package us.zoom.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.View;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.NativeCore;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import us.zoom.internal.chat.RTCConfMessageItem;

/** Jobs S5 (own video), S6 (audio), S7 (sharing), S8 (live stream), S9 (chat). */
public class SessionMediaTest extends SessionTestBase {

    @Test
    public void ownVideoAndCameras() {
        ZoomInstantSDKVideoHelper video = sdk.getVideoHelper();
        assertEquals(0, video.startVideo());
        assertTrue(session.getMySelf().getVideoStatus().isOn());
        assertEquals(0, video.stopVideo());
        assertFalse(session.getMySelf().getVideoStatus().isOn());
        // Starting and stopping video each log one "video me".
        assertEquals(Arrays.asList("video me", "video me"), events.log);

        // rotateMyVideo accepts 1 and refuses 4.
        assertTrue(video.rotateMyVideo(1));
        assertFalse(video.rotateMyVideo(4));
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ShadowCamera.addCameraInfo(1, new Camera.CameraInfo());
        assertEquals(2, video.getNumberOfCameras());
        List<ZoomInstantSDKCameraDevice> cameras = video.getCameraList();
        // The list follows the shadow's order: index 0, facing front, is named "Front Camera", and
        // the second camera's id is "1", its index.
        assertEquals("Front Camera", cameras.get(0).getDeviceName());
        assertEquals("1", cameras.get(1).getDeviceId());

        assertTrue(video.switchCamera(cameras.get(0)));
        // switchCamera() with no argument moves to another camera; an unknown id "7", an empty id
        // and null are each refused.
        assertTrue(video.switchCamera());
        assertFalse(video.switchCamera(new ZoomInstantSDKCameraDevice("7", "none")));
        assertFalse(video.switchCamera(new ZoomInstantSDKCameraDevice("", "none")));
        assertFalse(video.switchCamera(null));
    }

    @Test
    public void audioMutingAndTalking() {
        ZoomInstantSDKAudioHelper audio = sdk.getAudioHelper();
        ZoomInstantSDKUser me = session.getMySelf();
        ZoomInstantSDKUser bob = user("Bob");
        // Muting before audio starts returns 1; after startAudio the type is VOIP and mute and
        // unmute return 0, while a null user returns 1.
        assertEquals(1, audio.muteAudio(me));
        assertEquals(0, audio.startAudio());
        assertEquals(ZoomInstantSDKAudioStatus.ZoomInstantSDKAudioType.ZoomInstantSDKAudioType_VOIP, me.getAudioStatus().getAudioType());
        assertEquals(0, audio.muteAudio(me));
        assertTrue(me.getAudioStatus().isMuted());
        assertEquals(0, audio.unMuteAudio(me));
        assertFalse(me.getAudioStatus().isMuted());
        assertEquals(1, audio.muteAudio(null));

        FarEnd.userAudioTypeChanges(BOB, 0);
        FarEnd.userBecomesActiveSpeaker(BOB);
        assertTrue(bob.getAudioStatus().isTalking());
        assertEquals(0, audio.stopAudio());
        // Start, mute and unmute each log "audio me", Bob's type change and his turn as active
        // speaker log one entry each, and stopAudio logs the last "audio me".
        assertEquals(Arrays.asList("audio me", "audio me", "audio me", "audio Bob", "talking Bob", "audio me"), events.log);
    }

    @Test
    public void speakerSwitchesOnlyWithVoiceCallAudio() {
        Context app = RuntimeEnvironment.getApplication();
        AudioManager audioManager = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        ZoomInstantSDKAudioHelper audio = sdk.getAudioHelper();
        // Even with telephony present, the speaker cannot switch until audio starts: before that
        // canSwitchSpeaker is false and setSpeaker returns 1.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        assertFalse(audio.canSwitchSpeaker());
        assertEquals(1, audio.setSpeaker(true));

        audio.startAudio();
        assertTrue(audio.canSwitchSpeaker());
        assertEquals(0, audio.setSpeaker(true));
        assertTrue(audio.getSpeakerStatus());
        assertEquals(0, audio.setSpeaker(false));
        assertFalse(audio.getSpeakerStatus());

        // Without telephony, a wired headset or A2DP Bluetooth each makes switching possible; both
        // are turned off again afterwards.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, false);
        assertFalse(audio.canSwitchSpeaker());
        audioManager.setWiredHeadsetOn(true);
        assertTrue(audio.canSwitchSpeaker());
        audioManager.setWiredHeadsetOn(false);
        audioManager.setBluetoothA2dpOn(true);
        assertTrue(audio.canSwitchSpeaker());
        audioManager.setBluetoothA2dpOn(false);
    }

    @Test
    public void audioRawDataWhileSubscribed() {
        ZoomInstantSDKAudioHelper audio = sdk.getAudioHelper();
        assertEquals(0, audio.subscribe());
        // While subscribed, one utterance logs Bob's own audio and a mixed entry for its 4 bytes,
        // and the kept data reports 4 remaining bytes at 16000; after unSubscribe a second
        // utterance adds nothing, so the log stays at 2.
        FarEnd.userTalks(BOB, new byte[] {1, 2, 3, 4}, 16000);
        assertEquals(Arrays.asList("audioOf Bob", "mixedAudio 4"), events.log);
        assertEquals(4, events.audio.getBuffer().remaining());
        assertEquals(16000, events.audio.getSampleRate());
        assertEquals(0, audio.unSubscribe());
        FarEnd.userTalks(BOB, new byte[] {1, 2}, 16000);
        assertEquals(2, events.log.size());
    }

    @Test
    public void sharingOutAndOthersSharing() {
        ZoomInstantSDKShareHelper share = sdk.getShareHelper();
        // A null view returns 7, and stopShare with nothing shared returns 1. A view share counts
        // as sharing out but not as screen sharing.
        assertEquals(7, share.startShareView(null));
        assertEquals(1, share.stopShare());
        assertEquals(0, share.startShareView(new View(RuntimeEnvironment.getApplication())));
        assertTrue(share.isSharingOut());
        assertFalse(share.isScreenSharingOut());
        assertEquals(0, share.stopShare());
        assertFalse(share.isSharingOut());

        // Screen sharing needs an intent: null returns 7, and any intent starts it.
        assertEquals(7, share.startShareScreen(null));
        assertEquals(0, share.startShareScreen(new Intent()));
        assertTrue(share.isScreenSharingOut());
        assertEquals(0, share.stopShare());

        FarEnd.userStartsSharing(BOB, 640, 360);
        assertTrue(share.isOtherSharing());
        // While Bob shares, starting a view share returns 4 and logs nothing, so the log holds six
        // entries.
        assertEquals(4, share.startShareView(new View(RuntimeEnvironment.getApplication())));
        FarEnd.userStopsSharing(BOB);
        assertEquals(Arrays.asList("share me ZoomInstantSDKShareStatus_Start", "share me ZoomInstantSDKShareStatus_Stop",
                "share me ZoomInstantSDKShareStatus_Start", "share me ZoomInstantSDKShareStatus_Stop",
                "share Bob ZoomInstantSDKShareStatus_Start", "share Bob ZoomInstantSDKShareStatus_Stop"), events.log);

        // lockShare works only in a session: after leaving, it returns 1.
        assertEquals(0, share.lockShare(true));
        assertTrue(share.isShareLocked());
        sdk.leaveSession(false);
        idle();
        assertEquals(1, share.lockShare(false));
    }

    @Test
    public void liveStreamStatusesMapToTheEnum() {
        ZoomInstantSDKLiveStreamHelper live = sdk.getLiveStreamHelper();
        // canStartLiveStream returns 0 before the stream and 1 while it runs.
        assertEquals(0, live.canStartLiveStream());
        assertEquals(0, live.startLiveStream("rtmp://live.example/app", "Town hall", "key-1"));
        assertEquals(1, live.canStartLiveStream());
        for (int status : new int[] {1, 3, 4, 9, 0}) FarEnd.liveStreamStatus(status);
        FarEnd.liveStreamStatus(1);
        assertEquals(0, live.stopLiveStream());
        assertEquals(1, live.stopLiveStream());
        // Taking the start, the six far-end statuses and the first stop as one entry each, 1 maps
        // to InProgress, 3 to FailedTimeout, 4 to StartFailed, and 9 and 0 both to None; the
        // second stop returns 1.
        assertEquals(Arrays.asList("live ZoomInstantSDKLiveStreamStatus_Connecting", "live ZoomInstantSDKLiveStreamStatus_InProgress",
                "live ZoomInstantSDKLiveStreamStatus_FailedTimeout", "live ZoomInstantSDKLiveStreamStatus_StartFailed",
                "live ZoomInstantSDKLiveStreamStatus_None", "live ZoomInstantSDKLiveStreamStatus_None",
                "live ZoomInstantSDKLiveStreamStatus_InProgress", "live ZoomInstantSDKLiveStreamStatus_Ended"), events.log);
    }

    @Test
    public void chatToAllToOneAndFromOthers() {
        ZoomInstantSDKChatHelper chat = sdk.getChatHelper();
        ZoomInstantSDKUser bob = user("Bob");
        assertEquals(0, chat.sendChatToAll("hello all"));
        // A message to all comes back with this user as sender, no receiver, and both the to-all
        // and self-send flags set.
        assertSame(session.getMySelf(), events.message.getSenderUser());
        assertNull(events.message.getReceiverUser());
        assertTrue(events.message.isChatToAll() && events.message.isSelfSend());

        assertEquals(0, chat.sendChatToUser(bob, "psst"));
        assertSame(bob, events.message.getReceiverUser());
        FarEnd.userChats(BOB, 0, "hi");
        // A message from Bob has Bob as sender and is not self-sent.
        assertSame(bob, events.message.getSenderUser());
        assertFalse(events.message.isSelfSend());

        // The first flag disables all chat and the second private chat; sending while a flag
        // blocks it returns 1 and logs nothing. Both flags are cleared again before the log check.
        FarEnd.chatPolicyChanges(false, true);
        assertTrue(chat.isPrivateChatDisabled());
        assertEquals(1, chat.sendChatToUser(bob, "psst"));
        FarEnd.chatPolicyChanges(true, true);
        assertTrue(chat.isChatDisabled());
        assertEquals(1, chat.sendChatToAll("x"));
        FarEnd.chatPolicyChanges(false, false);
        assertEquals(Arrays.asList("chat hello all", "chat psst", "chat hi"), events.log);

        // a message the engine delivers after its sender left comes without a message
        FarEnd.userLeaves(BOB);
        // The test builds the raw item itself, with only the sender id, cast to int, and the text,
        // and passes it in directly after Bob has left.
        RTCConfMessageItem late = new RTCConfMessageItem();
        late.senderUserId = (int) BOB;
        late.contect = "bye";
        NativeCore.sessionEvent("onChatNewMessageNotify", late);
        assertNull(events.message);
    }
}
