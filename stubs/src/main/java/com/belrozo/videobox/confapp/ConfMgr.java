// Stand-in for the engine's conference manager: the one meeting's state (connected, users by node id,
// my own node id, the video session), set by the engine's calls and read back by the SDK.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ConfMgr {
    /** Conference status sent when the meeting ends (the SDK's raw-data helpers stop on it). */
    public static final int CONF_STATUS_ENDED = 1;

    private static final ConfMgr instance = new ConfMgr();

    private boolean connected;
    private long myNodeId;
    private final Map<Long, CmmUser> users = new LinkedHashMap<>();
    private VideoSessionMgr videoObj;

    public static ConfMgr getInstance() {
        return instance;
    }

    public boolean isConfConnected() {
        return connected;
    }

    public VideoSessionMgr getVideoObj() {
        return videoObj;
    }

    public CmmUser getMyself() {
        return users.get(myNodeId);
    }

    public CmmUser getUserById(long nodeId) {
        return users.get(nodeId);
    }

    public long getMyNodeId() {
        return myNodeId;
    }

    /** The conference app starts: the video session exists from now on. */
    public void onConfAppCreated() {
        if (videoObj == null) {
            videoObj = new VideoSessionMgr();
        }
    }

    /** The meeting is connected with me in it. */
    public void onConfConnected(long myNodeId, String myName) {
        this.myNodeId = myNodeId;
        users.clear();
        users.put(myNodeId, new CmmUser(myNodeId, myName));
        connected = true;
    }

    public void onUserJoined(CmmUser user) {
        users.put(user.getNodeId(), user);
        sessionEvent("onUserJoin", ids(user.getNodeId()));
    }

    public CmmUser onUserLeft(long nodeId) {
        if (users.containsKey(nodeId)) {
            sessionEvent("onUserLeft", ids(nodeId));
        }
        return users.remove(nodeId);
    }

    /** The meeting ends: listeners hear status 1 while the state is still there, then it is cleared. */
    public void onConfEnded() {
        ConfUI.getInstance().onConfStatusChanged2(CONF_STATUS_ENDED, 0);
        connected = false;
        users.clear();
        myNodeId = 0;
    }

    // ---- sessions (the session SDK): joining by name, password, roles, audio, video, chat, live stream

    private static final int NOT_ALLOWED = 1;
    private static final int LIVE_STREAM_CONNECTING = 2;
    private static final int LIVE_STREAM_ENDED = 5;

    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Map<String, String> sessionPasswords = new java.util.HashMap<>();
    private final ShareSessionMgr shareObj = new ShareSessionMgr();
    private long nextNodeId = 16778240;
    private String sessionName, sessionPassword;
    private String[] pendingJoin;
    private boolean chatOff, privateChatOff;
    private boolean liveStreaming;
    private final List<long[]> audioBlocks = new ArrayList<>();

    /** The engine's events to the SDK's conference event object, as the native core sends them. */
    static void sessionEvent(String name, Object... args) {
        com.belrozo.videobox.NativeCore.sessionEvent(name, args);
    }

    private static List<Integer> ids(long... nodeIds) {
        List<Integer> list = new ArrayList<>();
        for (long id : nodeIds) {
            list.add((int) id);
        }
        return list;
    }

    public ShareSessionMgr getShareObj() {
        return shareObj;
    }

    public int getUserCount() {
        return users.size();
    }

    public CmmUser getUserAt(int index) {
        return index < 0 || index >= users.size() ? null : new ArrayList<>(users.values()).get(index);
    }

    public String getSessionName() {
        return sessionName;
    }

    public String getSessionPassword() {
        return sessionPassword;
    }

    /** The service holds a session of that name behind a password. */
    public void setSessionPasswordOnService(String name, String password) {
        sessionPasswords.put(name, password);
    }

    /**
     * Asks the service to join. With the right password (or none wanted) the session is joined at
     * once; the SDK hears of it, or of a password wanted (none given) or wrong, by later events.
     */
    public int joinSession(String name, String userName, String password) {
        if (connected || pendingJoin != null) {
            return NOT_ALLOWED;
        }
        pendingJoin = new String[] {name, userName, password};
        checkPassword(password);
        return 0;
    }

    private void checkPassword(String password) {
        String required = sessionPasswords.get(pendingJoin[0]);
        if (required == null || required.equals(password)) {
            connectSession(password);
        } else {
            postSessionEvent(password == null || password.isEmpty() ? "onConferenceNeedPassword" : "onConferencePasswordWrong");
        }
    }

    private void postSessionEvent(final String name, final Object... args) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sessionEvent(name, args);
            }
        });
    }

    public int inputPassword(String password) {
        if (pendingJoin == null) {
            return NOT_ALLOWED;
        }
        checkPassword(password);
        return 0;
    }

    public int cancelPassword() {
        if (pendingJoin == null) {
            return NOT_ALLOWED;
        }
        pendingJoin = null;
        postSessionEvent("onConfLeave");
        return 0;
    }

    private void connectSession(String password) {
        sessionName = pendingJoin[0];
        sessionPassword = password;
        String userName = pendingJoin[1];
        pendingJoin = null;
        com.belrozo.videobox.mainboard.Mainboard.getMainboard().startSDKConfApp();
        long myId = nextNodeId++;
        onConfConnected(myId, userName);
        getMyself().setHost(true);
        postSessionEvent("updateSessionAndUser");
        postSessionEvent("onConfJoin");
        postSessionEvent("onUserJoin", ids(myId));
    }

    /** Leaves the session (end: for everyone); the SDK hears it as events. */
    public int leaveSession(boolean end) {
        if (!connected) {
            return NOT_ALLOWED;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                sessionEvent("simulationUserLeft");
                sessionEvent("retMyUser");
                sessionEvent("onConfLeave");
                com.belrozo.videobox.NativeCore.sessionLeft();
                sessionName = null;
                sessionPassword = null;
                liveStreaming = false;
                if (shareObj.getActiveSharer() != 0) {
                    shareObj.onShareStopped(shareObj.getActiveSharer());
                }
                onConfEnded();
                sessionEvent("onPrepareUnloadMeetingModule");
            }
        });
        return 0;
    }

    /** A user joins the session with a custom identity. */
    public void onUserJoined(CmmUser user, String participantID) {
        user.setParticipantID(participantID);
        onUserJoined(user);
    }

    private boolean amHost() {
        CmmUser me = getMyself();
        return me != null && me.isHost();
    }

    public boolean makeHost(long nodeId) {
        CmmUser user = users.get(nodeId);
        if (!amHost() || user == null || nodeId == myNodeId) {
            return false;
        }
        onHostChanged(nodeId);
        return true;
    }

    public void onHostChanged(long nodeId) {
        for (CmmUser user : users.values()) {
            user.setHost(user.getNodeId() == nodeId);
        }
        sessionEvent("onUserHostChanged", (int) nodeId);
    }

    public boolean assignCoHost(long nodeId, boolean coHost) {
        CmmUser user = users.get(nodeId);
        if (!amHost() || user == null || nodeId == myNodeId) {
            return false;
        }
        user.setCoHost(coHost);
        sessionEvent("onUserManagerChanged", (int) nodeId);
        return true;
    }

    /** My own name, or anyone's by the host. */
    public boolean changeUserName(long nodeId, String name) {
        CmmUser user = users.get(nodeId);
        if (user == null || name == null || name.isEmpty() || (nodeId != myNodeId && !amHost())) {
            return false;
        }
        user.setScreenName(name);
        sessionEvent("onUserNameChanged", (int) nodeId);
        return true;
    }

    public boolean expelUser(long nodeId) {
        if (!amHost() || !users.containsKey(nodeId) || nodeId == myNodeId) {
            return false;
        }
        onUserLeft(nodeId);
        return true;
    }

    public int startVoip() {
        return setAudioType(0);
    }

    public int stopVoip() {
        return setAudioType(2);
    }

    private int setAudioType(long type) {
        CmmUser me = getMyself();
        if (me == null) {
            return NOT_ALLOWED;
        }
        me.getAudioStatusObj().audiotype = type;
        sessionEvent("onUserAudioStatusChanged", ids(myNodeId));
        return 0;
    }

    /** Mutes or unmutes a user who joined audio: myself, or anyone by the host. */
    public int muteAudio(long nodeId, boolean mute) {
        CmmUser user = users.get(nodeId);
        if (user == null || user.getAudioStatusObj().audiotype != 0 || (nodeId != myNodeId && !amHost())) {
            return NOT_ALLOWED;
        }
        user.getAudioStatusObj().isMuted = mute;
        sessionEvent("onUserAudioStatusChanged", ids(nodeId));
        return 0;
    }

    /** A user's audio status changes at the far end (joins VoIP, mutes). */
    public void onUserAudioChanged(long nodeId, boolean voip, boolean muted) {
        CmmUser user = users.get(nodeId);
        user.getAudioStatusObj().audiotype = voip ? 0 : 2;
        user.getAudioStatusObj().isMuted = muted;
        sessionEvent("onUserAudioStatusChanged", ids(nodeId));
    }

    /** The user talks now; the others are silent. */
    public void onUserTalking(long nodeId) {
        for (CmmUser user : users.values()) {
            user.getAudioStatusObj().isTalking = user.getNodeId() == nodeId;
        }
        sessionEvent("onUserActiveAudioChanged", ids(nodeId));
    }

    /** A block of audio reached me: its rate and length count in the audio statistics. */
    public void onAudioBlock(int sampleRate, int bytes) {
        audioBlocks.add(new long[] {System.currentTimeMillis(), sampleRate, bytes});
    }

    /** Sample rate, blocks in the last second, bytes per block of the latest block; null if none. */
    public int[] getAudioStatistic() {
        if (audioBlocks.isEmpty()) {
            return null;
        }
        long[] last = audioBlocks.get(audioBlocks.size() - 1);
        int recent = 0;
        for (long[] block : audioBlocks) {
            if (last[0] - block[0] < 1000) {
                recent++;
            }
        }
        return new int[] {(int) last[1], recent, (int) last[2]};
    }

    public int startMyVideo(boolean on) {
        CmmUser me = getMyself();
        if (me == null) {
            return NOT_ALLOWED;
        }
        onUserVideoChanged(myNodeId, on);
        return 0;
    }

    public void onUserVideoChanged(long nodeId, boolean on) {
        users.get(nodeId).getVideoStatusObj().isSending = on;
        sessionEvent("onUserVideoStatusChanged", ids(nodeId));
        com.belrozo.videobox.NativeCore.videoStatusChanged(nodeId, on);
    }

    public boolean isChatOff() {
        return chatOff;
    }

    public boolean isPrivateChatOff() {
        return privateChatOff;
    }

    public void setChatPolicy(boolean chatOff, boolean privateChatOff) {
        this.chatOff = chatOff;
        this.privateChatOff = privateChatOff;
    }

    /** Sends my message to one user, or to all for receiver 0; it comes back to me as sent. */
    public int sendChatMessage(long receiverId, String content) {
        if (!connected || chatOff || (receiverId != 0 && (privateChatOff || !users.containsKey(receiverId)))) {
            return NOT_ALLOWED;
        }
        onChatMessage(myNodeId, receiverId, content);
        return 0;
    }

    public void onChatMessage(long senderId, long receiverId, String content) {
        us.zoom.internal.chat.RTCConfMessageItem item = new us.zoom.internal.chat.RTCConfMessageItem();
        item.senderUserId = (int) senderId;
        item.receiverUserId = (int) receiverId;
        item.contect = content;
        item.timeStamp = System.currentTimeMillis();
        item.isChattoAll = receiverId == 0;
        item.isSelfSend = senderId == myNodeId;
        sessionEvent("onChatNewMessageNotify", item);
    }

    /** 0 when I may start a live stream: in the session as its host, with none running. */
    public int canStartLiveStream() {
        return connected && amHost() && !liveStreaming ? 0 : NOT_ALLOWED;
    }

    public int startLiveStream(String streamingUrl, String streamingName, String streamingKey) {
        if (canStartLiveStream() != 0 || streamingUrl == null || streamingKey == null) {
            return NOT_ALLOWED;
        }
        liveStreaming = true;
        onLiveStreamStatus(LIVE_STREAM_CONNECTING);
        return 0;
    }

    public int stopLiveStream() {
        if (!liveStreaming) {
            return NOT_ALLOWED;
        }
        onLiveStreamStatus(LIVE_STREAM_ENDED);
        return 0;
    }

    /** The live stream's status as the service reports it (1 in progress ... 5 ended). */
    public void onLiveStreamStatus(int status) {
        liveStreaming = status == 1 || status == LIVE_STREAM_CONNECTING;
        sessionEvent("onLiveStreamStatusChange", status);
    }
}
