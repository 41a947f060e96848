/*
 * Static helpers that read the local user from the engine's conference manager. They report
 * whether the app is connected in a meeting, the user's node id (0 when there is no local user)
 * and whether that user is host.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * What the in-meeting controllers ask the engine about the local user.
 */
final class MeetingRoles {
    private MeetingRoles() {
    }

    static boolean isInMeeting() {
        return ConfMgr.getInstance().isConfConnected() && ConfMgr.getInstance().getMyself() != null;
    }

    static long myUserId() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        return me == null ? 0 : me.getNodeId();
    }

    static boolean isHost() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        return me != null && me.isHost();
    }
}
