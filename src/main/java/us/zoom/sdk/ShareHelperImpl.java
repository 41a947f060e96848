/*
 * Starts and stops outgoing sharing, either of the screen through ScreenShareServer or of a single
 * View through ShareServer, and reports share state from the engine's ShareSessionMgr. Both start
 * paths go through canStartShare. It refuses while someone else is sharing, and otherwise opens
 * the engine's share session before the local server is set up. Methods return integer codes, with
 * 0 when a share was started, and share locking is delegated to RTCConference.
 */
package us.zoom.sdk;

import android.content.Intent;
import android.view.View;

import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.internal.RTCConference;
import us.zoom.internal.share.DesktopModeReceiver;
import us.zoom.internal.share.ScreenShareServer;
import us.zoom.internal.share.ShareServer;
import us.zoom.internal.share.ShareSessionMgr;

final class ShareHelperImpl implements DesktopModeReceiver.DesktopModeListener, ZoomInstantSDKShareHelper {

    @Override
    public int startShareScreen(Intent intent) {
        // Screen capture requires Android 5.0 (API 21) or later; on older systems code 1 is
        // returned before the intent is checked.
        if(!ZmOsUtils.isAtLeastL()){
            return 1;
        }
        if (intent == null) return 7;
        if (canStartShare()) {
            // When this line is reached, canStartShare has already opened the engine share
            // session. The intent and this helper, as desktop-mode listener, are passed to
            // ScreenShareServer.
            ScreenShareServer.getInstance().prepare(intent, this);
            return 0;
        } else {
            return 4;
        }
    }

    @Override
    public int startShareView(View view) {
        if (view == null) return 7;
        if (canStartShare()) {
            ShareServer.getInstance().setShareView(view);
        } else {
            return 4;
        }
        return 0;
    }

    /**
     * Has a side effect: when it returns true, the engine share session has been started, so
     * callers go on to start a local server. When another participant is sharing, it returns false
     * without calling startShareSession.
     */
    private boolean canStartShare() {
        RTCConference confMgr = RTCConference.getInstance();
        if (confMgr == null) {
            return false;
        }
        if ( isOtherSharing()) {
            return false;
        }
        int ret = confMgr.getConfShareHelper().startShareSession();
        if(ret == 0)
        {
            return true;
        }
        return false;
    }

    @Override
    public int stopShare() {
        // Returns 1 when nothing is being shared out. Both local servers are told to end,
        // whichever one was started, before the engine session is stopped.
        if (!isSharingOut()) {
            return 1;
        }
        ShareServer.getInstance().endShare();
        ScreenShareServer.getInstance().stopShare();
        return stopOwnShare();
    }

    @Override
    public boolean isSharingOut() {
        RTCConference confMgr = RTCConference.getInstance();
        ShareSessionMgr shareSessionMgr = confMgr.getConfSessionHelper().getShareSessionMgr();
        if (shareSessionMgr == null) {
            return false;
        }
        // This helper counts status 2 as sharing out; isOtherSharing checks for 3 instead.
        if (shareSessionMgr.getShareStatus() == 2) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean isScreenSharingOut() {
        // True only when the engine reports an outgoing share and ScreenShareServer also reports
        // that it is sharing.
        if (!isSharingOut())
            return false;
        return ScreenShareServer.getInstance().isSharing();
    }

    @Override
    public boolean isOtherSharing() {
        if (null == RTCConference.getInstance())
            return false;
        ShareSessionMgr shareSessionMgr = RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr();
        if (shareSessionMgr == null) {
            return false;
        }
        return shareSessionMgr.getShareStatus() == 3;
    }

    private int stopOwnShare() {
        RTCConference confMgr = RTCConference.getInstance();
        if (confMgr == null) {
            return 3;
        }
        // Returns 3 without an engine and 1 when nothing is shared out; otherwise returns the
        // engine's stopShare result.
        if (!isSharingOut()) {
            return 1;
        }

        return confMgr.getConfShareHelper().stopShare();
    }

    @Override
    public int lockShare(boolean lock) {
        RTCConference confMgr = RTCConference.getInstance();
        if (confMgr == null) return 3;
        if (!confMgr.isInConference()) return 1;
        if (RTCConference.getInstance() != null) {
            return RTCConference.getInstance().lockShare(lock);
        }else {
            return 3;
        }
    }

    @Override
    public boolean isShareLocked() {
        if (null != RTCConference.getInstance()) {
            return RTCConference.getInstance().isShareLocked();
        }
        return false;
    }

    @Override
    public void onDesktopModeChange(boolean isDesktopMode) {

    }

}
