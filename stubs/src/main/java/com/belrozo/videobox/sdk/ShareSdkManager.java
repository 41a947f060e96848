// Stand-in for the engine's sharing of content the app gives through the SDK (a view, an image).
package com.belrozo.videobox.sdk;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

public class ShareSdkManager {
    private static final ShareSdkManager instance = new ShareSdkManager();
    private boolean sharing;

    public static ShareSdkManager getInstance() {
        return instance;
    }

    public boolean isSharing() {
        return sharing;
    }

    /** The app's content goes out at the given size. */
    public boolean startShare(int width, int height) {
        ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        if (share == null || !share.startMyShare(width, height)) {
            return false;
        }
        sharing = true;
        return true;
    }

    public void stopShare() {
        ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        if (share != null) {
            share.removeShare(ConfMgr.getInstance().getMyNodeId());
        }
        sharing = false;
    }
}
