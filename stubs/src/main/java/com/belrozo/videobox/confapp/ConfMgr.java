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
}
