/*
 * Drives the waiting-room, annotation, remote-control, live-stream and webinar controllers through
 * meeting changes made by FarEnd and checks the MobileRTCSDKError each call returns. In these
 * tests SDKERR_WRONG_USEAGE marks a feature or state that is off, SDKERR_NO_PERMISSION or
 * SDKERR_INVALID_OPERATION a user without host or co-host rights, and SDKERR_INVALID_PARAMETER a
 * user or value that does not fit. Listener calls are collected through events and compared at the
 * end, in order, each as the method name followed by its arguments in brackets.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static us.zoom.sdk.MobileRTCSDKError.*;

import android.content.Intent;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.confapp.LiveStreamMgr;

import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class InMeetingControllersTest extends InMeetingTestBase {
    /**
     * Ids for two users who are not in the meeting at the start; FarEnd brings them in during the
     * tests.
     */
    private static final long DAN = 1003;
    private static final long ERIN = 1004;

    /** In a meeting with Bob and Carol, as its host. */
    @Before
    public void setUp() {
        FarEnd.userBecomesHost(me);
    }

    @Test
    public void hostUsesWaitingRoomAnnotationRemoteControlLiveStreamAndWebinar() {
        assertNotNull(service.getInMeetingCloudRecordController());

        InMeetingWaitingRoomController waiting = service.getInMeetingWaitingRoomController();
        waiting.addListener(events.listener(InMeetingWaitingRoomController.InMeetingWaitingRoomListener.class));
        // With these flags enableWaitingRoomOnEntry succeeds. In the co-host test the second flag
        // is false and the same call returns SDKERR_WRONG_USEAGE.
        FarEnd.waitingRoom(true, true, false);
        assertEquals(SDKERR_SUCCESS, waiting.enableWaitingRoomOnEntry(true));
        assertTrue(waiting.isWaitingRoomOnEntryFlagOn());
        // With entry on, DAN lands in the waiting-room list, and admitting him empties it.
        FarEnd.userJoins(DAN, "Dan");
        assertEquals(Collections.singletonList(DAN), waiting.getWaitingRoomUserLst());
        assertEquals("Dan", waiting.getWaitingRoomUserInfoByID(DAN).getUserName());
        assertEquals(SDKERR_SUCCESS, waiting.admitToMeeting(DAN));
        assertTrue(waiting.getWaitingRoomUserLst().isEmpty());
        assertEquals(SDKERR_SUCCESS, waiting.enableWaitingRoomOnEntry(false));

        InMeetingAnnotationController annotation = service.getInMeetingAnnotationController();
        annotation.addListener(events.listener(InMeetingAnnotationController.InMeetingAnnotationListener.class));
        // Starting a screen share makes this user the presenter, which is what isPresenter then
        // reports.
        assertEquals(SDKERR_SUCCESS, service.getInMeetingShareController().startShareScreenSession(new Intent()));
        assertTrue(annotation.isPresenter());
        assertEquals(SDKERR_SUCCESS, annotation.startAnnotation());
        assertEquals(SDKERR_SUCCESS, annotation.setToolColor(0x80ff0000));
        assertEquals(SDKERR_SUCCESS, annotation.setToolType(InMeetingAnnotationController.AnnotationToolType.ANNO_TOOL_TYPE_PEN));
        // Colour and pen type are accepted, but a width of 0 is wrong usage.
        assertEquals(SDKERR_WRONG_USEAGE, annotation.setToolWidth(0));
        // BOB draws one stroke so undo and redo have something to act on; after clear, a further
        // undo returns SDKERR_WRONG_USEAGE.
        FarEnd.userAnnotates(BOB, 1);
        assertEquals(SDKERR_SUCCESS, annotation.undo());
        assertEquals(SDKERR_SUCCESS, annotation.redo());
        assertEquals(SDKERR_SUCCESS, annotation.clear());
        assertEquals(SDKERR_WRONG_USEAGE, annotation.undo());
        assertEquals(SDKERR_SUCCESS, annotation.disableViewerAnnotation(true));
        assertTrue(annotation.isViewerAnnotationDisabled());
        assertEquals(SDKERR_SUCCESS, annotation.stopAnnotation());

        InMeetingRemoteController remote = service.getInMeetingRemoteController();
        remote.addListener(events.listener(InMeetingRemoteController.InMeetingRemoteControlListener.class));
        // Before the presenter grants the privilege start is refused, and even with it a tap is
        // refused until startRemoteControl succeeds.
        assertEquals(SDKERR_NO_PERMISSION, remote.startRemoteControl());
        FarEnd.presenterGivesRemoteControl(me);
        assertTrue(remote.hasRemoteControlPrivilegeWithUserId(me));
        assertEquals(SDKERR_NO_PERMISSION, remote.remoteControlSingleTap(0.5f, 0.5f));
        assertEquals(SDKERR_SUCCESS, remote.startRemoteControl());
        assertEquals(SDKERR_SUCCESS, remote.remoteControlCharInput("hi"));
        assertEquals(SDKERR_SUCCESS, remote.remoteControlKeyInput(InMeetingRemoteController.MobileRTCRemoteControlInputType.MobileRTCRemoteControl_Del));
        // FarEnd records each input sent, here as "char hi" and "key del".
        assertEquals(Arrays.asList("char hi", "key del"), FarEnd.remoteControlInputs());
        // While remote control runs, starting annotation is an invalid operation.
        assertEquals(SDKERR_INVALID_OPERATION, annotation.startAnnotation());

        InMeetingLiveStreamController live = service.getInMeetingLiveStreamController();
        live.addListener(events.listener(InMeetingLiveStreamController.InMeetingLiveStreamListener.class));
        // The service is on with one channel, whose URL is reused for the start; after
        // STATUS_STARTED arrives, stop succeeds.
        FarEnd.liveStreamService(true, "yt", "rtmp://live.example/app");
        assertEquals("rtmp://live.example/app", live.getLiveStreamChannels().get(0).getLiveStreamUrl());
        assertEquals(SDKERR_SUCCESS, live.startLiveStreamWithStreamingURL("rtmp://live.example/app", "key", "https://watch.example/1"));
        FarEnd.liveStreamStatus(LiveStreamMgr.STATUS_STARTED);
        assertEquals(SDKERR_SUCCESS, live.stopLiveStream());

        InMeetingWebinarController webinar = service.getInMeetingWebinarController();
        webinar.addListener(events.listener(InMeetingWebinarController.InMeetingWebinarListener.class));
        // After meetingOptions with true as its first argument, promotion works, whereas the
        // webinar test gets SDKERR_WRONG_USEAGE before it.
        FarEnd.meetingOptions(true, false, "");
        FarEnd.webinarAttendeeJoins(ERIN, "Erin");
        assertEquals(SDKERR_SUCCESS, webinar.promptAttendee2Panelist(ERIN));
        assertEquals("Erin", service.getUserInfoById(ERIN).getUserName());
        assertEquals(SDKERR_SUCCESS, webinar.disallowAttendeeChat());
        assertFalse(webinar.isAllowAttendeeChat());

        // In order: DAN joining and leaving the waiting room, annotation support reported off for
        // id 0, remote control granted then started, the live stream started then ended by the
        // stop, and the two webinar results.
        assertEquals(Arrays.asList("onWatingRoomUserJoin [" + DAN + "]", "onWatingRoomUserLeft [" + DAN + "]",
                "onAnnotationSupportChanaged [0, false]",
                "onUserGetRemoteControlPrivilege [" + me + "]", "remoteControlStarted [" + me + "]",
                "onLiveStreamStatusChange [MobileRTCLiveStreamStatus_StartSuccessed]",
                "onLiveStreamStatusChange [MobileRTCLiveStreamStatus_StartFailedOrEnded]",
                "onPromptAttendee2PanelistResult [" + ERIN + "]", "onDisallowAttendeeChatResult []"), events.take());
    }

    @Test
    public void onlyTheHostOrACoHostAdmitsOrPutsInTheWaitingRoom() {
        InMeetingWaitingRoomController waiting = service.getInMeetingWaitingRoomController();
        FarEnd.userWaits(DAN, "Dan");
        // DAN is waiting but the waiting room is off, so admitting is wrong usage even for the
        // host.
        assertEquals(SDKERR_WRONG_USEAGE, waiting.admitToMeeting(DAN));

        FarEnd.waitingRoom(true, false, false);
        // Once BOB is host, this user loses the right both to admit and to move users.
        FarEnd.userBecomesHost(BOB);
        assertEquals(SDKERR_NO_PERMISSION, waiting.admitToMeeting(DAN));
        assertEquals(SDKERR_NO_PERMISSION, waiting.putInWaitingRoom(CAROL));

        // Co-host status gives the right back.
        FarEnd.userState(me, "isCoHost", true);
        assertEquals(SDKERR_SUCCESS, waiting.admitToMeeting(DAN));
        // DAN is already admitted, so a second admit is an invalid parameter; the host BOB and
        // this user cannot be put in the waiting room, CAROL can.
        assertEquals(SDKERR_INVALID_PARAMETER, waiting.admitToMeeting(DAN));
        assertEquals(SDKERR_INVALID_PARAMETER, waiting.putInWaitingRoom(BOB));
        assertEquals(SDKERR_INVALID_PARAMETER, waiting.putInWaitingRoom(me));
        assertEquals(SDKERR_SUCCESS, waiting.putInWaitingRoom(CAROL));
        assertEquals(Collections.singletonList(CAROL), waiting.getWaitingRoomUserLst());
        assertTrue(waiting.getWaitingRoomUserInfoByID(CAROL).isInWaitingRoom());
        // With the second waiting-room flag false, turning entry on fails even for a co-host.
        assertEquals(SDKERR_WRONG_USEAGE, waiting.enableWaitingRoomOnEntry(true));
    }

    @Test
    public void liveStreamStartsOnlyForHostsWithValidUrlsAndThePortalSetting() {
        InMeetingLiveStreamController live = service.getInMeetingLiveStreamController();
        live.addListener(events.listener(InMeetingLiveStreamController.InMeetingLiveStreamListener.class));
        String url = "rtmp://live.example/app";
        // An empty key gives SDKERR_INVALID_PARAMETER; with a key, the host still gets
        // SDKERR_NO_PERMISSION while the service is off.
        assertEquals(SDKERR_INVALID_PARAMETER, live.startLiveStreamWithStreamingURL(url, "", "https://watch.example/1"));
        assertEquals(SDKERR_NO_PERMISSION, live.startLiveStreamWithStreamingURL(url, "key", "https://watch.example/1"));

        FarEnd.liveStreamService(true);
        FarEnd.userBecomesHost(BOB);
        // With the service on, a user who is neither host nor co-host gets
        // SDKERR_INVALID_OPERATION.
        assertEquals(SDKERR_INVALID_OPERATION, live.startLiveStreamWithStreamingURL(url, "key", "https://watch.example/1"));
        FarEnd.userState(me, "isCoHost", true);
        assertEquals(SDKERR_SUCCESS, live.startLiveStreamWithStreamingURL(url, "key", "https://watch.example/1"));
        // After a timeout, stop is wrong usage for a co-host, and without co-host the same stop
        // gives SDKERR_INVALID_OPERATION instead.
        FarEnd.liveStreamStatus(LiveStreamMgr.STATUS_TIMEOUT);
        assertEquals(SDKERR_WRONG_USEAGE, live.stopLiveStream());
        FarEnd.userState(me, "isCoHost", false);
        assertEquals(SDKERR_INVALID_OPERATION, live.stopLiveStream());

        // After leaving the meeting, start is wrong usage; the listener heard only the timeout.
        service.leaveCurrentMeeting(true);
        assertEquals(SDKERR_WRONG_USEAGE, live.startLiveStreamWithStreamingURL(url, "key", "https://watch.example/1"));
        assertEquals(Collections.singletonList("onLiveStreamStatusChange [MobileRTCLiveStreamStatus_StartTimeout]"), events.take());
    }

    @Test
    public void webinarHostPromotesAttendeesAndLetsThemTalk() {
        InMeetingWebinarController webinar = service.getInMeetingWebinarController();
        webinar.addListener(events.listener(InMeetingWebinarController.InMeetingWebinarListener.class));
        // Before meetingOptions, promotion is wrong usage and attendee talk is not supported.
        assertEquals(SDKERR_WRONG_USEAGE, webinar.promptAttendee2Panelist(CAROL));
        assertFalse(webinar.isSupportAttendeeTalk());

        FarEnd.meetingOptions(true, false, "");
        FarEnd.webinarAttendeeJoins(ERIN, "Erin");
        // CAROL did not join as a webinar attendee, so she is an invalid parameter for both
        // promotion and talk.
        assertEquals(SDKERR_INVALID_PARAMETER, webinar.promptAttendee2Panelist(CAROL));
        assertEquals(SDKERR_INVALID_PARAMETER, webinar.allowAttendeeTalk(CAROL));
        assertEquals(SDKERR_SUCCESS, webinar.allowAttendeeTalk(ERIN));
        // Talk is allowed while ERIN is an attendee; once ERIN is a panelist, allowing talk is an
        // invalid parameter.
        assertEquals(SDKERR_SUCCESS, webinar.promptAttendee2Panelist(ERIN));
        assertEquals(SDKERR_INVALID_PARAMETER, webinar.allowAttendeeTalk(ERIN));
        // This user cannot be demoted, while demoting ERIN makes the role attendee again.
        assertEquals(SDKERR_INVALID_PARAMETER, webinar.depromptPanelist2Attendee(me));
        assertEquals(SDKERR_SUCCESS, webinar.depromptPanelist2Attendee(ERIN));
        assertEquals(InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE, service.getUserInfoById(ERIN).getInMeetingUserRole());
        // Reaches the listener as onAttendeeAudioStatusNotification with the same three arguments.
        FarEnd.attendeeTalks(ERIN, false, true);

        // As co-host under BOB, promotion and panelist video are refused, yet talk support is
        // reported and disallowing talk still succeeds.
        FarEnd.userBecomesHost(BOB);
        FarEnd.userState(me, "isCoHost", true);
        assertEquals(SDKERR_NO_PERMISSION, webinar.promptAttendee2Panelist(ERIN));
        assertEquals(SDKERR_NO_PERMISSION, webinar.allowPanelistStartVideo());
        assertTrue(webinar.isSupportAttendeeTalk());
        assertEquals(SDKERR_SUCCESS, webinar.disAllowAttendeeTalk(ERIN));
        // Only promotion, demotion and the audio notification are heard; the allow and disallow
        // talk calls add no listener call.
        assertEquals(Arrays.asList("onPromptAttendee2PanelistResult [" + ERIN + "]",
                "onDepromptPanelist2AttendeeResult [" + ERIN + "]",
                "onAttendeeAudioStatusNotification [" + ERIN + ", false, true]"), events.take());
    }
}
