package us.zoom.sdk;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;

/**
 * A captured I420 frame handed to the preprocessor. Its planes belong to the engine and are valid
 * only during onPreProcessRawData; what is written into them is what gets sent.
 */
public class ZoomSDKPreProcessRawData {
    private int pipeId;
    private int width;
    private int height;
    private int yStride;
    private int uStride;
    private int vStride;

    public ZoomSDKPreProcessRawData(boolean mirror, int pipeId, int width, int height, int yStride, int uStride, int vStride, long timeStamp) {
        this.pipeId = pipeId;
        this.width = width;
        this.height = height;
        this.yStride = yStride;
        this.uStride = uStride;
        this.vStride = vStride;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getYStride() {
        return yStride;
    }

    public ByteBuffer getYBuffer() {
        return RTCConference.getInstance().getVideoRawDataHelper().getYBuffer(yStride * height, pipeId);
    }

    public ByteBuffer getUBuffer() {
        return RTCConference.getInstance().getVideoRawDataHelper().getUBuffer(uStride * ((height + 1) / 2), pipeId);
    }

    public ByteBuffer getVBuffer() {
        return RTCConference.getInstance().getVideoRawDataHelper().getVBuffer(vStride * ((height + 1) / 2), pipeId);
    }
}
