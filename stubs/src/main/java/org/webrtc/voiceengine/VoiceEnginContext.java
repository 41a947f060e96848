// Stand-in for the audio device's engine context: which Android stream type the audio player uses.
package org.webrtc.voiceengine;

import android.media.AudioManager;

public class VoiceEnginContext {
    private static int selectedPlayerStreamType = AudioManager.STREAM_VOICE_CALL;

    public static int getSelectedPlayerStreamType() {
        return selectedPlayerStreamType;
    }
}
