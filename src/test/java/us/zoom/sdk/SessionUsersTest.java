/*
 * Tests participant listing and user management on the lobby session that SessionTestBase sets up.
 * Remote changes are driven through FarEnd; each test checks both the session's user list and the
 * Recorder log.
 */
package us.zoom.sdk;

import static org.junit.Assert.*;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.Arrays;

import org.junit.Test;

/** Jobs S3 (participants) and S4 (managing users). */
public class SessionUsersTest extends SessionTestBase {

    @Test
    public void participantsComeAndGo() {
        ZoomInstantSDKUser me = session.getMySelf();
        ZoomInstantSDKUser bob = user("Bob");
        // The list order is join order, so the local user comes first.
        assertEquals(Arrays.asList(me, bob), session.getAllUsers());
        // getUser must return the very object that is in the list, not an equal copy.
        assertSame(bob, session.getUser(bob.getUserId()));
        assertEquals("bob-7", bob.getCustomIdentity());
        assertEquals(ZoomInstantSDKAudioStatus.ZoomInstantSDKAudioType.ZoomInstantSDKAudioType_None, bob.getAudioStatus().getAudioType());
        assertFalse(bob.getVideoStatus().isOn());
        assertEquals(ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_None, bob.getShareStatus());
        assertTrue(me.isHost());
        assertFalse(bob.isHost());

        // The id is kept because the lookup by name can no longer find Bob once he has left.
        String bobId = bob.getUserId();
        FarEnd.userJoins(300, "Carol", "");
        FarEnd.userLeaves(BOB);
        // Log order follows far-end event order: Carol joins before Bob leaves.
        assertEquals(Arrays.asList("userJoin Carol", "userLeave Bob"), events.log);
        assertNull(session.getUser(bobId));
        assertEquals(Arrays.asList(me, user("Carol")), session.getAllUsers());
    }

    @Test
    public void theLocalUserIsLeftOutOfJoinsAndOfTheLeavesOnLeaving() {
        // Leaves and rejoins with nobody else present, so the fresh log holds only "join" and no
        // userJoin for the local user.
        sdk.leaveSession(false);
        idle();
        events.log.clear();
        session = join(context("lobby", "me", null));
        assertEquals(Arrays.asList("join"), events.log);

        FarEnd.userJoins(BOB, "Bob", "");
        sdk.leaveSession(false);
        idle();
        // On leaving, only Bob's departure is reported and "me" never shows in userJoin or
        // userLeave.
        assertEquals(Arrays.asList("join", "userJoin Bob", "userLeave Bob", "leave"), events.log);
    }

    @Test
    public void hostAndManagerLookups() {
        ZoomInstantSDKUser me = session.getMySelf();
        ZoomInstantSDKUser bob = user("Bob");
        ZoomInstantSDKUserHelper users = sdk.getUserHelper();

        // Granting and revoking both fire onUserManagerChanged, which gives the two "manager Bob"
        // lines.
        assertTrue(users.makeManager(bob));
        assertTrue(bob.isManager());
        assertTrue(users.revokeManager(bob));
        assertFalse(bob.isManager());

        assertTrue(users.changeName("Robert", bob));
        assertEquals("Robert", bob.getUserName());

        // Host moves to Bob and is taken from me; after that, making Bob manager is refused.
        assertTrue(users.makeHost(bob));
        assertTrue(bob.isHost());
        assertFalse(me.isHost());
        assertFalse(users.makeManager(bob));
        // The rename is logged with the new name, and the later host change already sees "Robert".
        assertEquals(Arrays.asList("manager Bob", "manager Bob", "name Robert", "host Robert"), events.log);

        // The host role returns to the local node before Robert is removed.
        FarEnd.userBecomesHost(ConfMgr.getInstance().getMyNodeId());
        assertTrue(me.isHost());
        // Zero is the success code; removal also logs a userLeave and shrinks the list to me.
        assertEquals(0, users.removeUser(user("Robert")));
        assertEquals("userLeave Robert", events.log.get(events.log.size() - 1));
        assertEquals(Arrays.asList(me), session.getAllUsers());
    }

    @Test
    public void unknownUsersAreRefused() {
        ZoomInstantSDKUserHelper users = sdk.getUserHelper();
        assertFalse(users.makeHost(null));
        assertFalse(users.makeManager(null));
        assertFalse(users.changeName("x", null));
        // Null and self are refused with different nonzero codes, pinned here as 7 and 1.
        assertEquals(7, users.removeUser(null));
        assertEquals(1, users.removeUser(session.getMySelf()));
    }
}
