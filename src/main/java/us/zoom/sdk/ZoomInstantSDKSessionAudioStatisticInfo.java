/*
 * Holds three audio figures copied from the engine's statistics object when built; later changes
 * to that object are not seen here.
 */
package us.zoom.sdk;

import us.zoom.internal.AudioSessionStatisticInfo;

/**
 * The session's audio figures: sample rate, blocks per second and bytes per block.
 */
public class ZoomInstantSDKSessionAudioStatisticInfo {
    private int frequency;
    private int blocksPerSecond;
    private int bytesPerBlock;

    /**
     * Package-private, so only this package builds it; a null info throws NullPointerException on
     * the first field read.
     */
    ZoomInstantSDKSessionAudioStatisticInfo(AudioSessionStatisticInfo info) {
        frequency = info.frequency;
        blocksPerSecond = info.blocksPerSecond;
        bytesPerBlock = info.bytesPerBlock;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getBlocksPerSecond() {
        return blocksPerSecond;
    }

    public int getBytesPerBlock() {
        return bytesPerBlock;
    }
}
