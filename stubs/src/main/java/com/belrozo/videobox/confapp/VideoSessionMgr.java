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
        }
    }

    public void stopMyVideo() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null) {
            myself.setFlag("isVideoSending", false);
        }
    }
}
