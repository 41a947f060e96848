// Stand-in for the engine's conference manager: the one meeting's state (connected, users by node id,
// my own node id, the video session, the chat), set by the engine's calls and read back by the SDK.
package com.belrozo.videobox.confapp;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.LinkedHashMap;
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
        chatMessages.clear();
        users.put(myNodeId, new CmmUser(myNodeId, myName));
        connected = true;
    }

    public void onUserJoined(CmmUser user) {
        users.put(user.getNodeId(), user);
        SdkConfUIBridge.getInstance().onUserEvents(USER_EVENT_JOINED, java.util.Collections.singletonList(user.getNodeId()));
        sessionEvent("onUserJoin", ids(user.getNodeId()));
        if (WaitingRoomMgr.getInstance().isOnEntry()) {
            WaitingRoomMgr.getInstance().putIn(user.getNodeId());
        }
    }

    public CmmUser onUserLeft(long nodeId) {
        CmmUser left = users.get(nodeId);
        if (left != null) {
            SdkConfUIBridge.getInstance().onUserEvents(USER_EVENT_LEFT, java.util.Collections.singletonList(nodeId));
            sessionEvent("onUserLeft", ids(nodeId));
            com.belrozo.videobox.NativeCore.userLeft(nodeId);
            users.remove(nodeId);
        }
        return left;
    }

    /** The meeting ends: listeners hear status 1 while the state is still there, then it is cleared. */
    public void onConfEnded() {
        ConfUI.getInstance().onConfStatusChanged2(CONF_STATUS_ENDED, 0);
        connected = false;
        users.clear();
        myNodeId = 0;
        audioBlocks.clear();
    }

    // ---- the meeting's context, recorder, breakout rooms, share and user commands ----

    public static final int USER_CMD_MUTE_AUDIO = 20;
    public static final int USER_CMD_UNMUTE_AUDIO = 21;
    public static final int USER_CMD_RAISE_HAND = 36;
    public static final int USER_CMD_LOWER_HAND = 37;

    private CmmUser meetingStateOwner;
    private CmmConfContext confContext;
    private RecordMgr recordMgr;
    private com.belrozo.videobox.confapp.bo.BOMgr boMgr;
    private ShareSessionMgr shareObj;

    /** Each meeting (a new "me") starts with fresh context, recorder, rooms and share. */
    private boolean meetingState() {
        CmmUser myself = connected ? getMyself() : null;
        if (myself == null) {
            return false;
        }
        if (myself != meetingStateOwner) {
            meetingStateOwner = myself;
            confContext = new CmmConfContext();
            recordMgr = new RecordMgr();
            boMgr = new com.belrozo.videobox.confapp.bo.BOMgr();
            shareObj = new ShareSessionMgr();
            qaComponent = null;
        }
        return true;
    }

    public CmmConfContext getConfContext() {
        return meetingState() ? confContext : null;
    }

    public RecordMgr getRecordMgr() {
        return meetingState() ? recordMgr : null;
    }

    public com.belrozo.videobox.confapp.bo.BOMgr getBOMgr() {
        return meetingState() ? boMgr : null;
    }

    public ShareSessionMgr getShareObj() {
        return meetingState() ? shareObj : null;
    }

    public java.util.List<CmmUser> getUsers() {
        return new java.util.ArrayList<>(users.values());
    }

    /** I attend a webinar only to view it. */
    public boolean isViewOnlyMeeting() {
        CmmUser myself = getMyself();
        return myself != null && myself.isViewOnlyUser();
    }

    public void handleUserCmd(int cmd, long nodeId) {
        CmmUser user = getUserById(nodeId);
        if (user == null) {
            return;
        }
        switch (cmd) {
            case USER_CMD_MUTE_AUDIO:
            case USER_CMD_UNMUTE_AUDIO:
                user.setFlag("isAudioMuted", cmd == USER_CMD_MUTE_AUDIO);
                ConfUI.getInstance().onUserStatusChanged(USER_STATUS_AUDIO, nodeId, cmd == USER_CMD_MUTE_AUDIO ? 1 : 2);
                sessionEvent("onUserAudioStatusChanged", ids(nodeId));
                break;
            case USER_CMD_RAISE_HAND:
            case USER_CMD_LOWER_HAND:
                user.setFlag("getRaiseHandState", cmd == USER_CMD_RAISE_HAND);
                ConfUI.getInstance().onUserStatusChanged(USER_STATUS_HAND, nodeId, cmd == USER_CMD_RAISE_HAND ? 1 : 0);
                break;
            default:
                break;
        }
    }

    // ---- participants, roles, chat and the meeting's media network ----

    public static final int USER_EVENT_JOINED = 0;
    public static final int USER_EVENT_LEFT = 1;

    /** User status codes of onUserStatusChanged; the extra value is the new state where one is named. */
    public static final int USER_STATUS_HOST = 1;
    public static final int USER_STATUS_COHOST = 2;
    public static final int USER_STATUS_NAME = 3;
    /** Extra: 0 on, 1 off, 2 stopped by the host. */
    public static final int USER_STATUS_VIDEO = 4;
    /** Extra: 1 muted, 2 unmuted, 3 muted by the host, 4 unmuted by the host. */
    public static final int USER_STATUS_AUDIO = 5;
    public static final int USER_STATUS_ACTIVE_VIDEO = 6;
    public static final int USER_STATUS_HAND = 8;
    public static final int USER_STATUS_HOST_ASK_START_VIDEO = 13;
    /** Extra: 1 on, 0 off. */
    public static final int USER_STATUS_SPOTLIGHT = 14;
    public static final int USER_STATUS_SHARE = 50;

    public static final int CHAT_TO_ALL = 0;
    public static final int CHAT_TO_PANELISTS = 1;
    public static final int CHAT_TO_USER = 2;

    private int chatMessageCount;
    private final java.util.List<ChatMessage> chatMessages = new java.util.ArrayList<>();

    /** A chat message of the meeting: its sender's name and its text. */
    public static class ChatMessage {
        public final String senderName;
        public final String content;

        ChatMessage(String senderName, String content) {
            this.senderName = senderName;
            this.content = content;
        }
    }

    /** The meeting's chat messages in the order they came. */
    public java.util.List<ChatMessage> getChatMessages() {
        return new java.util.ArrayList<>(chatMessages);
    }

    /** My own name, or anyone's by the host or a co-host. */
    public boolean changeUserName(long nodeId, String name) {
        CmmUser user = getUserById(nodeId);
        if (user == null || name == null || name.isEmpty() || (nodeId != myNodeId && !amHostOrCoHost())) {
            return false;
        }
        user.setScreenName(name);
        ConfUI.getInstance().onUserStatusChanged(USER_STATUS_NAME, nodeId, 0);
        sessionEvent("onUserNameChanged", (int) nodeId);
        return true;
    }

    /** The host hands the role to another user. */
    public boolean makeHost(long nodeId) {
        CmmUser myself = getMyself();
        if (myself == null || !myself.isHost() || getUserById(nodeId) == null || nodeId == myNodeId) {
            return false;
        }
        onHostChanged(nodeId);
        return true;
    }

    /** The service passes the host role to the user; the one who had it may reclaim it later. */
    public void onHostChanged(long nodeId) {
        CmmUser user = getUserById(nodeId);
        for (CmmUser u : users.values()) {
            if (u.isHost() && u != user) {
                getConfContext().setOriginalHostId(u.getNodeId());
                u.setFlag("isHost", false);
            }
        }
        user.setFlag("isHost", true);
        user.setFlag("isCoHost", false);
        ConfUI.getInstance().onUserStatusChanged(USER_STATUS_HOST, nodeId, 0);
        sessionEvent("onUserHostChanged", (int) nodeId);
    }

    public boolean canReclaimHost() {
        CmmUser myself = getMyself();
        return myself != null && !myself.isHost() && getConfContext().getOriginalHostId() == myNodeId;
    }

    public boolean reclaimHost() {
        if (!canReclaimHost()) {
            return false;
        }
        onHostChanged(myNodeId);
        return true;
    }

    public boolean claimHostWithHostKey(String hostKey) {
        CmmConfContext context = getConfContext();
        if (context == null || !hostKey.equals(context.getHostKey())) {
            return false;
        }
        onHostChanged(myNodeId);
        return true;
    }

    public boolean assignCohost(long nodeId) {
        return setCohost(nodeId, true);
    }

    public boolean revokeCohost(long nodeId) {
        return setCohost(nodeId, false);
    }

    /** The host makes another user co-host, or no longer. */
    private boolean setCohost(long nodeId, boolean on) {
        CmmUser user = getUserById(nodeId);
        CmmUser myself = getMyself();
        if (user == null || myself == null || !myself.isHost() || nodeId == myNodeId) {
            return false;
        }
        user.setFlag("isCoHost", on);
        ConfUI.getInstance().onUserStatusChanged(USER_STATUS_COHOST, nodeId, 0);
        sessionEvent("onUserManagerChanged", (int) nodeId);
        return true;
    }

    /** The host or a co-host removes another user, not the host. */
    public boolean expelUser(long nodeId) {
        CmmUser user = getUserById(nodeId);
        if (user == null || user.isHost() || nodeId == myNodeId || !amHostOrCoHost()) {
            return false;
        }
        return onUserLeft(nodeId) != null;
    }

    private boolean amHostOrCoHost() {
        CmmUser myself = getMyself();
        return myself != null && (myself.isHost() || myself.isCoHost());
    }

    /**
     * A chat message goes out (receiver 0 for a group), unless chat is off, or private chat is off or
     * its receiver gone; it reaches the SDK as received, like the others.
     */
    public boolean sendChatMessage(long receiverId, String content, int chatType) {
        CmmConfContext context = getConfContext();
        if (context == null || context.isChatOff() || (chatType == CHAT_TO_USER
                && (context.isPrivateChatOff() || getUserById(receiverId) == null))) {
            return false;
        }
        return onChatMessage(myNodeId, receiverId, content, chatType);
    }

    public boolean onChatMessage(long senderId, long receiverId, String content, int chatType) {
        if (!connected || getUserById(senderId) == null) {
            return false;
        }
        chatMessageCount++;
        chatMessages.add(new ChatMessage(getUserById(senderId).getScreenName(), content));
        SdkConfUIBridge.getInstance().onChatMessageReceived("msg-" + chatMessageCount, senderId, receiverId, content,
                System.currentTimeMillis() / 1000, chatType);
        us.zoom.internal.chat.RTCConfMessageItem item = new us.zoom.internal.chat.RTCConfMessageItem();
        item.senderUserId = (int) senderId;
        item.receiverUserId = (int) receiverId;
        item.contect = content;
        item.timeStamp = System.currentTimeMillis();
        item.isChattoAll = chatType != CHAT_TO_USER;
        item.isSelfSend = senderId == myNodeId;
        sessionEvent("onChatNewMessageNotify", item);
        return true;
    }

    /** The quality (-1 unknown, 0 bad, 1 normal, 2 good) of the audio, video or share connection. */
    public int getNetworkStatus(int component, boolean wired) {
        CmmConfContext context = getConfContext();
        return context == null ? -1 : context.getNetworkQuality(component);
    }

    /** The keys an external endpoint of an E2E meeting received: one per media component. */
    public boolean handleE2EMeetingExternalSessionKeyReady(java.util.Collection<?> keys, boolean flag) {
        CmmConfContext context = getConfContext();
        return context != null && context.getE2EMeetingSecureKey() != null && !keys.contains(null);
    }

    // ---- the meeting's Q&A ----

    private com.belrozo.videobox.confapp.qa.ZoomQAComponent qaComponent;

    /** Each meeting (a new "me") has its own Q&A. */
    public com.belrozo.videobox.confapp.qa.ZoomQAComponent getQAComponent() {
        if (!meetingState()) {
            return null;
        }
        if (qaComponent == null) {
            qaComponent = new com.belrozo.videobox.confapp.qa.ZoomQAComponent(myNodeId, getMyself().getScreenName());
        }
        return qaComponent;
    }

    // ---- sessions (the session SDK): joining by name and password, leaving, audio, talking ----

    private static final int NOT_ALLOWED = 1;
    public static final int USER_STATUS_ACTIVE_SPEAKER = 7;
    /** User status code of a user's audio type change (VoIP, telephone, none). */
    public static final int USER_STATUS_AUDIO_TYPE = 11;

    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());
    private final Map<String, String> sessionPasswords = new java.util.HashMap<>();
    private long nextNodeId = 16778240;
    private String sessionName, sessionPassword;
    private String[] pendingJoin;
    private final Deque<long[]> audioBlocks = new ArrayDeque<>();

    /** The engine's events to the SDK's conference event objects, as the native core sends them. */
    static void sessionEvent(String name, Object... args) {
        com.belrozo.videobox.NativeCore.sessionEvent(name, args);
    }

    static java.util.List<Integer> ids(long... nodeIds) {
        java.util.List<Integer> list = new java.util.ArrayList<>();
        for (long id : nodeIds) {
            list.add((int) id);
        }
        return list;
    }

    public int getUserCount() {
        return users.size();
    }

    public CmmUser getUserAt(int index) {
        return index < 0 || index >= users.size() ? null : getUsers().get(index);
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
        getMyself().setFlag("isHost", true);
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
                ShareSessionMgr share = getShareObj();
                if (share != null && share.getActiveShareUserId() != 0) {
                    share.removeShare(share.getActiveShareUserId());
                }
                onConfEnded();
                sessionEvent("onPrepareUnloadMeetingModule");
            }
        });
        return 0;
    }

    public int startVoip() {
        return onUserAudioTypeChanged(myNodeId, CmmUser.AUDIO_TYPE_VOIP) ? 0 : NOT_ALLOWED;
    }

    public int stopVoip() {
        return onUserAudioTypeChanged(myNodeId, CmmUser.AUDIO_TYPE_NONE) ? 0 : NOT_ALLOWED;
    }

    /** A user connects audio by VoIP, telephone or not at all. */
    public boolean onUserAudioTypeChanged(long nodeId, long audioType) {
        CmmUser user = getUserById(nodeId);
        if (user == null) {
            return false;
        }
        user.setAudioType(audioType);
        ConfUI.getInstance().onUserStatusChanged(USER_STATUS_AUDIO_TYPE, nodeId, 0);
        sessionEvent("onUserAudioStatusChanged", ids(nodeId));
        return true;
    }

    /** Mutes or unmutes a user who joined VoIP audio: myself, or anyone by the host. */
    public int muteAudio(long nodeId, boolean mute) {
        CmmUser user = getUserById(nodeId);
        CmmUser myself = getMyself();
        if (user == null || user.getAudioStatusObj().getAudiotype() != CmmUser.AUDIO_TYPE_VOIP
                || (nodeId != myNodeId && !myself.isHost())) {
            return NOT_ALLOWED;
        }
        handleUserCmd(mute ? USER_CMD_MUTE_AUDIO : USER_CMD_UNMUTE_AUDIO, nodeId);
        return 0;
    }

    /** The user talks now, the others are silent: the meeting shows that user's video as the active speaker's. */
    public void onUserTalking(long nodeId) {
        for (CmmUser user : users.values()) {
            user.setFlag("isTalking", user.getNodeId() == nodeId);
        }
        if (videoObj != null) {
            videoObj.setActiveVideoUserId(nodeId);
        }
        ConfUI.getInstance().onUserStatusChanged(USER_STATUS_ACTIVE_SPEAKER, nodeId, 0);
        sessionEvent("onUserActiveAudioChanged", ids(nodeId));
    }

    /** A block of audio reached me: its rate and length count in the audio statistics (the last second's blocks are kept). */
    public void onAudioBlock(int sampleRate, int bytes) {
        long now = System.currentTimeMillis();
        audioBlocks.addLast(new long[] {now, sampleRate, bytes});
        while (now - audioBlocks.peekFirst()[0] >= 1000) {
            audioBlocks.pollFirst();
        }
    }

    /** Sample rate, blocks in the last second, bytes per block of the latest block; null if none. */
    public int[] getAudioStatistic() {
        if (audioBlocks.isEmpty()) {
            return null;
        }
        long[] last = audioBlocks.peekLast();
        long now = System.currentTimeMillis();
        return new int[] {(int) last[1], (int) audioBlocks.stream().filter(b -> now - b[0] < 1000).count(), (int) last[2]};
    }
}
