/*
 * Robolectric tests drive the meeting service through its public calls and check three things: the
 * status events its listener records, the error codes returned, and the meeting activity intent it
 * starts. Each test starts the SDK and registers the listener in setUp, and tearDown leaves with
 * end set to true and then unregisters it. JUnit builds a new instance for each test, so the
 * recorded lists start empty every time. FarEnd stages the remote side before or between the
 * service calls: a host arriving, a lock, a password, dial-out progress or room-system pairing.
 * The order of those staged steps decides which statuses a test expects.
 */
package us.zoom.sdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static us.zoom.sdk.InviteRoomSystemHelper.CallOutRoomSystemStatus.*;
import static us.zoom.sdk.InviteRoomSystemHelper.PairingRoomSystemResult.*;
import static us.zoom.sdk.MeetingStatus.*;

import android.content.Intent;

import com.belrozo.videobox.ConfParams;
import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.sdk.SDKMeetingMgr;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MeetingServiceTest {
    /**
     * Shared by the meeting listener and, in the dial-out and room-system tests, by their
     * listeners too, so it holds mixed types in arrival order. Tests clear it to drop setup events
     * before the part they check.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Holds one entry per meeting status callback, in step with those statuses in events. Dial-out
     * and room-system listeners add nothing here.
     */
    private final List<Integer> errors = new ArrayList<>();
    private MeetingService service;
    /**
     * The internal error code is dropped; only the status and the public error code are kept.
     */
    private final MeetingServiceListener listener = (status, errorCode, internalErrorCode) -> {
        events.add(status);
        errors.add(errorCode);
    };

    @Before
    public void setUp() {
        service = TestSdk.start().getMeetingService();
        service.addListener(listener);
    }

    @After
    public void tearDown() {
        // Ending with true closes a meeting the test hosted rather than just leaving it running.
        service.leaveCurrentMeeting(true);
        service.removeListener(listener);
    }

    private int join(long number, String name, String password) {
        // Returns the code of the join call, which the tests compare with MeetingError constants.
        return InMeetingTestBase.join(service, number, name, password);
    }

    /**
     * Only the meeting number is set on the params; options may be null, as several tests pass.
     */
    private int start(long number, MeetingOptions options) {
        StartMeetingParams params = new StartMeetingParams();
        // The number is sent as a decimal string, so start(0, ...) sends "0", which the service
        // refuses as an incorrect meeting number.
        params.meetingNo = Long.toString(number);
        return service.startMeetingWithParams(RuntimeEnvironment.getApplication(), params, options);
    }

    private static Intent screen() {
        // Robolectric removes the intent from its queue of started activities, so each call
        // consumes one started activity.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startsAScheduledMeetingAsItsHost() {
        long number = InMeetingTestBase.newMeeting();
        MeetingOptions options = new MeetingOptions();
        options.custom_meeting_id = "Team call";

        // The start returns success, and by the next line the listener has already seen both
        // CONNECTING and INMEETING.
        assertEquals(MeetingError.MEETING_ERROR_SUCCESS, start(number, options));

        assertEquals(Arrays.asList(MEETING_STATUS_CONNECTING, MEETING_STATUS_INMEETING), events);
        assertTrue(service.isCurrentMeetingHost());
        assertEquals(number, service.getCurrentRtcMeetingNumber());
        Intent screen = screen();
        assertEquals(MeetingActivity.class.getName(), screen.getComponent().getClassName());
        // The custom meeting id reaches the meeting screen inside the serialized ConfParams extra.
        assertEquals("Team call", ((ConfParams) screen.getSerializableExtra(ConfParams.EXTRA)).getCustomMeetingId());
    }

    @Test
    public void theParticipantIdOptionBecomesMine() {
        MeetingOptions options = new MeetingOptions();
        options.participant_id = "4711";
        start(InMeetingTestBase.newMeeting(), options);
        // The string option "4711" comes back as the integer 4711, so participant_id is parsed as
        // a number.
        assertEquals(4711, TestSdk.start().getInMeetingService().getParticipantId());
    }

    @Test
    public void joinsAMeetingAsAnAppDoes() {
        long number = InMeetingTestBase.newMeeting();
        // The host is present before the join, so the join goes straight to INMEETING without a
        // WAITINGFORHOST status.
        FarEnd.meetingHostArrives(number);

        assertEquals(MeetingError.MEETING_ERROR_SUCCESS, join(number, "Ann", null));

        assertEquals(Arrays.asList(MEETING_STATUS_CONNECTING, MEETING_STATUS_INMEETING), events);
        assertEquals(MEETING_STATUS_INMEETING, service.getMeetingStatus());
        assertEquals(number, service.getCurrentRtcMeetingNumber());
        // The ID and URL derive from the number: for number N, the ID is "id-" + N and the URL
        // path ends in "/j/" + N.
        assertEquals("id-" + number, service.getCurrentRtcMeetingID());
        assertEquals("https://meet.example.com/j/" + number, service.getCurrentMeetingUrl());
        assertFalse(service.isCurrentMeetingHost());
        Intent screen = screen();
        ConfParams params = (ConfParams) screen.getSerializableExtra(ConfParams.EXTRA);
        assertEquals(number, params.getMeetingNumber());
        assertEquals("Ann", params.getScreenName());
        // An activity built from the started intent is attached to the live conference; leaving
        // with false then finishes it and drops the connection.
        MeetingActivity activity = Robolectric.buildActivity(MeetingActivity.class, screen).setup().get();
        assertTrue(activity.isMeetingConnected());

        service.leaveCurrentMeeting(false);
        assertTrue(activity.isFinishing());
        assertFalse(activity.isMeetingConnected());
    }

    @Test
    public void aBadNumberOrNameIsRefusedBeforeAnythingStarts() {
        JoinMeetingParams params = new JoinMeetingParams();
        params.displayName = "Ann";
        // Null, empty, non-digit and negative numbers all return INCORRECT_MEETING_NUMBER before
        // any status event, which the final isEmpty check confirms.
        for (String bad : new String[] {null, "", "12a4", "-5"}) {
            params.meetingNo = bad;
            assertEquals(MeetingError.MEETING_ERROR_INCORRECT_MEETING_NUMBER,
                    service.joinMeetingWithParams(RuntimeEnvironment.getApplication(), params, null));
        }
        long number = InMeetingTestBase.newMeeting();
        // A blank or null display name is refused with INVALID_ARGUMENTS, even for a meeting that
        // exists.
        assertEquals(MeetingError.MEETING_ERROR_INVALID_ARGUMENTS, join(number, " ", null));
        assertEquals(MeetingError.MEETING_ERROR_INVALID_ARGUMENTS, join(number, null, null));
        assertEquals(MeetingError.MEETING_ERROR_INCORRECT_MEETING_NUMBER, start(0, null));
        assertTrue(events.isEmpty());
    }

    @Test
    public void aMissingOrLockedMeetingFailsWithItsError() {
        // A number that was never created still returns success. The missing meeting is reported
        // later through the listener, as FAILED with MEETING_NOT_EXIST.
        assertEquals(MeetingError.MEETING_ERROR_SUCCESS, join(123456789L, "Ann", null));
        long locked = InMeetingTestBase.newMeeting();
        FarEnd.meetingLocked(locked, true);
        join(locked, "Ann", null);

        // Each failed attempt runs CONNECTING, FAILED, IDLE, and only FAILED carries a non-zero
        // error. For one attempt the error list therefore reads 0, the cause, 0.
        assertEquals(Arrays.asList(MEETING_STATUS_CONNECTING, MEETING_STATUS_FAILED, MEETING_STATUS_IDLE,
                MEETING_STATUS_CONNECTING, MEETING_STATUS_FAILED, MEETING_STATUS_IDLE), events);
        assertEquals(Arrays.asList(0, MeetingError.MEETING_ERROR_MEETING_NOT_EXIST, 0, 0, MeetingError.MEETING_ERROR_LOCKED, 0), errors);
        // After the failures no meeting is current, which reads as number 0.
        assertEquals(0, service.getCurrentRtcMeetingNumber());
    }

    @Test
    public void waitsForTheHostAndForTheRightPassword() {
        long number = InMeetingTestBase.newMeeting();
        FarEnd.meetingWantsPassword(number, "s3cret");
        // A wrong password leaves the join in CONNECTING rather than failing it.
        join(number, "Ann", "wrong");
        assertEquals(MEETING_STATUS_CONNECTING, service.getMeetingStatus());
        // A second join while one is still connecting is refused with INVALID_STATUS, so the first
        // attempt is left before retrying.
        assertEquals(MeetingError.MEETING_ERROR_INVALID_STATUS, join(number, "Ann", "s3cret"));
        service.leaveCurrentMeeting(false);

        events.clear();
        // With the right password but no host, the join waits in WAITINGFORHOST until the host
        // arrives.
        join(number, "Ann", "s3cret");
        FarEnd.meetingHostArrives(number);
        assertEquals(Arrays.asList(MEETING_STATUS_CONNECTING, MEETING_STATUS_WAITINGFORHOST, MEETING_STATUS_INMEETING), events);
    }

    @Test
    public void leavingKeepsTheMeetingAndTheHostsEndClosesIt() {
        long number = InMeetingTestBase.newMeeting();
        start(number, null);
        // Leaving with false keeps the meeting open, so the attendee join that follows goes
        // straight to INMEETING.
        service.leaveCurrentMeeting(false);
        join(number, "Ann", null);
        assertEquals(MEETING_STATUS_INMEETING, service.getMeetingStatus());
        service.leaveCurrentMeeting(true); // an attendee's end is only a leave
        // The meeting is started again so this service is the host for the end that follows;
        // clearing events drops everything before it.
        start(number, null);
        events.clear();

        // An end by the host yields only DISCONNECTING then IDLE, and the conference is no longer
        // connected.
        service.leaveCurrentMeeting(true);
        assertEquals(Arrays.asList(MEETING_STATUS_DISCONNECTING, MEETING_STATUS_IDLE), events);
        assertNull(service.getCurrentRtcMeetingID());
        assertFalse(ConfMgr.getInstance().isConfConnected());
        // A later join finds the meeting with no host and waits for one.
        join(number, "Ann", null);
        assertEquals(MEETING_STATUS_WAITINGFORHOST, service.getMeetingStatus());
    }

    @Test
    public void pauseHoldsOnlyAMeetingInProgress() {
        // Pausing with no meeting in progress is ignored; the paused flag turns on only once a
        // meeting has started.
        service.pauseCurrentMeeting();
        assertFalse(SDKMeetingMgr.getInstance().isMeetingPaused());
        start(InMeetingTestBase.newMeeting(), null);
        service.pauseCurrentMeeting();
        assertTrue(SDKMeetingMgr.getInstance().isMeetingPaused());
        service.resumeCurrentMeeting();
        assertFalse(SDKMeetingMgr.getInstance().isMeetingPaused());
    }

    @Test
    public void dialOutRunsStartProgressAndCancel() {
        // Dial-out statuses go into the same events list as meeting statuses. Clearing it after
        // the second start leaves only dial-out statuses for the final check.
        DialOutStatusListener dial = events::add;
        service.addDialOutListener(dial);
        long number = InMeetingTestBase.newMeeting();
        start(number, null);
        // Before the far end allows dial-out, the feature reports unsupported and a request
        // returns false. The test leaves and starts again after allowing it.
        assertFalse(service.isDialoutSupported());
        assertFalse(service.dialOutUser("+15550100", "Bob", true));
        service.leaveCurrentMeeting(false);
        FarEnd.meetingAllowsDialOut(number);
        start(number, null);
        events.clear();

        assertTrue(service.dialOutUser("+15550100", "Bob", true));
        // Only one dial-out runs at a time, so a second request while the first is calling returns
        // false.
        assertFalse(service.dialOutUser("+15550101", "Carl", true));
        FarEnd.dialOutRings();
        FarEnd.dialOutAnswered();
        FarEnd.dialOutJoins();
        // Once the callee joins, no dial-out is in progress and the callee is user 1, a
        // call-in-only user.
        assertFalse(service.isDialOutInProgress());
        assertTrue(ConfMgr.getInstance().getUsers().get(1).isPureCallInUser());
        assertTrue(service.dialOutUser("+15550101", "Carl", true));
        FarEnd.dialOutAnswered();
        // cancelDialOut(false) does not cancel the accepted call, while true does and emits
        // CANCELED. With nothing in progress, cancel returns false.
        assertFalse(service.cancelDialOut(false));
        assertTrue(service.cancelDialOut(true));
        assertFalse(service.isDialOutInProgress());
        assertFalse(service.cancelDialOut(true));
        service.removeDialOutListener(dial);

        // The second dial-out has no RINGING entry because the far end only answered it.
        assertEquals(Arrays.<Object>asList(SDKMeetingMgr.DIAL_OUT_CALLING, SDKMeetingMgr.DIAL_OUT_RINGING,
                SDKMeetingMgr.DIAL_OUT_ACCEPTED, SDKMeetingMgr.DIAL_OUT_JOINED, SDKMeetingMgr.DIAL_OUT_CALLING,
                SDKMeetingMgr.DIAL_OUT_ACCEPTED, SDKMeetingMgr.DIAL_OUT_CANCELED), events);
    }

    @Test
    public void roomSystemsPairByCodeAndAreCalledOut() {
        InviteRoomSystemHelper rooms = service.getInviteRoomSystemHelper();
        // Both callbacks feed the shared events list, so pairing results and call-out statuses are
        // checked in one ordered list.
        InviteRoomSystemListener l = new InviteRoomSystemListener() {
            @Override
            public void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long meetingNo) {
                events.add(result);
            }

            @Override
            public void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status) {
                events.add(status);
            }
        };
        rooms.addEventListener(l);
        long number = InMeetingTestBase.newMeeting();
        // This device is handed to the far end as the meeting's room system, and the test later
        // calls out both the helper's listed device and this same object.
        RoomSystemDevice device = new RoomSystemDevice("Room 1", null, "7001", RoomSystemDevice.ROOMDEVICE_H323, RoomSystemDevice.ROOMENCRYPT_AUTO);
        FarEnd.meetingOffersRoomSystems(number, new String[] {"h323.example.com"}, "654321", device);
        FarEnd.roomSystemShowsPairingCode("Board room", "4711");
        join(number, "Ann", null);
        FarEnd.meetingHostArrives(number);
        // This pairing happens while joined as an attendee; its events are cleared after the host
        // start, so the check covers only the pairings made as host.
        rooms.sendMeetingPairingCode(number, "4711");
        service.leaveCurrentMeeting(false);
        start(number, null);
        events.clear();
        // In order: an unknown meeting, a wrong code, then the right code. These give
        // Meeting_Not_Exist, Paringcode_Not_Exist and Success.
        rooms.sendMeetingPairingCode(123456789L, "4711");
        rooms.sendMeetingPairingCode(number, "0000");
        rooms.sendMeetingPairingCode(number, "4711");

        assertTrue(service.isInviteRoomSystemSupported());
        assertArrayEquals(new String[] {"h323.example.com"}, rooms.getH323Address());
        assertEquals("654321", rooms.getH323Password());
        // With no call-out running, cancel returns false. A started call-out can be cancelled
        // until the room answers, after which cancel returns false again.
        assertFalse(rooms.cancelCallOutRoomSystem());
        assertTrue(rooms.callOutRoomSystem(rooms.getRoomDevices().get(0)));
        // The cancelled call-out adds no status to events; only the second call-out's Ring and
        // Success appear.
        assertTrue(rooms.cancelCallOutRoomSystem());
        assertTrue(rooms.callOutRoomSystem(device));
        FarEnd.roomSystemRings();
        FarEnd.roomSystemAnswers();
        assertFalse(rooms.cancelCallOutRoomSystem());
        rooms.removeEventListener(l);

        assertEquals(Arrays.<Object>asList(PairingRoomSystem_Meeting_Not_Exist, PairingRoomSystem_Paringcode_Not_Exist,
                PairingRoomSystem_Success, CallOutRoomSystem_Ring, CallOutRoomSystem_Success), events);
        List<String> h323Users = new ArrayList<>();
        // The paired room and the called-out device both appear as H.323 users, the paired one
        // first.
        for (com.belrozo.videobox.confapp.CmmUser user : ConfMgr.getInstance().getUsers()) {
            if (user.isH323User()) {
                h323Users.add(user.getScreenName());
            }
        }
        assertEquals(Arrays.asList("Board room", "Room 1"), h323Users);
    }

    @Test
    public void aMeetingWebUrlJoinsThatMeetingAndOthersAreLeft() {
        // Links that are not meeting joins, other schemes and the empty string return false and
        // start nothing.
        assertFalse(service.handZoomWebUrl("https://meet.example.com/webinar/register/5"));
        assertFalse(service.handZoomWebUrl("mailto:ann@example.com"));
        assertFalse(service.handZoomWebUrl(""));
        assertTrue(events.isEmpty());

        long number = InMeetingTestBase.newMeeting();
        FarEnd.meetingWantsPassword(number, "pw");
        FarEnd.meetingHostArrives(number);
        // The password and display name come from the link's query parameters, and with the host
        // present the join completes at once.
        assertTrue(service.handZoomWebUrl("https://meet.example.com/j/" + number + "?pwd=pw&uname=Ann"));
        assertEquals(MEETING_STATUS_INMEETING, service.getMeetingStatus());
        assertEquals("Ann", ConfMgr.getInstance().getMyself().getScreenName());
    }

    @Test
    public void aWebUrlWithoutANameAsksForIt() {
        InMeetingEvents prompts = new InMeetingEvents();
        // The test reads the arguments of the last in-meeting callback from prompts.
        InMeetingServiceListener listener = prompts.listener(InMeetingServiceListener.class);
        TestSdk.start().getInMeetingService().addListener(listener);
        long number = InMeetingTestBase.newMeeting();
        FarEnd.meetingHostArrives(number);
        assertTrue(service.handZoomWebUrl("https://meet.example.com/j/" + number));
        TestSdk.start().getInMeetingService().removeListener(listener);
        // With no name in the link, the join stays CONNECTING. The prompt's arguments are false,
        // true and then a handler, and passing a name through that handler sets the screen name.
        assertEquals(MEETING_STATUS_CONNECTING, service.getMeetingStatus());
        assertEquals(Arrays.asList(false, true), Arrays.asList(prompts.lastArgs).subList(0, 2));
        ((InMeetingEventHandler) prompts.lastArgs[2]).setMeetingNamePassword("Ann", null);
        assertEquals("Ann", ConfMgr.getInstance().getMyself().getScreenName());
    }
}
