// Stand-in for the engine's share session of the meeting: who shares (one at a time) and the share lock.
package com.belrozo.videobox.confapp;

public class ShareSessionMgr {
    /** Share status codes as the engine reports them to the SDK. */
    static final int SHARE_STARTED = 1;
    static final int SHARE_STOPPED = 4;

    private long activeSharer;
    private boolean locked;

    public long getActiveSharer() {
        return activeSharer;
    }

    /** My share starts, unless someone else shares or the share is locked and I am not the host. */
    public int startShare() {
        ConfMgr conf = ConfMgr.getInstance();
        CmmUser me = conf.getMyself();
        if (me == null || (activeSharer != 0 && activeSharer != me.getNodeId()) || (locked && !me.isHost())) {
            return 1;
        }
        onShareStarted(me.getNodeId());
        return 0;
    }

    public int stopShare() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me == null || activeSharer != me.getNodeId()) {
            return 1;
        }
        onShareStopped(activeSharer);
        return 0;
    }

    public int lockShare(boolean lock) {
        locked = lock;
        return 0;
    }

    public boolean isShareLocked() {
        return locked;
    }

    public void onShareStarted(long nodeId) {
        activeSharer = nodeId;
        ConfMgr.sessionEvent("onUserShareStatusChanged", (int) nodeId, SHARE_STARTED);
    }

    public void onShareStopped(long nodeId) {
        if (activeSharer == nodeId) {
            activeSharer = 0;
        }
        ConfMgr.sessionEvent("onUserShareStatusChanged", (int) nodeId, SHARE_STOPPED);
    }
}
