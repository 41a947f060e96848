/*
 * Each call fetches the audio service of the SDK's application context afresh.
 */
package us.zoom.internal.audio;

import android.content.Context;
import android.media.AudioManager;

import us.zoom.internal.SDKApplication;

/**
 * The loudspeaker, switched on the device's audio manager.
 */
public class AudioSessionMgr {

    public int setLoudSpeakerStatus(boolean on) {
        getAudioManager().setSpeakerphoneOn(on);
        // Always 0, because setSpeakerphoneOn reports no result.
        return 0;
    }

    public boolean getLoudSpeakerStatus() {
        return getAudioManager().isSpeakerphoneOn();
    }

    private AudioManager getAudioManager() {
        return (AudioManager) SDKApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }
}
