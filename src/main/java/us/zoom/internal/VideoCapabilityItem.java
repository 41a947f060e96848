package us.zoom.internal;

/**
 * One capture capability the engine offers an external video source.
 */
public class VideoCapabilityItem {
    public int width;
    public int height;
    public int frame;

    public VideoCapabilityItem(int width, int height, int frame) {
        this.width = width;
        this.height = height;
        this.frame = frame;
    }
}
