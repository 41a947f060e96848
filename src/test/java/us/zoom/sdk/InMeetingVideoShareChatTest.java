package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static us.zoom.sdk.InMeetingChatController.MobileRTCChatGroup.*;
import static us.zoom.sdk.MobileRTCSDKError.*;

import android.content.Intent;
import android.hardware.Camera;

import com.belrozo.videobox.FarEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

public class InMeetingVideoShareChatTest extends InMeetingTestBase {
    private InMeetingServiceListener listener;
    private InMeetingShareController.InMeetingShareListener shareListener;

    @Before
    public void setUp() {
        listener = events.listener(InMeetingServiceListener.class);
        service.addListener(listener);
        shareListener = events.listener(InMeetingShareController.InMeetingShareListener.class);
        service.getInMeetingShareController().addListener(shareListener);
    }

    @After
    public void tearDown() {
        service.removeListener(listener);
        service.getInMeetingShareController().removeListener(shareListener);
    }

    @Test
    public void chatsWithEveryoneAndWithOneParticipant() {
        InMeetingChatController chat = service.getInMeetingChatController();
        assertFalse(chat.isChatDisabled() || chat.isPrivateChatDisabled());
        assertEquals(SDKERR_SUCCESS, chat.sendChatToGroup(MobileRTCChatGroup_All, "Hello all"));
        InMeetingChatMessage msg = events.chat;
        assertNotNull(msg.getMsgId());
        assertEquals(me, msg.getSenderUserId());
        assertEquals("Me", msg.getSenderDisplayName());
        assertEquals(0, msg.getReceiverUserId());
        assertEquals("Hello all", msg.getContent());
        assertTrue(msg.isChatToAll());
        assertEquals(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_All, msg.getChatMessageType());

        assertEquals(SDKERR_SUCCESS, chat.sendChatToUser(BOB, "Hi Bob"));
        assertEquals("Bob", events.chat.getReceiverDisplayName());
        assertFalse(events.chat.isChatToAll());
        assertEquals(ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_Individual, events.chat.getChatMessageType());
        FarEnd.userChats(CAROL, me, "Hi Me");
        assertEquals("Carol", events.chat.getSenderDisplayName());
        assertEquals(me, events.chat.getReceiverUserId());
        assertEquals(3, events.take().size());

        assertEquals(SDKERR_INVALID_PARAMETER, chat.sendChatToUser(me, "to myself"));
        assertEquals(SDKERR_INVALID_PARAMETER, chat.sendChatToUser(BOB, ""));
        assertEquals(SDKERR_WRONG_USEAGE, chat.sendChatToGroup(MobileRTCChatGroup_Panelists, "not a webinar"));
        assertFalse(chat.changeAttendeeChatPriviledge(InMeetingChatController.MobileRTCMeetingChatPriviledge.No_One));

        // As the host I let participants write to the host only, then pass the host role to Bob.
        FarEnd.userBecomesHost(me);
        assertTrue(chat.changeAttendeeChatPriviledge(InMeetingChatController.MobileRTCMeetingChatPriviledge.Host_Only));
        service.makeHost(BOB);
        assertTrue(chat.isPrivateChatDisabled());
        assertEquals(SDKERR_NO_PERMISSION, chat.sendChatToGroup(MobileRTCChatGroup_All, "Hello all"));
        assertEquals(SDKERR_NO_PERMISSION, chat.sendChatToUser(CAROL, "Hi Carol"));
        assertEquals(SDKERR_SUCCESS, chat.sendChatToUser(BOB, "Hi host"));
        assertTrue(events.take().contains("onSinkAttendeeChatPriviledgeChanged [1]"));
        FarEnd.meetingOptions(false, true, null);
        assertTrue(chat.isChatDisabled());
        assertEquals(SDKERR_NO_PERMISSION, chat.sendChatToUser(BOB, "Hi host"));
    }

    @Test
    public void startsAndStopsMyVideoUnlessTheHostStoppedIt() {
        InMeetingVideoController video = service.getInMeetingVideoController();
        assertTrue(video.isMyVideoMuted());
        assertEquals(SDKERR_SUCCESS, video.muteMyVideo(false));
        assertFalse(video.isMyVideoMuted());
        assertTrue(service.getMyUserInfo().getVideoStatus().isSending());
        FarEnd.hostStopsVideo(me);
        assertTrue(video.isMyVideoMuted());
        assertFalse(video.canUnmuteMyVideo());
        assertEquals(SDKERR_NO_PERMISSION, video.muteMyVideo(false));
        FarEnd.hostAsksToStartVideo(me);
        assertEquals(SDKERR_SUCCESS, video.muteMyVideo(false));
        assertEquals(SDKERR_SUCCESS, video.muteMyVideo(true));
        assertEquals(Arrays.asList("onUserVideoStatusChanged [" + me + "]", "onUserVideoStatusChanged [" + me + ", Video_ON]",
                "onUserVideoStatusChanged [" + me + "]", "onUserVideoStatusChanged [" + me + ", Video_Mute_ByHost]",
                "onHostAskStartVideo [" + me + "]",
                "onUserVideoStatusChanged [" + me + "]", "onUserVideoStatusChanged [" + me + ", Video_ON]",
                "onUserVideoStatusChanged [" + me + "]", "onUserVideoStatusChanged [" + me + ", Video_OFF]"), events.take());

        FarEnd.userTurnsVideo(CAROL, true);
        assertEquals(SDKERR_NO_PERMISSION, video.stopAttendeeVideo(CAROL));
        assertEquals(SDKERR_NO_PERMISSION, video.spotLightVideo(true, CAROL));
        FarEnd.userBecomesHost(me);
        assertEquals(SDKERR_SUCCESS, video.stopAttendeeVideo(CAROL));
        assertFalse(service.getUserInfoById(CAROL).getVideoStatus().isSending());
        assertEquals(SDKERR_SUCCESS, video.spotLightVideo(true, CAROL));
        assertTrue(video.isUserVideoSpotLighted(CAROL));
        assertEquals(SDKERR_INVALID_PARAMETER, video.spotLightVideo(true, CAROL));
        assertEquals(SDKERR_SUCCESS, video.pinVideo(true, BOB));
        assertEquals(BOB, video.getPinnedUser());
        FarEnd.userBecomesActiveSpeaker(BOB);
        assertEquals(BOB, video.activeVideoUserID());
        assertTrue(events.take().contains("onSpotlightVideoChanged [true]"));
    }

    @Test
    public void switchesBetweenTheDeviceCameras() {
        InMeetingVideoController video = service.getInMeetingVideoController();
        assertFalse(video.canSwitchCamera());
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        ShadowCamera.addCameraInfo(1, front);
        assertEquals(2, video.getCameraDeviceList().size());
        assertTrue(video.switchCamera("1"));
        assertEquals("1", video.getSelectedCameraId());
        assertTrue(video.getCameraDeviceList().get(1).isSelectedDevice());
        assertTrue(video.isFrontCamera("1") && video.isBackCamera("0"));
        assertFalse(video.isFrontCamera("0") || video.isBackCamera("5"));

        assertTrue(video.switchToNextCamera());
        assertEquals("0", video.getSelectedCameraId());
        assertFalse(video.switchCamera("5"));
        assertTrue(video.switchCamera("1"));
        assertEquals("1", video.getSelectedCameraId());
        service.leaveCurrentMeeting(false);
        assertFalse(video.canSwitchCamera() || video.switchCamera("0"));
    }

    @Test
    public void sharesOneAtATimeAndAsTheLockAllows() {
        InMeetingShareController share = service.getInMeetingShareController();
        assertEquals(SDKERR_INVALID_PARAMETER, share.startShareScreenSession(null));
        assertEquals(SDKERR_WRONG_USEAGE, share.startShareScreenContent());
        assertEquals(SDKERR_WRONG_USEAGE, share.stopShareScreen());

        assertEquals(SDKERR_SUCCESS, share.startShareScreenSession(new Intent()));
        assertTrue(share.isSharingOut() && share.isSharingScreen());
        assertEquals(me, service.activeShareUserID());
        assertEquals(SDKERR_SUCCESS, share.startShareScreenContent());
        assertEquals(SDKERR_INVALID_OPERATION, share.startShareViewSession());
        assertEquals(SDKERR_WRONG_USEAGE, share.stopShareView());
        assertEquals(SDKERR_SUCCESS, share.stopShareScreen());
        assertFalse(share.isSharingOut());

        assertEquals(SDKERR_SUCCESS, share.startShareViewSession());
        assertEquals(SDKERR_INVALID_PARAMETER, share.startShareViewContent(null));
        assertEquals(SDKERR_SUCCESS, share.startShareViewContent(new MobileRTCShareView(RuntimeEnvironment.getApplication())));
        assertTrue(share.isSharingOut() && !share.isSharingScreen());
        assertEquals(SDKERR_SUCCESS, share.stopShareView());

        FarEnd.userStartsSharing(BOB, 640, 480);
        assertTrue(share.isOtherSharing() && share.isSenderSupportAnnotation(BOB));
        assertEquals(SDKERR_INVALID_OPERATION, share.startShareScreenSession(new Intent()));
        FarEnd.userStopsSharing(BOB);
        assertEquals(Arrays.asList("onShareActiveUser [" + me + "]", "onShareActiveUser [0]", "onShareActiveUser [" + me + "]",
                "onShareActiveUser [0]", "onShareActiveUser [1001]", "onShareUserReceivingStatus [1001]",
                "onShareActiveUser [0]"), events.take());

        assertEquals(SDKERR_NO_PERMISSION, share.lockShare(true));
        FarEnd.userBecomesHost(me);
        assertEquals(SDKERR_SUCCESS, share.lockShare(true));
        assertTrue(share.isShareLocked());
        service.makeHost(BOB);
        assertEquals(SDKERR_NO_PERMISSION, share.startShareViewSession());
    }
}
