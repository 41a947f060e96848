package us.zoom.sdk;

/**
 * Session audio: joining and leaving audio, muting, the loudspeaker and audio raw data.
 */
public interface ZoomInstantSDKAudioHelper {

    int startAudio();

    int stopAudio();

    int muteAudio(ZoomInstantSDKUser user);

    int unMuteAudio(ZoomInstantSDKUser user);

    int setSpeaker(boolean on);

    boolean getSpeakerStatus();

    boolean canSwitchSpeaker();

    int subscribe();

    int unSubscribe();
}
