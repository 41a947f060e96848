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
    }

    public CmmUser onUserLeft(long nodeId) {
        return users.remove(nodeId);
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
                break;
            case USER_CMD_RAISE_HAND:
            case USER_CMD_LOWER_HAND:
                user.setFlag("getRaiseHandState", cmd == USER_CMD_RAISE_HAND);
                break;
            default:
                break;
        }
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
