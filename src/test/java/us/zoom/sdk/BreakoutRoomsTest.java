/*
 * Exercises the breakout-room controller from both sides. As host the user creates rooms, assigns
 * users, starts and stops them and handles help requests; as attendee it joins a room opened by
 * another host. Helpers come back non-null only while the feature is on and the user holds the
 * matching right. Each gain or loss of a right reaches the registered listener as a notification.
 * calls() reduces the recorded calls to their names so the order can be compared.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.FarEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BreakoutRoomsTest extends InMeetingTestBase {
    private InMeetingBOController bo;
    private InMeetingBOControllerListener listener;

    /** In a meeting with Bob and Carol, as its host. */
    @Before
    public void setUp() {
        // The user is host before breakout rooms are enabled; the rights notifications only appear
        // once the feature is turned on.
        FarEnd.userBecomesHost(me);
        bo = service.getInMeetingBOController();
        listener = events.listener(InMeetingBOControllerListener.class);
        bo.addListener(listener);
    }

    @After
    public void tearDown() {
        // Pairs with the addListener in setUp, so the listener is not left registered after the
        // test.
        bo.removeListener(listener);
    }

    /** The listener calls so far, by name only. */
    private List<String> calls() {
        List<String> names = new ArrayList<>();
        for (String call : events.take()) {
            // Each recorded call starts with the method name and a space, so the text before the
            // first space is the name; a call with no space makes indexOf return -1 and substring
            // throw.
            names.add(call.substring(0, call.indexOf(' ')));
        }
        return names;
    }

    /** Two running rooms: Bob in the first, Carol in the second. */
    private IBOAdmin startTwoRooms() {
        // startBO succeeds here because each created room has a user, as the canStartBO checks in
        // the first test require.
        FarEnd.breakoutRoomsEnabled(true);
        IBOCreator creator = bo.getBOCreatorHelper();
        assertTrue(creator.assignUserToBO("Bob", creator.createBO("Room A")));
        assertTrue(creator.assignUserToBO("Carol", creator.createBO("Room B")));
        IBOAdmin admin = bo.getBOAdminHelper();
        assertTrue(admin.startBO());
        return admin;
    }

    @Test
    public void hostCreatesAssignsAndRunsBreakoutRooms() {
        // No creator helper before the feature is enabled, even for the host.
        assertNull(bo.getBOCreatorHelper());
        FarEnd.breakoutRoomsEnabled(true);
        IBOCreator creator = bo.getBOCreatorHelper();
        IBOAdmin admin = bo.getBOAdminHelper();
        String a = creator.createBO("Room A");
        String b = creator.createBO("Room B");
        assertTrue(creator.assignUserToBO("Bob", a));
        // Room b has no user yet, so starting is refused.
        assertFalse(admin.canStartBO());
        assertTrue(creator.assignUserToBO("Carol", b));
        assertTrue(creator.updateBOName("Quiet room", b));
        assertTrue(admin.canStartBO());
        assertTrue(admin.startBO());
        assertTrue(bo.isBOStarted());
        // A room cannot be removed while the rooms are running.
        assertFalse(creator.removeBO(a));

        IBOData data = bo.getBODataHelper();
        assertEquals(Arrays.asList(a, b), data.getBOMeetingIDList());
        IBOMeeting room = data.getBOMeetingByID(b);
        assertEquals("Quiet room", room.getBoName());
        // The user id is passed as a string, String.valueOf(BOB), and the moved user is appended
        // after the one already in room b.
        assertTrue(admin.switchAssignedUserToRunningBO(String.valueOf(BOB), b));
        assertEquals(Arrays.asList("Carol", "Bob"), room.getBoUserList());
        assertTrue(admin.broadcastMessage("Five minutes left"));
        assertTrue(admin.stopBO());
        assertFalse(bo.isBOStarted());
        // Only the three rights grants are recorded; starting, switching, broadcasting and
        // stopping add no listener calls.
        assertEquals(Arrays.asList("onHasCreatorRightsNotification", "onHasAdminRightsNotification",
                "onHasDataHelperRightsNotification"), calls());
    }

    @Test
    public void anAdminWhoseIdWasClearedRefusesEverythingButStillHearsHelpRequests() {
        IBOAdmin admin = startTwoRooms();
        List<String> help = new ArrayList<>();
        // The callback receives the name of each user who asks for help.
        admin.setEvent(help::add);
        FarEnd.breakoutUserAsksForHelp("Bob");
        // Ignoring succeeds once, and a second call for the same user returns false.
        assertTrue(admin.ignoreUserHelpRequest("Bob"));
        assertFalse(admin.ignoreUserHelpRequest("Bob"));
        // Drops the calls recorded so far so the last assertion sees only the rights losses.
        events.take();

        // Making BOB host takes the rights away: the getter returns null and the old admin object
        // refuses each action.
        FarEnd.userBecomesHost(BOB);
        assertNull(bo.getBOAdminHelper());
        assertFalse(admin.stopBO());
        assertFalse(admin.broadcastMessage("Back soon"));
        assertFalse(admin.switchAssignedUserToRunningBO("Carol", "bo1"));
        List<String> ignored = new ArrayList<>();
        // Replacing the callback after the rights are lost has no effect: the later request still
        // lands in the first list and the new one stays empty.
        admin.setEvent(ignored::add);
        FarEnd.breakoutUserAsksForHelp("Carol");
        assertEquals(Arrays.asList("Bob", "Carol"), help);
        assertTrue(ignored.isEmpty());
        assertEquals(Arrays.asList("onLostCreatorRightsNotification", "onLostAdminRightsNotification",
                "onLostDataHelperRightsNotification"), calls());
    }

    @Test
    public void anAttendeeJoinsItsRoomAndTheHostAnswersItsRequestForHelp() {
        // With BOB as host this user has no creator or admin rights and no attendee helper until a
        // room including it is opened.
        FarEnd.userBecomesHost(BOB);
        FarEnd.breakoutRoomsEnabled(true);
        assertNull(bo.getBOAttendeeHelper());
        // Opening a room that lists this user grants attendee rights and makes the helper
        // available.
        FarEnd.hostOpensBreakoutRoom("Room A", "Me", "Carol");
        IBOAttendee attendee = bo.getBOAttendeeHelper();
        List<String> heard = new ArrayList<>();
        attendee.setEvent(new IBOAttendeeEvent() {
            @Override
            public void onHelpRequestHandleResultReceived(boolean accepted) {
                heard.add("accepted " + accepted);
            }

            @Override
            public void onHostJoinedThisBOMeeting() {
                heard.add("host joined");
            }
        });
        assertEquals("Room A", attendee.getBoName());
        // Help can be requested only after joining the room.
        assertFalse(attendee.requestForHelp());
        assertTrue(attendee.joinBo());
        assertTrue(bo.isInBOMeeting());
        assertTrue(attendee.requestForHelp());
        assertFalse(attendee.isHostInThisBO());
        // Accepting the request reports the result first and the host joining second, in that
        // order.
        FarEnd.hostAnswersHelpRequest(true);
        assertTrue(attendee.isHostInThisBO());
        assertEquals(Arrays.asList("accepted true", "host joined"), heard);
        assertTrue(attendee.leaveBo());
        assertFalse(bo.isInBOMeeting());
        // Only the attendee right was granted; joining and leaving add no listener calls.
        assertEquals(Collections.singletonList("onHasAttendeeRightsNotification"), calls());
    }
}
