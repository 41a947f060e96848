package us.zoom.rawdatarender;

import java.nio.ByteBuffer;

/**
 * A view that draws raw I420 frames: set up, start, draw, clear, stop, release.
 */
public interface BaseZoomRawDataEvent {
    boolean initRender();

    boolean startRender();

    void stopRender();

    void release();

    void drawI420YUV(ByteBuffer y, ByteBuffer u, ByteBuffer v, int ystride, int height, int orientation, long timestamp);

    void clearImage();

    void clearImage(float r, float g, float b, float a);
}
