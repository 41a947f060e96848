// Stand-in for the engine's screen-share session: my screen shared into the meeting.
package com.belrozo.videobox.share;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

public class ShareSessionManager {
    private static final ShareSessionManager instance = new ShareSessionManager();
    private boolean sharing;

    public static ShareSessionManager getInstance() {
        return instance;
    }

    public boolean isSharing() {
        return sharing;
    }

    /** My screen goes out at the display's size. */
    public boolean startShare() {
        ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        if (share == null || !share.startMyShare(metrics.widthPixels, metrics.heightPixels)) {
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
