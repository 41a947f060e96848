package us.zoom.sdk;

import us.zoom.internal.VideoSessionStatisticInfo;

/**
 * The session's video or share figures: frame size, frames per second and bytes per frame.
 */
public class ZoomInstantSDKSessionASVStatisticInfo {
    private int frameWidth;
    private int frameHeight;
    private int fps;
    private int bpf;

    ZoomInstantSDKSessionASVStatisticInfo(VideoSessionStatisticInfo info) {
        frameWidth = info.width;
        frameHeight = info.height;
        fps = info.fps;
        bpf = info.bpf;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFps() {
        return fps;
    }

    public int getBpf() {
        return bpf;
    }
}
