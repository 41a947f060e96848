// Stand-in for the engine's placement of a render unit on its surface, in pixels.
package com.belrozo.videobox.confapp;

public class RendererUnitInfo {
    public float left;
    public float top;
    public int width;
    public int height;

    public RendererUnitInfo(int left, int top, int width, int height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }
}
