package us.zoom.internal.video;

import com.belrozo.videobox.confapp.ConfAppProtos;

/**
 * A view over the engine's video status of one user.
 */
public class CmmVideoStatus {
    private final ConfAppProtos.CmmVideoStatus status;

    public CmmVideoStatus(ConfAppProtos.CmmVideoStatus status) {
        this.status = status;
    }

    public boolean getIsSource() {
        return status.getIsSource();
    }

    public boolean getIsSending() {
        return status.getIsSending();
    }
}
