package us.zoom.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static us.zoom.sdk.InMeetingUserInfo.InMeetingUserRole.*;
import static us.zoom.sdk.MobileRTCSDKError.*;

import android.os.SystemClock;

import com.belrozo.videobox.FarEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

public class InMeetingServiceTest extends InMeetingTestBase {
    private InMeetingServiceListener listener;

    /** Lets more than the engine's half second pass, after which the same SDK call may run again. */
    static void later() {
        SystemClock.sleep(600);
    }

    @Before
    public void setUp() {
        listener = events.listener(InMeetingServiceListener.class);
        service.addListener(listener);
    }

    @After
    public void tearDown() {
        service.removeListener(listener);
    }

    private InMeetingUserInfo.InMeetingUserRole role(long userId) {
        return service.getUserInfoById(userId).getInMeetingUserRole();
    }

    @Test
    public void showsTheJoinedMeetingItsParticipantsAndTheirEvents() {
        assertTrue(service.isMeetingConnected());
        assertEquals(Arrays.asList(me, BOB, CAROL), service.getInMeetingUserList());
        assertEquals(3, service.getInMeetingUserCount());
        assertEquals("Me", service.getMyUserInfo().getUserName());
        assertEquals("Bob", service.getUserInfoById(BOB).getUserName());
        assertNull(service.getUserInfoById(4242));
        assertTrue(service.isHostUser(BOB) && service.isMyself(me) && !service.isMeetingHost());
        assertEquals(number, service.getCurrentMeetingNumber());
        assertEquals("id-" + number, service.getCurrentMeetingID());
        assertEquals("pw", service.getMeetingPassword());

        FarEnd.userJoins(1003, "Dan");
        FarEnd.userLeaves(1003);
        FarEnd.userRaisesHand(BOB, true);
        FarEnd.userMutesAudio(CAROL, true);
        FarEnd.userBecomesActiveSpeaker(CAROL);
        assertEquals(Arrays.asList("onMeetingUserJoin [[1003]]", "onMeetingUserLeave [[1003]]",
                "onLowOrRaiseHandStatusChanged [1001, true]", "onUserAudioStatusChanged [1002]",
                "onUserAudioStatusChanged [1002, Audio_Muted]", "onActiveVideoUserChanged [1002]",
                "onMeetingActiveVideo [1002]", "onActiveSpeakerVideoUserChanged [1002]"), events.take());
        assertTrue(service.getUserInfoById(BOB).isRaisedHand());
        assertTrue(service.getUserInfoById(CAROL).getAudioStatus().isMuted());

        FarEnd.meetingInfo("Weekly", "246810", false, false);
        assertEquals("Weekly", service.getCurrentMeetingTopic());
        assertTrue(service.getCurrentMeetingInviteEmailContent().contains("Password: pw"));
        assertTrue(service.isInternalMeeting() && !service.isExternalMeeting() && !service.isFailoverMeeting());
        assertNull(service.getE2EMeetingSecureKey());
        FarEnd.meetingEncrypted(new byte[] {7, 8});
        assertArrayEquals(new byte[] {7, 8}, service.getE2EMeetingSecureKey());
        assertFalse(service.claimHostWithHostKey("135790"));
        assertTrue(service.claimHostWithHostKey("246810"));
        assertTrue(service.isMeetingHost());
        assertEquals(Arrays.asList("onMeetingSecureKeyNotification [[7, 8]]", "onMeetingHostChanged [" + me + "]"),
                events.take());

        service.leaveCurrentMeeting(false);
        assertFalse(service.isMeetingConnected());
        assertTrue(service.getInMeetingUserList().isEmpty());
        assertNull(service.getMeetingPassword());
        assertFalse(service.isInternalMeeting());
        assertEquals(SDKERR_WRONG_USEAGE, service.lockMeeting(true));
    }

    @Test
    public void theMeetingUrlCarriesThePassword() {
        assertEquals("https://meet.example.com/j/" + number + "?pwd=pw", service.getCurrentMeetingUrl());
    }

    @Test
    public void aWebinarAttendeeIsLookedUpToo() {
        FarEnd.meetingOptions(true, false, null);
        FarEnd.webinarAttendeeJoins(6002, "Dan");
        assertEquals("Dan", service.getUserInfoById(6002).getUserName());
        assertEquals(USERROLE_ATTENDEE, role(6002));
    }

    @Test
    public void joiningAnotherMeetingAsksToEndThisOneAndGoesOn() {
        long other = newMeeting();
        FarEnd.meetingHostArrives(other);
        assertEquals(MeetingError.MEETING_ERROR_SUCCESS, join(TestSdk.start().getMeetingService(), other, "Me", null));
        assertEquals(number, service.getCurrentMeetingNumber());
        assertTrue(((InMeetingEventHandler) events.lastArgs[0]).endOtherMeeting());
        assertEquals(other, service.getCurrentMeetingNumber());
        assertTrue(service.isMeetingConnected());
    }

    @Test
    public void aWebinarThatWantsANameAndEmailLetsMeInOnceIRegister() {
        service.leaveCurrentMeeting(false);
        long webinar = newMeeting();
        FarEnd.meetingHostArrives(webinar);
        FarEnd.webinarWantsNameAndEmail(webinar);
        join(TestSdk.start().getMeetingService(), webinar, "Me", null);
        assertFalse(service.isMeetingConnected());
        ((InMeetingEventHandler) events.lastArgs[0]).setRegisterWebinarInfo("Ann", "ann@example.com", false);
        assertEquals("Ann", service.getMyUserInfo().getUserName());
        assertEquals("Ann", FarEnd.webinarRegistrant(webinar, "ann@example.com"));
    }

    @Test
    public void mapsRolesIntoUserInfo() {
        assertEquals(USERROLE_HOST, role(BOB));
        assertEquals(USERROLE_ATTENDEE, role(me));
        FarEnd.userBecomesHost(me);
        assertEquals(USERROLE_HOST, role(me));
        assertEquals(USERROLE_ATTENDEE, role(BOB));
        assertFalse(service.canReclaimHost());
        assertEquals(SDKERR_SUCCESS, service.assignCohost(BOB));
        assertEquals(USERROLE_COHOST, role(BOB));
        assertFalse(service.canbeCohost(BOB));
        later();
        assertEquals(SDKERR_INVALID_PARAMETER, service.assignCohost(BOB));

        FarEnd.meetingOptions(true, false, null);
        assertTrue(service.isWebinarMeeting());
        assertEquals(USERROLE_PANELIST, role(CAROL));
        FarEnd.userState(CAROL, "isViewOnlyUser", true);
        assertEquals(USERROLE_ATTENDEE, role(CAROL));
        assertFalse(service.getUserInfoById(CAROL).getWebinarAttendeeStatus().isAllowTalk());
        assertFalse(service.canbeCohost(CAROL));
        later();
        assertEquals(SDKERR_SUCCESS, service.revokeCohost(BOB));
        assertEquals(USERROLE_PANELIST, role(BOB));

        later();
        assertEquals(SDKERR_SUCCESS, service.makeHost(BOB));
        assertEquals(USERROLE_PANELIST, role(me));
        assertTrue(service.canReclaimHost());
        later();
        assertEquals(SDKERR_SUCCESS, service.reclaimHost());
        assertEquals(USERROLE_HOST, role(me));
        assertEquals(Arrays.asList("onMeetingHostChanged [" + me + "]", "onMeetingCoHostChanged [1001]",
                "onMeetingCoHostChanged [1001]", "onMeetingHostChanged [1001]", "onMeetingHostChanged [" + me + "]"),
                events.take());
    }

    @Test
    public void refusesHostActionsToAnAttendeeAndCallsRepeatedTooSoon() throws Exception {
        FarEnd.userRaisesHand(BOB, true);
        List<Callable<MobileRTCSDKError>> hostOnly = Arrays.asList(() -> service.makeHost(CAROL),
                () -> service.assignCohost(CAROL), () -> service.removeUser(CAROL), () -> service.reclaimHost(),
                () -> service.setPlayChimeOnOff(true), () -> service.lowerAllHands(), () -> service.lowerHand(BOB),
                () -> service.changeName("Bobby", BOB), () -> service.setMeetingTopic("Mine"),
                () -> service.allowParticipantsToRename(false), () -> service.allowParticipantsToUnmuteSelf(false));
        for (Callable<MobileRTCSDKError> action : hostOnly) {
            assertEquals(SDKERR_NO_PERMISSION, action.call());
        }
        assertEquals(SDKERR_INVALID_OPERATION, service.lockMeeting(true));
        assertFalse(service.isMeetingLocked() || service.isPlayChimeOn());
        assertEquals(3, service.getInMeetingUserCount());
        assertTrue(service.getUserInfoById(BOB).isRaisedHand());

        assertEquals(SDKERR_WRONG_USEAGE, service.raiseMyHand());
        later();
        assertEquals(SDKERR_SUCCESS, service.raiseMyHand());
        assertTrue(service.getMyUserInfo().isRaisedHand());
        later();
        assertEquals(SDKERR_SUCCESS, service.lowerHand(me));
        assertFalse(service.getMyUserInfo().isRaisedHand());
    }

    @Test
    public void renamesAsTheHostAllows() {
        assertTrue(service.isParticipantsRenameAllowed());
        assertEquals(SDKERR_SUCCESS, service.changeName("Me Too", 0));
        assertEquals("Me Too", service.getMyUserInfo().getUserName());
        assertEquals(Arrays.asList("onUserNameChanged [" + me + ", Me Too]"), events.take());
        later();
        assertEquals(SDKERR_INVALID_PARAMETER, service.changeName(" ", 0));
        later();
        assertEquals(SDKERR_INVALID_PARAMETER, service.changeName("Nobody", 4242));

        FarEnd.userBecomesHost(me);
        later();
        assertEquals(SDKERR_SUCCESS, service.allowParticipantsToRename(false));
        assertFalse(service.isParticipantsRenameAllowed());
        later();
        assertEquals(SDKERR_SUCCESS, service.changeName("Robert", BOB));
        assertEquals("Robert", service.getUserInfoById(BOB).getUserName());
        later();
        service.makeHost(BOB);
        later();
        assertEquals(SDKERR_NO_PERMISSION, service.changeName("Me Again", 0));
    }

    @Test
    public void theHostLocksChimesTitlesAndLowersHands() {
        FarEnd.userBecomesHost(me);
        assertEquals(SDKERR_SUCCESS, service.lockMeeting(true));
        assertTrue(service.isMeetingLocked());
        later();
        service.lockMeeting(false);
        assertFalse(service.isMeetingLocked());
        assertFalse(service.isPlayChimeOn());
        later();
        assertEquals(SDKERR_SUCCESS, service.setPlayChimeOnOff(true));
        assertTrue(service.isPlayChimeOn());

        later();
        assertEquals(SDKERR_INVALID_PARAMETER, service.setMeetingTopic(""));
        later();
        assertEquals(SDKERR_INVALID_OPERATION, service.setMeetingTopic(new String(new char[201]).replace('\0', 't')));
        later();
        assertEquals(SDKERR_SUCCESS, service.setMeetingTopic("Planning"));
        assertEquals("Planning", service.getCurrentMeetingTopic());

        FarEnd.userRaisesHand(BOB, true);
        FarEnd.userRaisesHand(CAROL, true);
        later();
        service.raiseMyHand();
        later();
        assertEquals(SDKERR_SUCCESS, service.lowerHand(BOB));
        assertFalse(service.getUserInfoById(BOB).isRaisedHand());
        later();
        assertEquals(SDKERR_SUCCESS, service.lowerAllHands());
        assertFalse(service.getMyUserInfo().isRaisedHand() || service.getUserInfoById(CAROL).isRaisedHand());

        later();
        assertEquals(SDKERR_INVALID_PARAMETER, service.removeUser(me));
        later();
        assertEquals(SDKERR_SUCCESS, service.removeUser(CAROL));
        assertEquals(Arrays.asList(me, BOB), service.getInMeetingUserList());
        assertTrue(events.take().contains("onMeetingUserLeave [[1002]]"));
    }

    @Test
    public void asksForThePasswordAndRelaysTheServicesNotices() {
        service.leaveCurrentMeeting(false);
        assertEquals(Arrays.asList("onMeetingLeaveComplete [0]"), events.take());
        join(TestSdk.start(), "wrong");
        assertFalse(service.isMeetingConnected());
        assertEquals(Arrays.asList(true, false), Arrays.asList(events.lastArgs).subList(0, 2));
        InMeetingEventHandler handler = (InMeetingEventHandler) events.lastArgs[2];
        handler.setMeetingNamePassword(null, "wrong again");
        assertEquals(2, events.take().size());
        handler.setMeetingNamePassword("Me", "pw");
        assertTrue(service.isMeetingConnected());
        me = service.getMyUserID();

        FarEnd.freeMeetingReminds(true, false, true);
        FarEnd.freeMeetingNeedsUpgrade(2, "https://gift.example.com/1");
        FarEnd.freeMeetingChanges(0);
        FarEnd.freeMeetingChanges(1);
        FarEnd.freeMeetingChanges(2);
        FarEnd.webinarWantsRegistration(false);
        FarEnd.microphoneFails(1);
        FarEnd.myAudioSourceChanges(2);
        FarEnd.hostHoldsMe(true);
        FarEnd.hostAsksToUnmute(me);
        FarEnd.userNetworkChanges(me, 1, 0);
        assertEquals(Arrays.asList("onFreeMeetingReminder [true, false, true]",
                "onFreeMeetingNeedToUpgrade [FreeMeetingNeedUpgradeType_BY_GIFTURL, https://gift.example.com/1]",
                "onFreeMeetingUpgradeToGiftFreeTrialStart []", "onFreeMeetingUpgradeToGiftFreeTrialStop []",
                "onFreeMeetingUpgradeToProMeeting []", "onWebinarNeedRegister []",
                "onMicrophoneStatusError [MobileRTCMicrophoneError_FeedbackDetected]", "onMyAudioSourceTypeChanged [2]",
                "onSilentModeChanged [true]", "onHostAskUnMute [" + me + "]", "onUserNetworkQualityChanged [" + me + "]"),
                events.take());
        assertEquals(0, service.querySessionNetworkStatus(EnumComponentType.T_VIDEO, false));
        assertTrue(service.getMyUserInfo().isInWaitingRoom());

        service.leaveCurrentMeeting(false);
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = "123";
        params.displayName = "Me";
        TestSdk.start().getMeetingService().joinMeetingWithParams(RuntimeEnvironment.getApplication(), params, null);
        assertTrue(events.take().contains("onMeetingFail [9, 9]"));
    }
}
