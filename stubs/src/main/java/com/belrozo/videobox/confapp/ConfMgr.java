// Stand-in for the engine's conference manager: the one meeting's state (connected, users by node id,
// my own node id, the video session), set by the engine's calls and read back by the SDK.
package com.belrozo.videobox.confapp;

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
        users.put(myNodeId, new CmmUser(myNodeId, myName));
        connected = true;
    }

    public void onUserJoined(CmmUser user) {
        users.put(user.getNodeId(), user);
        SdkConfUIBridge.getInstance().onUserEvents(USER_EVENT_JOINED, java.util.Collections.singletonList(user.getNodeId()));
    }

    public CmmUser onUserLeft(long nodeId) {
        CmmUser left = users.remove(nodeId);
        if (left != null) {
            SdkConfUIBridge.getInstance().onUserEvents(USER_EVENT_LEFT, java.util.Collections.singletonList(nodeId));
        }
        return left;
    }

    /** The meeting ends: listeners hear status 1 while the state is still there, then it is cleared. */
    public void onConfEnded() {
        ConfUI.getInstance().onConfStatusChanged2(CONF_STATUS_ENDED, 0);
        connected = false;
        users.clear();
        myNodeId = 0;
    }

    // ---- the meeting's context, recorder, breakout rooms, share and user commands (issue D) ----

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

    // ---- participants, roles, chat and the meeting's media network (issue F) ----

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

    public boolean changeUserName(long nodeId, String name) {
        CmmUser user = getUserById(nodeId);
        if (user == null) {
            return false;
        }
        user.setScreenName(name);
        ConfUI.getInstance().onUserStatusChanged(USER_STATUS_NAME, nodeId, 0);
        return true;
    }

    /** The host role passes to the user; the one who had it may reclaim it later. */
    public boolean makeHost(long nodeId) {
        CmmUser user = getUserById(nodeId);
        if (user == null) {
            return false;
        }
        for (CmmUser u : users.values()) {
            if (u.isHost() && u != user) {
                getConfContext().setOriginalHostId(u.getNodeId());
                u.setFlag("isHost", false);
            }
        }
        user.setFlag("isHost", true);
        user.setFlag("isCoHost", false);
        ConfUI.getInstance().onUserStatusChanged(USER_STATUS_HOST, nodeId, 0);
        return true;
    }

    public boolean canReclaimHost() {
        CmmUser myself = getMyself();
        return myself != null && !myself.isHost() && getConfContext().getOriginalHostId() == myNodeId;
    }

    public boolean reclaimHost() {
        return canReclaimHost() && makeHost(myNodeId);
    }

    public boolean claimHostWithHostKey(String hostKey) {
        CmmConfContext context = getConfContext();
        return context != null && hostKey.equals(context.getHostKey()) && makeHost(myNodeId);
    }

    public boolean assignCohost(long nodeId) {
        return setCohost(nodeId, true);
    }

    public boolean revokeCohost(long nodeId) {
        return setCohost(nodeId, false);
    }

    private boolean setCohost(long nodeId, boolean on) {
        CmmUser user = getUserById(nodeId);
        if (user == null) {
            return false;
        }
        user.setFlag("isCoHost", on);
        ConfUI.getInstance().onUserStatusChanged(USER_STATUS_COHOST, nodeId, 0);
        return true;
    }

    public boolean expelUser(long nodeId) {
        return onUserLeft(nodeId) != null;
    }

    /** A chat message goes out (receiver 0 for a group); it reaches the SDK as received, like the others. */
    public boolean sendChatMessage(long receiverId, String content, int chatType) {
        return onChatMessage(myNodeId, receiverId, content, chatType);
    }

    public boolean onChatMessage(long senderId, long receiverId, String content, int chatType) {
        if (!connected || getUserById(senderId) == null) {
            return false;
        }
        chatMessageCount++;
        SdkConfUIBridge.getInstance().onChatMessageReceived("msg-" + chatMessageCount, senderId, receiverId, content,
                System.currentTimeMillis() / 1000, chatType);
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

    // ---- the meeting's Q&A (issue G) ----

    private CmmUser qaOwner;
    private com.belrozo.videobox.confapp.qa.ZoomQAComponent qaComponent;

    /** Each meeting (a new "me") has its own Q&A. */
    public com.belrozo.videobox.confapp.qa.ZoomQAComponent getQAComponent() {
        CmmUser myself = connected ? getMyself() : null;
        if (myself == null) {
            return null;
        }
        if (myself != qaOwner) {
            qaOwner = myself;
            qaComponent = new com.belrozo.videobox.confapp.qa.ZoomQAComponent(myNodeId, myself.getScreenName());
        }
        return qaComponent;
    }
}
