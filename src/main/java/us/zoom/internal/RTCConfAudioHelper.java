package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;

/**
 * Joining and leaving VoIP audio and muting users; the results are the engine's codes, 0 for
 * success.
 */
public class RTCConfAudioHelper {

    public int startVoip() {
        return ConfMgr.getInstance().startVoip();
    }

    public int stopVoip() {
        return ConfMgr.getInstance().stopVoip();
    }

    public int muteVoip(int userId) {
        return ConfMgr.getInstance().muteAudio(userId, true);
    }

    public int unMuteVoip(int userId) {
        return ConfMgr.getInstance().muteAudio(userId, false);
    }
}
