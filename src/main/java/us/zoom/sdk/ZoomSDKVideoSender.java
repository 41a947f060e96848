package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * Handed to a video source in onInitialize; the source sends its I420 frames through it.
 */
public interface ZoomSDKVideoSender {
    /**
     * @param frameBuffer the I420 frame (Y, then U, then V)
     * @param width       frame width
     * @param height      frame height
     * @param frameLength bytes of the frame in frameBuffer
     * @param rotation    0 - 0 degree, 1 - 90, 2 - 180, 3 - 270
     */
    void sendVideoFrame(ByteBuffer frameBuffer, int width, int height, int frameLength, int rotation);
}
