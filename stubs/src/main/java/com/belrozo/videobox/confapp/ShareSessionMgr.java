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
        resolutions.put(userId, new VideoSize(width, height));
    }

    public void removeShare(long userId) {
        resolutions.remove(userId);
    }
}
