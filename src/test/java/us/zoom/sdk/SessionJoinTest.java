/*
 * Tests starting the SDK, joining and leaving sessions, and the session password flow. It builds
 * on SessionTestBase, which supplies sdk, an already joined session, an events listener that logs
 * callbacks as short strings, and the join, context and idle helpers. Callbacks reach events.log
 * only after idle() runs the looper, so tests idle before reading the log. For a password, the
 * listener's passwordHandler either submits one or leaves.
 */
package us.zoom.sdk;

import static org.junit.Assert.*;

import com.belrozo.videobox.FarEnd;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Jobs S1 (initialise), S2 (join and leave), S10 (session password). */
public class SessionJoinTest extends SessionTestBase {

    @Test
    public void initializeChecksItsInputAndRunsOnce() {
        assertEquals("https://sessions.example", PARAMS.domain);
        // initialize returns 7 for a null context, null params, or params with no domain; with a
        // domain it returns 0 even though the base setup already initialized, and the domain is
        // kept as given.
        assertEquals(7, sdk.initialize(null, PARAMS));
        assertEquals(7, sdk.initialize(RuntimeEnvironment.getApplication(), null));
        ZoomInstantSDKInitParams other = new ZoomInstantSDKInitParams();
        assertEquals(7, sdk.initialize(RuntimeEnvironment.getApplication(), other));
        other.domain = "other.example";
        assertEquals(0, sdk.initialize(RuntimeEnvironment.getApplication(), other));
        assertEquals("other.example", other.domain);
        assertNotNull(sdk.getSDKVersion());
    }

    @Test
    public void removedDelegateHearsNothing() {
        // With the listener removed, a user joining adds nothing to the log.
        sdk.removeListener(events);
        FarEnd.userJoins(300, "Carol", "");
        assertTrue(events.log.isEmpty());
    }

    @Test
    public void joinsAndLeavesASession() {
        assertTrue(sdk.isInSession());
        assertSame(session, sdk.getSession());
        assertEquals("lobby", session.getSessionName());
        assertEquals("me", session.getSessionHostName());
        assertSame(session.getMySelf(), session.getSessionHost());

        // Leaving returns 0 and, once the looper runs, logs Bob leaving and then the session
        // leave; with no session a second leave returns 1.
        assertEquals(0, sdk.leaveSession(false));
        idle();
        assertEquals(Arrays.asList("userLeave Bob", "leave"), events.log);
        assertFalse(sdk.isInSession());
        assertEquals(1, sdk.leaveSession(false));

        events.log.clear();
        // After leaving, a fresh join logs only "join" and keeps the new name and password.
        ZoomInstantSDKSession again = join(context("lobby 2", "me", "pw"));
        assertEquals(Arrays.asList("join"), events.log);
        assertEquals("lobby 2", again.getSessionName());
        assertEquals("pw", again.getSessionPassword());
    }

    @Test
    public void namesAreCheckedAndCut() {
        sdk.leaveSession(false);
        idle();
        events.log.clear();
        // A null session or user name makes joinSession return null at once, and a slash in the
        // session name is refused too; all three log "error 7" once the looper runs.
        assertNull(sdk.joinSession(context(null, "me", null)));
        assertNull(sdk.joinSession(context("lobby", null, null)));
        ZoomInstantSDKSession refused = sdk.joinSession(context("no/slash", "me", null));
        idle();
        assertEquals(Arrays.asList("error 7", "error 7", "error 7"), events.log);
        assertNull(refused);
        assertFalse(sdk.isInSession());

        // Each 200-character value is cut to 150 in the context itself. The session name ends with
        // a slash at position 201, so the cut removes it and the join succeeds, which shows the
        // cut comes before the slash check.
        String longName = new String(new char[200]).replace('\0', 'a');
        ZoomInstantSDKSessionContext context = context(longName + "/", longName, longName);
        join(context);
        assertTrue(sdk.isInSession());
        assertEquals(150, context.sessionName.length());
        assertEquals(150, context.userName.length());
        assertEquals(150, context.sessionPassword.length());
    }

    @Test
    public void aSessionWithAPasswordAsksForIt() {
        sdk.leaveSession(false);
        idle();
        FarEnd.sessionWantsPassword("vault", "secret");
        events.log.clear();
        // A password-protected session joined with no password logs needPassword and does not
        // enter the session.
        join(context("vault", "me", null));
        assertEquals(Arrays.asList("needPassword"), events.log);
        assertFalse(sdk.isInSession());

        // An empty password returns 7 at once; a wrong one returns 0 but logs wrongPassword after
        // idling; the right one joins, and the session then holds it.
        assertEquals(7, events.passwordHandler.inputSessionPassword(""));
        assertEquals(0, events.passwordHandler.inputSessionPassword("guess"));
        idle();
        assertEquals(0, events.passwordHandler.inputSessionPassword("secret"));
        idle();
        assertEquals(Arrays.asList("needPassword", "wrongPassword", "join"), events.log);
        assertTrue(sdk.isInSession());
        assertEquals("secret", sdk.getSession().getSessionPassword());
    }

    @Test
    public void leavingInsteadOfGivingThePassword() {
        sdk.leaveSession(false);
        idle();
        FarEnd.sessionWantsPassword("vault 2", "secret");
        events.log.clear();
        // A wrong password in the context leads straight to wrongPassword, with no needPassword.
        // Leaving through the handler returns 0 the first time and 1 once nothing is pending.
        join(context("vault 2", "me", "wrong"));
        assertEquals(0, events.passwordHandler.leaveSessionIgnorePassword());
        idle();
        assertEquals(Arrays.asList("wrongPassword", "leave"), events.log);
        assertFalse(sdk.isInSession());
        assertEquals(1, events.passwordHandler.leaveSessionIgnorePassword());
    }
}
