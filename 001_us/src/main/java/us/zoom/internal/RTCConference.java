package us.zoom.internal;

/**
 * The three memory-mode flags are read by the helpers when they start, not while they run.
 */
public class RTCConference {
    private boolean audioRawDataMemoryModeHeap = false;
    private boolean videoRawDataMemoryModeHeap = false;
    private boolean shareRawDataMemoryModeHeap = false;

    public boolean isAudioRawDataMemoryModeHeap() {
        return audioRawDataMemoryModeHeap;
    }

    public void setAudioRawDataMemoryModeHeap(boolean memoryModeHeap) {
        this.audioRawDataMemoryModeHeap = memoryModeHeap;
    }

    public boolean isVideoRawDataMemoryModeHeap() {
        return videoRawDataMemoryModeHeap;
    }

    public void setVideoRawDataMemoryModeHeap(boolean memoryModeHeap) {
        this.videoRawDataMemoryModeHeap = memoryModeHeap;
    }

    public boolean isShareRawDataMemoryModeHeap() {
        return shareRawDataMemoryModeHeap;
    }

    public void setShareRawDataMemoryModeHeap(boolean memoryModeHeap) {
        this.shareRawDataMemoryModeHeap = memoryModeHeap;
    }

    private static RTCConference mRTCConference;

    /**
     * Creating the instance also creates the three helpers, and each registers a conference status
     * listener.
     */
    public static RTCConference getInstance() {
        if (mRTCConference == null) {
            synchronized (RTCConference.class) {
                if (mRTCConference == null) {
                    mRTCConference = new RTCConference();
                }
            }
        }
        return mRTCConference;
    }

    private RTCShareRawDataHelper shareRawDataHelper;
    private RTCVideoRawDataHelper videoRawDataHelper;
    private RTCAudioRawDataHelper audioRawDataHelper;

    private RTCConference() {
        shareRawDataHelper = new RTCShareRawDataHelper();
        videoRawDataHelper = new RTCVideoRawDataHelper();
        audioRawDataHelper = new RTCAudioRawDataHelper();
    }

    public RTCShareRawDataHelper getShareRawDataHelper() {
        return shareRawDataHelper;
    }

    public RTCVideoRawDataHelper getVideoRawDataHelper() {
        return videoRawDataHelper;
    }

    public RTCAudioRawDataHelper getAudioRawDataHelper() {
        return audioRawDataHelper;
    }


    private boolean isStart = false;

    public void startRawData() {
        // The flag is set before the native call, so stopRawData will still call native stop even
        // if the start did not take effect.
        isStart = true;
        startRawDataImpl();
    }

    public void heartBeatForRawData() {
        heartBeatForRawDataImpl();
    }


    public void stopRawData() {
        // Native stop runs only after a startRawData, and at most once per start.
        if (!isStart) {
            return;
        }
        stopRawDataImpl();
        isStart = false;
    }



    private native void heartBeatForRawDataImpl();
    private native void startRawDataImpl();
    private native void stopRawDataImpl();
}
