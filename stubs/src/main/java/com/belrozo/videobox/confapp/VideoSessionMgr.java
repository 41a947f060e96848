// Stand-in for the engine's video session of the meeting: the capture device in use, its rotation and mirroring.
package com.belrozo.videobox.confapp;

import com.belrozo.nydus.NydusUtil;

public class VideoSessionMgr {
    private String defaultDevice;
    private int lastRotation;
    private boolean mirrorEffect;

    public String getDefaultCameraToUse() {
        return String.valueOf(NydusUtil.getFrontCameraId());
    }

    public String getDefaultDevice() {
        return defaultDevice != null ? defaultDevice : getDefaultCameraToUse();
    }

    public void setDefaultDevice(String deviceId) {
        defaultDevice = deviceId;
    }

    public int getLastRotation() {
        return lastRotation;
    }

    public void updateRotation(int rotationAction) {
        lastRotation = rotationAction;
    }

    /** Rotates the capture device; context 0 means the session's own device. */
    public void rotateDevice(int rotationAction, long context) {
        lastRotation = rotationAction;
    }

    /** Rotates my video for the given device and display rotation (Surface.ROTATION_*). */
    public void rotateMyVideo(String deviceId, int displayRotation) {
        defaultDevice = deviceId;
        lastRotation = displayRotation;
    }

    public void setMirrorEffect(boolean mirror) {
        mirrorEffect = mirror;
    }

    // ---- my video (issue D) ----

    public boolean isVideoStarted() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.getVideoStatusObj().getIsSending();
    }

    public void startMyVideo() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null) {
            myself.setFlag("isVideoSending", true);
            ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_VIDEO, myself.getNodeId(), 0);
        }
    }

    public void stopMyVideo() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null) {
            myself.setFlag("isVideoSending", false);
            ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_VIDEO, myself.getNodeId(), 1);
        }
    }

    // ---- active, stopped, spotlighted and pinned videos (issue F) ----

    private long activeVideoUserId;
    private long spotlightedUserId;
    private long pinnedUserId;
    private android.view.SurfaceHolder captureSurfaceHolder;

    public long getActiveVideoUserId() {
        return activeVideoUserId;
    }

    public boolean isMyVideoStoppedByHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.isVideoStoppedByHost();
    }

    public void setCaptureSurfaceHolder(android.view.SurfaceHolder holder) {
        captureSurfaceHolder = holder;
    }

    /** The host stops a participant's video; the participant may not start it until asked to. */
    public boolean stopAttendeeVideo(long nodeId) {
        CmmUser user = ConfMgr.getInstance().getUserById(nodeId);
        if (user == null) {
            return false;
        }
        user.setFlag("isVideoSending", false);
        user.setFlag("isVideoStoppedByHost", true);
        ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_VIDEO, nodeId, 2);
        return true;
    }

    /** The request reaches the participant, who hears it and may start the video again. */
    public boolean askAttendeeStartVideo(long nodeId) {
        CmmUser user = ConfMgr.getInstance().getUserById(nodeId);
        if (user == null) {
            return false;
        }
        user.setFlag("isVideoStoppedByHost", false);
        if (nodeId == ConfMgr.getInstance().getMyNodeId()) {
            ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_HOST_ASK_START_VIDEO, nodeId, 0);
        }
        return true;
    }

    public long getSpotlightedUserId() {
        return spotlightedUserId;
    }

    public boolean setSpotlightedUserId(long nodeId) {
        spotlightedUserId = nodeId;
        ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_SPOTLIGHT, nodeId, nodeId != 0 ? 1 : 0);
        return true;
    }

    public long getPinnedUserId() {
        return pinnedUserId;
    }

    public boolean setPinnedUserId(long nodeId) {
        pinnedUserId = nodeId;
        return true;
    }

    // ---- engine side ----

    /** The engine picks whose video the meeting shows (the one who talks). */
    public void setActiveVideoUserId(long nodeId) {
        activeVideoUserId = nodeId;
        ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_ACTIVE_VIDEO, nodeId, 0);
    }
}
