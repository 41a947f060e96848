/*
 * Read-only audio state of three values, the audio type, the muted flag and the talking flag, all
 * fixed at construction.
 */
package us.zoom.sdk;

public class ZoomInstantSDKAudioStatus {

    /**
     * VOIP has ordinal 0 and None ordinal 1.
     */
    public enum ZoomInstantSDKAudioType {
        ZoomInstantSDKAudioType_VOIP,
        ZoomInstantSDKAudioType_None
    }

    private ZoomInstantSDKAudioType audioType;
    private boolean isMuted;
    private boolean isTalking;

    /**
     * Public, unlike the package-private constructors of the raw-data and chat classes.
     */
    public ZoomInstantSDKAudioStatus(ZoomInstantSDKAudioType audioType, boolean isMuted, boolean isTalking) {
        this.audioType = audioType;
        this.isMuted = isMuted;
        this.isTalking = isTalking;
    }

    public ZoomInstantSDKAudioType getAudioType() {
        return audioType;
    }

    public boolean isMuted() {
        return isMuted;
    }

    public boolean isTalking() {
        return isTalking;
    }
}
