/*
 * Sets up every instant-SDK session test in the same way. Before each test it initializes the SDK,
 * registers a Recorder as listener, joins session "lobby" as "me" and has Bob join from the far
 * end, then clears the log so each test sees only its own callbacks. Joining and leaving both
 * drain the Robolectric main looper, so callbacks posted to the main thread have reached the
 * Recorder before any assertion. After each test the session is left if still open and the
 * listener removed.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.FarEnd;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** In a session "lobby" as "me", with Bob (200) in it; the delegate records what it is told. */
@RunWith(RobolectricTestRunner.class)
public abstract class SessionTestBase {
    /**
     * Shared by every test; the static block fills in its domain before any instance runs
     * initialize.
     */
    static final ZoomInstantSDKInitParams PARAMS = new ZoomInstantSDKInitParams();
    /**
     * Far-end node id for Bob, used both when he joins and in FarEnd.userLeaves(BOB).
     */
    static final long BOB = 200;

    static {
        PARAMS.domain = "sessions.example";
    }

    final ZoomInstantSDK sdk = ZoomInstantSDK.getInstance();
    final Recorder events = new Recorder();
    ZoomInstantSDKSession session;

    @Before
    public void joinLobby() {
        // A nonzero result fails the test in setup, before any listener or session exists.
        assertEquals(0, sdk.initialize(RuntimeEnvironment.getApplication(), PARAMS));
        sdk.addListener(events);
        session = join(context("lobby", "me", null));
        // Bob joins after "me", which is why getAllUsers lists me first and Bob second.
        FarEnd.userJoins(BOB, "Bob", "bob-7");
        // Drops the "join" and "userJoin Bob" lines, so each test's log starts empty.
        events.log.clear();
    }

    @After
    public void leave() {
        // Tests may end already outside the session; leaving only when still in one avoids a
        // second leaveSession call.
        if (sdk.isInSession()) {
            sdk.leaveSession(false);
            // Drained before removeListener so the "leave" callback still reaches this test's
            // Recorder.
            idle();
        }
        sdk.removeListener(events);
    }

    static ZoomInstantSDKSessionContext context(String name, String user, String password) {
        ZoomInstantSDKSessionContext context = new ZoomInstantSDKSessionContext();
        context.sessionName = name;
        context.userName = user;
        context.sessionPassword = password;
        return context;
    }

    /**
     * joinSession's result is returned only after idle(), so join and userJoin callbacks are
     * already logged.
     */
    ZoomInstantSDKSession join(ZoomInstantSDKSessionContext context) {
        ZoomInstantSDKSession joined = sdk.joinSession(context);
        idle();
        return joined;
    }

    /**
     * Runs every task queued on the Robolectric main looper; the SDK's callbacks arrive through
     * it.
     */
    static void idle() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Linear search by current display name; returns the first match, or null when none. After a
     * rename, look the user up by the new name.
     */
    ZoomInstantSDKUser user(String name) {
        for (ZoomInstantSDKUser user : session.getAllUsers()) {
            if (user.getUserName().equals(name)) return user;
        }
        return null;
    }

    /**
     * Comma-joined names in list order; a null entry prints as "null" and an empty list gives "",
     * e.g. [Bob, Carol] gives "Bob,Carol".
     */
    static String names(List<ZoomInstantSDKUser> users) {
        List<String> names = new ArrayList<>();
        for (ZoomInstantSDKUser u : users) names.add(u == null ? null : u.getUserName());
        return String.join(",", names);
    }

    /** Records each callback as one line, and the objects handed over last. */
    static class Recorder implements ZoomInstantSDKDelegate {
        /**
         * One entry per callback in arrival order, e.g. "userJoin Carol" or "host Robert"; tests
         * compare it as a whole list.
         */
        final List<String> log = new ArrayList<>();
        ZoomInstantSDKPasswordHandler passwordHandler;
        ZoomInstantSDKChatMessage message;
        ZoomInstantSDKAudioRawData audio;

        public void onSessionJoin() { log.add("join"); }
        public void onSessionLeave() { log.add("leave"); }
        public void onError(int code) { log.add("error " + code); }
        public void onUserJoin(ZoomInstantSDKUserHelper h, List<ZoomInstantSDKUser> l) { log.add("userJoin " + names(l)); }
        public void onUserLeave(ZoomInstantSDKUserHelper h, List<ZoomInstantSDKUser> l) { log.add("userLeave " + names(l)); }
        public void onUserVideoStatusChanged(ZoomInstantSDKVideoHelper h, List<ZoomInstantSDKUser> l) { log.add("video " + names(l)); }
        public void onUserAudioStatusChanged(ZoomInstantSDKAudioHelper h, List<ZoomInstantSDKUser> l) { log.add("audio " + names(l)); }
        public void onUserShareStatusChanged(ZoomInstantSDKShareHelper h, ZoomInstantSDKUser u, ZoomInstantSDKShareStatus s) { log.add("share " + u.getUserName() + " " + s); }
        public void onLiveStreamStatusChanged(ZoomInstantSDKLiveStreamHelper h, ZoomInstantSDKLiveStreamStatus s) { log.add("live " + s); }
        /**
         * A null message is still logged, as "chat null", and also stored.
         */
        public void onChatNewMessageNotify(ZoomInstantSDKChatHelper h, ZoomInstantSDKChatMessage m) { message = m; log.add("chat " + (m == null ? null : m.getContent())); }
        public void onUserHostChanged(ZoomInstantSDKUserHelper h, ZoomInstantSDKUser u) { log.add("host " + u.getUserName()); }
        public void onUserManagerChanged(ZoomInstantSDKUser u) { log.add("manager " + u.getUserName()); }
        public void onUserNameChanged(ZoomInstantSDKUser u) { log.add("name " + u.getUserName()); }
        public void onUserActiveAudioChanged(ZoomInstantSDKAudioHelper h, List<ZoomInstantSDKUser> l) { log.add("talking " + names(l)); }
        /**
         * The need-password and wrong-password callbacks both keep their handler so a test can
         * answer it later.
         */
        public void onSessionNeedPassword(ZoomInstantSDKPasswordHandler h) { passwordHandler = h; log.add("needPassword"); }
        public void onSessionPasswordWrong(ZoomInstantSDKPasswordHandler h) { passwordHandler = h; log.add("wrongPassword"); }
        /**
         * Logs the buffer length and keeps the data object for inspection.
         */
        public void onMixedAudioRawDataReceived(ZoomInstantSDKAudioRawData d) { audio = d; log.add("mixedAudio " + d.getBufferLen()); }
        public void onOneWayAudioRawDataReceived(ZoomInstantSDKAudioRawData d, ZoomInstantSDKUser u) { log.add("audioOf " + u.getUserName()); }
    }
}
