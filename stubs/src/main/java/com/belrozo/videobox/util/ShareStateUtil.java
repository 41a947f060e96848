// Stand-in for the engine's share-state check: whether my content goes out to the meeting.
package com.belrozo.videobox.util;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

public final class ShareStateUtil {
    private ShareStateUtil() {
    }

    public static boolean isSharingOut() {
        ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        return share != null && ConfMgr.getInstance().getMyself() != null
                && share.getShareDataResolution(ConfMgr.getInstance().getMyNodeId()) != null;
    }
}
