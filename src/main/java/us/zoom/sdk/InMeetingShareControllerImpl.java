/*
 * Implements sharing through two managers: ShareSessionManager carries screen shares and
 * ShareSdkManager carries view shares. The conference's ShareSessionMgr, reached through shareObj
 * only while connected, holds the lock state and the id of the active sharer. Both start paths go
 * through checkStart first. The stop and content calls first confirm that their kind of share is
 * already going out. InMeetingServiceImpl gives this controller's listener list to its event
 * dispatcher, so share events reach the listeners added here.
 */
package us.zoom.sdk;

import android.content.Intent;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.sdk.ShareSdkManager;
import com.belrozo.videobox.share.ShareSessionManager;
import com.belrozo.videobox.util.ShareStateUtil;

import us.zoom.androidlib.util.ListenerList;

/**
 * One participant shares at a time; while sharing is locked, only the host and co-hosts may share.
 */
class InMeetingShareControllerImpl implements InMeetingShareController {
	private final ListenerList mListenerList = new ListenerList();

	/**
	 * Package-visible so InMeetingServiceImpl can hand this same list to the event dispatcher.
	 */
	ListenerList getListenerList() {
		return mListenerList;
	}

	@Override
	public void addListener(InMeetingShareListener listener) {
		mListenerList.add(listener);
	}

	@Override
	public void removeListener(InMeetingShareListener listener) {
		mListenerList.remove(listener);
	}

	@Override
	public MobileRTCSDKError startShareScreenSession(Intent data) {
		// A null Intent is rejected before any meeting-state check.
		if (data == null) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		MobileRTCSDKError err = checkStart();
		if (err != MobileRTCSDKError.SDKERR_SUCCESS) {
			return err;
		}
		return InMeetingServiceImpl.result(ShareSessionManager.getInstance().startShare());
	}

	@Override
	public MobileRTCSDKError startShareScreenContent() {
		// This starts nothing itself: it returns success only if a screen share is already going
		// out, and SDKERR_WRONG_USEAGE otherwise.
		return isSharingScreen() ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_WRONG_USEAGE;
	}

	@Override
	public MobileRTCSDKError stopShareScreen() {
		if (!isSharingScreen()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		ShareSessionManager.getInstance().stopShare();
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	/**
	 * The view session goes out without content (size 0) until startShareViewContent gives the view.
	 */
	@Override
	public MobileRTCSDKError startShareViewSession() {
		MobileRTCSDKError err = checkStart();
		if (err != MobileRTCSDKError.SDKERR_SUCCESS) {
			return err;
		}
		return InMeetingServiceImpl.result(ShareSdkManager.getInstance().startShare(0, 0));
	}

	@Override
	public MobileRTCSDKError startShareViewContent(MobileRTCShareView view) {
		if (view == null) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		if (!isSharingView()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		// Calling startShare again with the view's size, for example 1080 by 1920, gives the size
		// to the view share that was started at 0 by 0.
		return InMeetingServiceImpl.result(ShareSdkManager.getInstance().startShare(view.getWidth(), view.getHeight()));
	}

	@Override
	public MobileRTCSDKError stopShareView() {
		if (!isSharingView()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		ShareSdkManager.getInstance().stopShare();
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public boolean isShareLocked() {
		ShareSessionMgr shareObj = shareObj();
		return shareObj != null && shareObj.isShareLocked();
	}

	@Override
	public MobileRTCSDKError lockShare(boolean lock) {
		if (!MeetingStateHelper.isConfActive(true)) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (!MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		return InMeetingServiceImpl.result(shareObj().lockShare(lock));
	}

	@Override
	public boolean isSharingOut() {
		// Both isSharingScreen and isSharingView build on this, so each needs a connected meeting
		// and ShareStateUtil's sharing-out flag.
		return ConfMgr.getInstance().isConfConnected() && ShareStateUtil.isSharingOut();
	}

	@Override
	public boolean isSharingScreen() {
		return isSharingOut() && ShareSessionManager.getInstance().isSharing();
	}

	@Override
	public boolean isOtherSharing() {
		ShareSessionMgr shareObj = shareObj();
		if (shareObj == null) {
			return false;
		}
		long sharer = shareObj.getActiveShareUserId();
		// An active sharer of 0 means nobody is sharing, and a sharer equal to my own id is my own
		// share; both give false.
		return sharer != 0 && MeetingRoles.myUserId() != sharer;
	}

	@Override
	public boolean isSenderSupportAnnotation(long userId) {
		ShareSessionMgr shareObj = shareObj();
		// Only the current sharer can report annotation support; any other id, or 0, gives false
		// without asking the engine.
		return shareObj != null && userId != 0 && shareObj.getActiveShareUserId() == userId
				&& shareObj.isSenderSupportAnnotation(userId);
	}

	/**
	 * A share starts in a meeting I take part in (not only view), when I share nothing yet, nobody
	 * else shares, and sharing is not locked for me.
	 */
	private MobileRTCSDKError checkStart() {
		if (!MeetingStateHelper.isConfActive(true)) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (isSharingOut() || isOtherSharing()) {
			return MobileRTCSDKError.SDKERR_INVALID_OPERATION;
		}
		// Host and co-hosts get past a locked share; everyone else gets SDKERR_NO_PERMISSION.
		if (isShareLocked() && !MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	private boolean isSharingView() {
		return isSharingOut() && ShareSdkManager.getInstance().isSharing();
	}

	private static ShareSessionMgr shareObj() {
		// Null when disconnected, so callers can test for null instead of asking the engine.
		return ConfMgr.getInstance().isConfConnected() ? ConfMgr.getInstance().getShareObj() : null;
	}
}
