package us.zoom.sdk;

/**
 * Position and size of the mini meeting window, in pixels.
 */
public class CustomizedMiniMeetingViewSize {
    public int x;
    public int y;
    public int width;
    public int height;

    public CustomizedMiniMeetingViewSize(int x, int y, int width, int height) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }
}
