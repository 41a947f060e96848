package us.zoom.sdk;

/**
 * A user's video (or share) as it is received: frame size, frames per second and bytes per frame.
 */
public class ZoomInstantSDKVideoStatisticInfo {
    private int width;
    private int height;
    private int fps;
    private int bpf;

    ZoomInstantSDKVideoStatisticInfo(int width, int height, int fps, int bpf) {
        this.width = width;
        this.height = height;
        this.fps = fps;
        this.bpf = bpf;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFps() {
        return fps;
    }

    public int getBpf() {
        return bpf;
    }
}
