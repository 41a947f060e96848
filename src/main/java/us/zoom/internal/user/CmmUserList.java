package us.zoom.internal.user;

import com.belrozo.videobox.confapp.ConfMgr;

/**
 * The participants of the conference, read from the engine when asked.
 */
public class CmmUserList {

    public int getUserCount() {
        return ConfMgr.getInstance().getUserCount();
    }

    public CmmUser getUserAt(int index) {
        com.belrozo.videobox.confapp.CmmUser user = ConfMgr.getInstance().getUserAt(index);
        return user == null ? null : new CmmUser(user);
    }
}
