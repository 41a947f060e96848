package us.zoom.internal;

/**
 * Figures of a video or share stream: frame size, frames in the last second, bytes per frame.
 */
public class VideoSessionStatisticInfo {
    public int width;
    public int height;
    public int fps;
    public int bpf;
}
