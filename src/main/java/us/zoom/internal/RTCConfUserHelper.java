/*
 * Looks up participants in the engine's conference manager and wraps each found engine user in
 * this package's CmmUser, giving null when none is found. Node ids become int user ids, where 0
 * means none. Host actions pass straight through and keep the manager's boolean results.
 */
package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;

import us.zoom.internal.user.CmmUser;
import us.zoom.internal.user.CmmUserList;

/**
 * The conference's participants by node id and by GUID, and the host's actions on them.
 */
public class RTCConfUserHelper {

    public CmmUser getMyUser() {
        com.belrozo.videobox.confapp.CmmUser user = ConfMgr.getInstance().getMyself();
        // A new wrapper is built on every call.
        return user == null ? null : new CmmUser(user);
    }

    /**
     * 0 while not in a conference.
     */
    public int getMyUserId() {
        com.belrozo.videobox.confapp.CmmUser user = ConfMgr.getInstance().getMyself();
        return user == null ? 0 : (int) user.getNodeId();
    }

    public boolean isMySelf(int userId) {
        // The non-zero check keeps isMySelf(0) false while not in a conference, where getMyUserId
        // also returns 0.
        return userId != 0 && userId == getMyUserId();
    }

    public CmmUser getCmmUser(int userId) {
        com.belrozo.videobox.confapp.CmmUser user = ConfMgr.getInstance().getUserById(userId);
        return user == null ? null : new CmmUser(user);
    }

    public CmmUserList getAllUser() {
        // A new list object is built on each call.
        return new CmmUserList();
    }

    public String getGuIdByUserId(int userId) {
        com.belrozo.videobox.confapp.CmmUser user = ConfMgr.getInstance().getUserById(userId);
        return user == null ? null : user.getUserGUID();
    }

    /**
     * 0 when no participant has that GUID.
     */
    public int getUserIdByGuId(String guid) {
        ConfMgr confMgr = ConfMgr.getInstance();
        // Walks the manager's users by index; empty slots are skipped, and the first user whose
        // GUID equals the given one wins.
        for (int i = 0, count = confMgr.getUserCount(); i < count; i++) {
            com.belrozo.videobox.confapp.CmmUser user = confMgr.getUserAt(i);
            if (user != null && user.getUserGUID().equals(guid)) {
                return (int) user.getNodeId();
            }
        }
        return 0;
    }

    public boolean makeHost(int userId) {
        return ConfMgr.getInstance().makeHost(userId);
    }

    public boolean makeCoHost(int userId) {
        return ConfMgr.getInstance().assignCohost(userId);
    }

    public boolean revokeCoHost(int userId) {
        return ConfMgr.getInstance().revokeCohost(userId);
    }

    /**
     * 1 when the name was changed, 0 when not.
     */
    public int changeName(String name, int userId) {
        // The engine call takes userId first and then the name, the reverse of this method's
        // parameters.
        return ConfMgr.getInstance().changeUserName(userId, name) ? 1 : 0;
    }

    /**
     * 0 when the user was removed, 1 when not.
     */
    public int removeUser(int userId) {
        return ConfMgr.getInstance().expelUser(userId) ? 0 : 1;
    }
}
