/*
 * Implements video control by combining the engine's video session (VideoSessionMgr, reached
 * through videoObj only while connected), ZMConfComponentMgr for muting and switching cameras, and
 * NydusUtil for the device's cameras. Camera ids are the decimal text of the camera index, from
 * "0" to count minus one. cameraInfo parses and range-checks these ids, and getCameraDeviceList
 * builds them the same way, so the two agree. Host actions on another user go through
 * checkHostActionOn. Pin and spotlight treat 0 as nobody, so clearing either one writes 0. Engine
 * booleans are mapped through InMeetingServiceImpl.result.
 */
package us.zoom.sdk;

import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The cameras are the device's; the camera in use and the videos of the meeting are the engine's.
 */
class InMeetingVideoControllerImpl implements InMeetingVideoController {

	@Override
	public long activeVideoUserID() {
		VideoSessionMgr videoObj = videoObj();
		return videoObj == null ? 0 : videoObj.getActiveVideoUserId();
	}

	@Override
	public boolean isMyVideoMuted() {
		// Reads the video session even when disconnected, and treats having no session as muted.
		VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
		return videoObj == null || !videoObj.isVideoStarted();
	}

	@Override
	public boolean canUnmuteMyVideo() {
		VideoSessionMgr videoObj = videoObj();
		// False when disconnected or when the host has stopped my video.
		return videoObj != null && !videoObj.isMyVideoStoppedByHost();
	}

	@Override
	public MobileRTCSDKError muteMyVideo(boolean mute) {
		if (!MeetingStateHelper.isConfActive(true)) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		// Only unmuting needs permission; muting is passed on whenever the meeting is active.
		if (!mute && !canUnmuteMyVideo()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		// ZMConfComponentMgr does the muting, and success means only that it was asked to.
		ZMConfComponentMgr.getInstance().sinkInMuteVideo(mute);
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public void setVideoCaptureSurfaceHolder(SurfaceHolder holder) {
		// Unlike videoObj(), this does not require a connected meeting, only an existing video
		// session.
		VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
		if (videoObj != null) {
			videoObj.setCaptureSurfaceHolder(holder);
		}
	}

	@Override
	public boolean rotateMyVideo(int rotation) {
		VideoSessionMgr videoObj = videoObj();
		// Surface.ROTATION_0 to ROTATION_270 are 0 to 3, so 2 (ROTATION_180) passes and 4 returns
		// false.
		if (videoObj == null || rotation < Surface.ROTATION_0 || rotation > Surface.ROTATION_270) {
			return false;
		}
		// The rotation applies to whichever camera is the current default device.
		videoObj.rotateMyVideo(videoObj.getDefaultDevice(), rotation);
		return true;
	}

	@Override
	public boolean canSwitchCamera() {
		return videoObj() != null && ZMConfComponentMgr.getInstance().canSwitchCamera();
	}

	@Override
	public boolean switchToNextCamera() {
		if (!canSwitchCamera()) {
			return false;
		}
		// True means only that the switch was requested after canSwitchCamera allowed it.
		ZMConfComponentMgr.getInstance().onClickSwitchCamera();
		return true;
	}

	@Override
	public boolean switchCamera(String cameraId) {
		VideoSessionMgr videoObj = videoObj();
		// cameraInfo accepts only a number within the device's camera count, so "3" on a device
		// with two cameras returns false.
		if (videoObj == null || cameraId == null || cameraInfo(cameraId) == null) {
			return false;
		}
		// Selecting the camera that is already the default returns true without calling
		// setDefaultDevice.
		if (!cameraId.equals(videoObj.getDefaultDevice())) {
			videoObj.setDefaultDevice(cameraId);
		}
		return true;
	}

	@Override
	public List<CameraDevice> getCameraDeviceList() {
		List<CameraDevice> devices = new ArrayList<>();
		String selected = getSelectedCameraId();
		// Ids run from "0" to count minus one, the labels are fixed English text chosen by facing,
		// and a camera is marked selected only when its id equals the default device; a null
		// default marks none.
		for (int i = 0; i < NydusUtil.getNumberOfCameras(); i++) {
			String id = String.valueOf(i);
			boolean front = NydusUtil.isFrontCamera(id);
			devices.add(new CameraDevice(id, front ? "Front Camera" : "Back Camera",
					front ? CameraDevice.CAMERA_TYPE_FRONT : CameraDevice.CAMERA_TYPE_BACK, id.equals(selected)));
		}
		return devices;
	}

	@Override
	public String getSelectedCameraId() {
		VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
		return videoObj == null ? null : videoObj.getDefaultDevice();
	}

	@Override
	public boolean isFrontCamera(String cameraId) {
		Camera.CameraInfo info = cameraInfo(cameraId);
		// An id that is out of range or not a number makes both isFrontCamera and isBackCamera
		// return false.
		return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
	}

	@Override
	public boolean isBackCamera(String cameraId) {
		Camera.CameraInfo info = cameraInfo(cameraId);
		return info != null && info.facing == Camera.CameraInfo.CAMERA_FACING_BACK;
	}

	@Override
	public MobileRTCSDKError stopAttendeeVideo(long userId) {
		MobileRTCSDKError err = checkHostActionOn(userId);
		if (err != MobileRTCSDKError.SDKERR_SUCCESS) {
			return err;
		}
		return InMeetingServiceImpl.result(videoObj().stopAttendeeVideo(userId));
	}

	@Override
	public MobileRTCSDKError askAttendeeStartVideo(long userId) {
		MobileRTCSDKError err = checkHostActionOn(userId);
		if (err != MobileRTCSDKError.SDKERR_SUCCESS) {
			return err;
		}
		return InMeetingServiceImpl.result(videoObj().askAttendeeStartVideo(userId));
	}

	@Override
	public boolean isUserVideoSpotLighted(long userId) {
		VideoSessionMgr videoObj = videoObj();
		return videoObj != null && userId != 0 && videoObj.getSpotlightedUserId() == userId;
	}

	@Override
	public MobileRTCSDKError spotLightVideo(boolean spotlight, long userId) {
		if (!MeetingStateHelper.isConfActive(true)) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (!MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		// Spotlighting a user who is already spotlighted, or removing the spotlight from one who
		// is not, is a parameter error.
		if (ConfMgr.getInstance().getUserById(userId) == null || spotlight == isUserVideoSpotLighted(userId)) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		// Removing the spotlight writes 0, so spotLightVideo(false, 42) while 42 is spotlighted
		// sets 0.
		return InMeetingServiceImpl.result(videoObj().setSpotlightedUserId(spotlight ? userId : 0));
	}

	@Override
	public long getPinnedUser() {
		VideoSessionMgr videoObj = videoObj();
		return videoObj == null ? 0 : videoObj.getPinnedUserId();
	}

	@Override
	public boolean isUserPinned(long userId) {
		// 0 never counts as pinned, since getPinnedUser returns 0 when nobody is pinned or the
		// meeting is disconnected.
		return userId != 0 && getPinnedUser() == userId;
	}

	@Override
	public MobileRTCSDKError pinVideo(boolean pin, long userId) {
		if (!MeetingStateHelper.isConfActive(true)) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		// Unlike spotlight, pinning has no host or co-host check; pinning an already pinned user,
		// or unpinning one who is not pinned, is a parameter error.
		if (ConfMgr.getInstance().getUserById(userId) == null || pin == isUserPinned(userId)) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		return InMeetingServiceImpl.result(videoObj().setPinnedUserId(pin ? userId : 0));
	}

	/**
	 * Stopping or asking for another participant's video is for the host and co-hosts.
	 */
	private MobileRTCSDKError checkHostActionOn(long userId) {
		if (!MeetingStateHelper.isConfActive(true)) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (!MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		// Acting on one's own video is a parameter error, just as an unknown id is.
		if (ConfMgr.getInstance().getUserById(userId) == null || MeetingRoles.myUserId() == userId) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	/**
	 * The video session while a meeting is on, else null.
	 */
	private static VideoSessionMgr videoObj() {
		return ConfMgr.getInstance().isConfConnected() ? ConfMgr.getInstance().getVideoObj() : null;
	}

	private static Camera.CameraInfo cameraInfo(String cameraId) {
		try {
			// Integer.parseInt throws NumberFormatException for both null and non-numeric text, so
			// either one returns null here.
			int id = Integer.parseInt(cameraId);
			if (id < 0 || id >= NydusUtil.getNumberOfCameras()) {
				return null;
			}
			Camera.CameraInfo info = new Camera.CameraInfo();
			// getCameraInfo fills the new CameraInfo in place, and its facing field is then read
			// by isFrontCamera and isBackCamera.
			NydusUtil.getCameraInfo(id, info);
			return info;
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
