package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * One block of PCM audio.
 */
public class ZoomInstantSDKAudioRawData {
    private ByteBuffer buffer;
    private int bufferLen;
    private int sampleRate;
    private int channelNum;
    private long timeStamp;

    ZoomInstantSDKAudioRawData(ByteBuffer buffer, int bufferLen, int sampleRate, int channelNum, long timeStamp) {
        this.buffer = buffer;
        this.bufferLen = bufferLen;
        this.sampleRate = sampleRate;
        this.channelNum = channelNum;
        this.timeStamp = timeStamp;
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

    public int getChannelNum() {
        return channelNum;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
