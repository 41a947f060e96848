// Stand-in for the engine's audio of the meeting: my audio connection (VoIP or none), mute, and the
// output it plays on.
package com.belrozo.videobox.meeting.audio;

import android.app.Activity;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;

public final class AudioSourceManager {
    private AudioSourceManager() {
    }

    public static boolean isAudioConnected() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.getAudioStatusObj().getAudiotype() != CmmUser.AUDIO_TYPE_NONE;
    }

    public static boolean isAudioMuted() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.getAudioStatusObj().getIsMuted();
    }

    /** Connects my audio over the network; false outside a meeting. */
    public static boolean connectVoIP() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null || !ConfMgr.getInstance().isConfConnected()) {
            return false;
        }
        myself.setAudioType(CmmUser.AUDIO_TYPE_VOIP);
        return true;
    }

    public static void disconnect() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null) {
            myself.setAudioType(CmmUser.AUDIO_TYPE_NONE);
        }
    }

    /** With VoIP connected, the output moves between the speaker and the earpiece. */
    public static void switchAudioSource(Activity activity) {
        if (!isAudioConnected()) {
            return;
        }
        ConfUI confUI = ConfUI.getInstance();
        confUI.setCurrentAudioSourceType(confUI.getCurrentAudioSourceType() == ConfUI.AUDIO_SOURCE_SPEAKER
                ? ConfUI.AUDIO_SOURCE_EARPIECE : ConfUI.AUDIO_SOURCE_SPEAKER);
    }
}
