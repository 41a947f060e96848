// Stand-in for the engine's share session of the meeting: who shares (one at a time), the size of each
// sharer's content, and the share lock.
package com.belrozo.videobox.confapp;

import com.belrozo.nydus.VideoSize;

import java.util.HashMap;
import java.util.Map;

public class ShareSessionMgr {
    /** Share status codes of the session events. */
    static final int SHARE_STARTED = 1;
    static final int SHARE_STOPPED = 4;

    private final Map<Long, VideoSize> resolutions = new HashMap<>();

    public VideoSize getShareDataResolution(long userId) {
        return resolutions.get(userId);
    }

    // ---- engine side ----

    public void setShareDataResolution(long userId, int width, int height) {
        if (resolutions.put(userId, new VideoSize(width, height)) == null) {
            ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_SHARE, userId, 1);
            ConfMgr.sessionEvent("onUserShareStatusChanged", (int) userId, SHARE_STARTED);
            com.belrozo.videobox.NativeCore.shareStatusChanged(userId, true);
        }
    }

    public void removeShare(long userId) {
        if (resolutions.remove(userId) != null) {
            ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_SHARE, userId, 0);
            ConfMgr.sessionEvent("onUserShareStatusChanged", (int) userId, SHARE_STOPPED);
            com.belrozo.videobox.NativeCore.shareStatusChanged(userId, false);
        }
    }

    // ---- the active sharer and the share lock ----

    private boolean shareLocked;

    /** The participant whose content the meeting shows, 0 when nobody shares. */
    public long getActiveShareUserId() {
        for (Long userId : resolutions.keySet()) {
            return userId;
        }
        return 0;
    }

    public boolean isShareLocked() {
        return shareLocked;
    }

    public boolean lockShare(boolean lock) {
        shareLocked = lock;
        return true;
    }

    /** Annotation works on what is shared through the meeting's share session. */
    public boolean isSenderSupportAnnotation(long userId) {
        return resolutions.containsKey(userId);
    }

    // ---- my share, as the engine allows it ----

    /** My content goes out at that size, unless someone else shares, or the share is locked and I am neither host nor co-host. */
    public boolean startMyShare(int width, int height) {
        CmmUser me = ConfMgr.getInstance().getMyself();
        long sharer = getActiveShareUserId();
        if (me == null || (sharer != 0 && sharer != me.getNodeId()) || (shareLocked && !me.isHost() && !me.isCoHost())) {
            return false;
        }
        setShareDataResolution(me.getNodeId(), width, height);
        return true;
    }
}
