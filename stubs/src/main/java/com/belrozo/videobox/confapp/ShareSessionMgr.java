// Stand-in for the engine's share session of the meeting: who shares, and the size of each sharer's
// content.
package com.belrozo.videobox.confapp;

import com.belrozo.nydus.VideoSize;

import java.util.HashMap;
import java.util.Map;

public class ShareSessionMgr {
    private final Map<Long, VideoSize> resolutions = new HashMap<>();

    public VideoSize getShareDataResolution(long userId) {
        return resolutions.get(userId);
    }

    // ---- engine side ----

    public void setShareDataResolution(long userId, int width, int height) {
        if (resolutions.put(userId, new VideoSize(width, height)) == null) {
            ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_SHARE, userId, 1);
        }
    }

    public void removeShare(long userId) {
        if (resolutions.remove(userId) != null) {
            ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_SHARE, userId, 0);
        }
    }

    // ---- the active sharer and the share lock (issue F) ----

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
}
