package us.zoom.internal.audio;

import com.belrozo.videobox.confapp.ConfAppProtos;

/**
 * A view over the engine's audio status of one user. Audio type 0 is VoIP.
 */
public class CmmAudioStatus {
    private final ConfAppProtos.CmmAudioStatus status;

    public CmmAudioStatus(ConfAppProtos.CmmAudioStatus status) {
        this.status = status;
    }

    public long getAudiotype() {
        return status.getAudiotype();
    }

    public boolean getIsMuted() {
        return status.getIsMuted();
    }

    public boolean getIsTalking() {
        return status.getIsTalking();
    }
}
