/*
 * Holds a PCM block's buffer, length and sample rate as given; only code in this package can build
 * one.
 */
package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * One block of PCM audio.
 */
public class ZoomInstantSDKAudioRawData {
    private ByteBuffer buffer;
    /**
     * Kept as passed, not derived from the buffer's capacity or limit.
     */
    private int bufferLen;
    private int sampleRate;

    ZoomInstantSDKAudioRawData(ByteBuffer buffer, int bufferLen, int sampleRate) {
        this.buffer = buffer;
        this.bufferLen = bufferLen;
        this.sampleRate = sampleRate;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }

    public int getBufferLen() {
        return bufferLen;
    }

    public int getSampleRate() {
        return sampleRate;
    }
}
