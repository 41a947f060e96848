// Stand-in for the engine's video size (width and height in pixels).
package com.belrozo.nydus;

public class VideoSize {
    public int width;
    public int height;

    public VideoSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
