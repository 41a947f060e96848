// Stand-in for the engine's video session of the meeting: the capture device in use, its rotation and mirroring.
package com.belrozo.videobox.confapp;

import com.belrozo.nydus.NydusUtil;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;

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

    // ---- my video ----

    public boolean isVideoStarted() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.getVideoStatusObj().getIsSending();
    }

    public boolean startMyVideo() {
        return onUserVideoChanged(ConfMgr.getInstance().getMyNodeId(), true);
    }

    public boolean stopMyVideo() {
        return onUserVideoChanged(ConfMgr.getInstance().getMyNodeId(), false);
    }

    /** A user's video goes on or off: the listeners of both kinds and that video's subscribers hear it. */
    public boolean onUserVideoChanged(long nodeId, boolean on) {
        return videoChanged(ConfMgr.getInstance().getUserById(nodeId), on, on ? 0 : 1);
    }

    private boolean videoChanged(CmmUser user, boolean on, int extra) {
        if (user == null) {
            return false;
        }
        user.setFlag("isVideoSending", on);
        ConfUI.getInstance().onUserStatusChanged(ConfMgr.USER_STATUS_VIDEO, user.getNodeId(), extra);
        ConfMgr.sessionEvent("onUserVideoStatusChanged", ConfMgr.ids(user.getNodeId()));
        com.belrozo.videobox.NativeCore.videoStatusChanged(user.getNodeId(), on);
        return true;
    }

    // ---- active, stopped, spotlighted and pinned videos ----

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
        user.setFlag("isVideoStoppedByHost", true);
        return videoChanged(user, false, 2);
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

    // ---- statistics of the video and share frames that pass, by user ----

    private final Map<String, Deque<int[]>> frames = new HashMap<>();

    /** Keeps the user's frames of the last second before this one. */
    public void onFrame(long nodeId, boolean share, int width, int height, int bytes) {
        int now = (int) System.currentTimeMillis();
        Deque<int[]> recent = frames.computeIfAbsent(nodeId + (share ? "s" : "v"), k -> new ArrayDeque<>());
        recent.addLast(new int[] {now, width, height, bytes});
        while (now - recent.peekFirst()[0] >= 1000) {
            recent.pollFirst();
        }
    }

    /** Width, height, frames in the last second, bytes per frame of the user's latest frame; null if none. */
    public int[] getStatistic(long nodeId, boolean share) {
        Deque<int[]> recent = frames.get(nodeId + (share ? "s" : "v"));
        if (recent == null || recent.isEmpty()) {
            return null;
        }
        int[] last = recent.peekLast();
        int now = (int) System.currentTimeMillis();
        int fps = (int) recent.stream().filter(f -> now - f[0] < 1000).count();
        return new int[] {last[1], last[2], fps, last[3]};
    }
}
