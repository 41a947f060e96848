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

    // ---- statistics of the video and share frames that pass, by user

    private final java.util.Map<String, java.util.List<int[]>> frames = new java.util.HashMap<>();

    public void onFrame(long nodeId, boolean share, int width, int height, int bytes) {
        frames.computeIfAbsent(nodeId + (share ? "s" : "v"), k -> new java.util.ArrayList<>())
                .add(new int[] {(int) System.currentTimeMillis(), width, height, bytes});
    }

    /** Width, height, frames in the last second, bytes per frame of the user's latest frame; null if none. */
    public int[] getStatistic(long nodeId, boolean share) {
        java.util.List<int[]> list = frames.get(nodeId + (share ? "s" : "v"));
        if (list == null || list.isEmpty()) {
            return null;
        }
        int[] last = list.get(list.size() - 1);
        int fps = 0;
        for (int[] f : list) {
            if (last[0] - f[0] < 1000) {
                fps++;
            }
        }
        return new int[] {last[1], last[2], fps, last[3]};
    }
}
