package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;

/**
 * Opening and closing the local user's share session.
 */
public class RTCConfShareHelper {

    public int startShareSession() {
        return ConfMgr.getInstance().getShareObj().startShare();
    }

    public int stopShare() {
        return ConfMgr.getInstance().getShareObj().stopShare();
    }
}
