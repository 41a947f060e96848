/*
 * Holds an immutable capture size and frame rate. Video sources receive these in onInitialize and
 * onPropertyChange as the supported list and the suggested setting.
 */
package us.zoom.sdk;

/**
 * A capture size and frame rate.
 */
public class ZoomSDKVideoCapability {
    private int width;
    private int height;
    private int frame;

    public ZoomSDKVideoCapability(int width, int height, int frame) {
        this.width = width;
        this.height = height;
        this.frame = frame;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getFrame() {
        return frame;
    }
}
