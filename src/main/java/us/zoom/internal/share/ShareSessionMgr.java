package us.zoom.internal.share;

import com.belrozo.videobox.confapp.ConfMgr;

/**
 * The conference's share as the SDK reads it: 0 nobody shares, 2 the local user shares, 3
 * another user shares.
 */
public class ShareSessionMgr {

    public int getShareStatus() {
        com.belrozo.videobox.confapp.ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        long sharer = share == null ? 0 : share.getActiveShareUserId();
        if (sharer == 0) {
            return 0;
        }
        com.belrozo.videobox.confapp.CmmUser me = ConfMgr.getInstance().getMyself();
        return me != null && me.getNodeId() == sharer ? 2 : 3;
    }
}
