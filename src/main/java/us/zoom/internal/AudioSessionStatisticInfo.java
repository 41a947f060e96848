package us.zoom.internal;

/**
 * Figures of the session's audio: sample rate, blocks in the last second, bytes per block.
 */
public class AudioSessionStatisticInfo {
    public int frequency;
    public int blocksPerSecond;
    public int bytesPerBlock;
}
