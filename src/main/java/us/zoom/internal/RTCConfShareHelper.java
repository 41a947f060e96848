/*
 * Fetches the share object from the conference manager on each call and reports 0 for done, 1 for
 * not.
 */
package us.zoom.internal;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

/**
 * Opening and closing the local user's share session; it goes out at the display's size.
 */
public class RTCConfShareHelper {

    public int startShareSession() {
        ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        // Uses the system's display metrics, which do not depend on this app's own configuration.
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        return share != null && share.startMyShare(metrics.widthPixels, metrics.heightPixels) ? 0 : 1;
    }

    public int stopShare() {
        ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        long me = ConfMgr.getInstance().getMyNodeId();
        // A share resolution for the local node means a share is running; without one there is
        // nothing to remove, and 1 is returned.
        if (share == null || share.getShareDataResolution(me) == null) {
            return 1;
        }
        share.removeShare(me);
        return 0;
    }
}
