// Stand-in for the far end: the other participants and the meeting service, and what reaches the
// library from outside it (the camera's frames). The example and tests make their moves here;
// the library's own code never calls it.
package com.belrozo.videobox;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;

public final class FarEnd {
    private FarEnd() {
    }

    /** The service connects the meeting with me in it (the conference app starts if it has not). */
    public static void meetingConnects(long myNodeId, String myName) {
        Mainboard.getMainboard().startSDKConfApp();
        ConfMgr.getInstance().onConfConnected(myNodeId, myName);
    }

    /** The meeting ends: conference status 1 reaches the listeners. */
    public static void meetingEnds() {
        ConfMgr.getInstance().onConfEnded();
    }

    public static void userJoins(long nodeId, String name) {
        ConfMgr.getInstance().onUserJoined(new CmmUser(nodeId, name));
    }

    /** A participant's camera frame (I420: Y, then U, then V) arrives. */
    public static void userSendsVideo(long nodeId, int width, int height, int rotation, byte[] i420) {
        NativeCore.remoteVideo(nodeId, width, height, rotation, i420);
    }

    /** A frame (I420) of what a participant shares arrives. */
    public static void userShares(long nodeId, int width, int height, byte[] i420) {
        NativeCore.remoteShare(nodeId, width, height, i420);
    }

    /** A participant talks: 16-bit PCM samples arrive, mixed with nobody else's. */
    public static void userTalks(long nodeId, byte[] pcm, int sampleRate) {
        NativeCore.remoteAudio(nodeId, pcm, sampleRate);
    }

    /** My camera captures a frame (I420) while no external video source replaces it. */
    public static void cameraCaptures(int width, int height, byte[] i420) {
        NativeCore.cameraFrame(width, height, i420);
    }

    // ---- sessions

    /** A participant joins the session with a custom identity. */
    public static void userJoins(long nodeId, String name, String customIdentity) {
        ConfMgr.getInstance().onUserJoined(new CmmUser(nodeId, name), customIdentity);
    }

    public static void userLeaves(long nodeId) {
        ConfMgr.getInstance().onUserLeft(nodeId);
    }

    /** The service hands the host role to that participant. */
    public static void userBecomesHost(long nodeId) {
        ConfMgr.getInstance().onHostChanged(nodeId);
    }

    /** A participant's camera goes on or off. */
    public static void userVideoChanges(long nodeId, boolean on) {
        ConfMgr.getInstance().onUserVideoChanged(nodeId, on);
    }

    /** A participant joins audio (VoIP) or leaves it, muted or not. */
    public static void userAudioChanges(long nodeId, boolean voip, boolean muted) {
        ConfMgr.getInstance().onUserAudioChanged(nodeId, voip, muted);
    }

    /** A participant is the one talking now. */
    public static void userIsTalking(long nodeId) {
        ConfMgr.getInstance().onUserTalking(nodeId);
    }

    public static void userStartsSharing(long nodeId) {
        ConfMgr.getInstance().getShareObj().onShareStarted(nodeId);
    }

    public static void userStopsSharing(long nodeId) {
        ConfMgr.getInstance().getShareObj().onShareStopped(nodeId);
    }

    /** A participant sends a chat message to one user, or to all for receiver 0. */
    public static void userChats(long senderId, long receiverId, String text) {
        ConfMgr.getInstance().onChatMessage(senderId, receiverId, text);
    }

    /** The host turns chat, or private chat, off or on. */
    public static void chatPolicyChanges(boolean chatOff, boolean privateChatOff) {
        ConfMgr.getInstance().setChatPolicy(chatOff, privateChatOff);
    }

    /** The service keeps a session of that name behind a password. */
    public static void sessionWantsPassword(String sessionName, String password) {
        ConfMgr.getInstance().setSessionPasswordOnService(sessionName, password);
    }

    /** The live stream's status changes at the service (1 in progress, 3 timed out, 4 failed, 5 ended). */
    public static void liveStreamStatusChanges(int status) {
        ConfMgr.getInstance().onLiveStreamStatus(status);
    }

    /** The engine reports an error with its detail. */
    public static void sessionError(int errorCode, int detail) {
        NativeCore.sessionEvent("onError", errorCode, detail);
    }
}
