// Stand-in for the engine's recorder of the meeting: cloud recording (CMR) on the service and local
// recording, both started by the host or a co-host when the meeting allows them.
package com.belrozo.videobox.confapp;

public class RecordMgr {
    private boolean cmrAllowed;
    private boolean cmrInProgress;
    private boolean localInProgress;

    /** Cloud recording can start when the meeting allows it and I am host or co-host. */
    public boolean canStartCMR() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return cmrAllowed && myself != null && (myself.isHost() || myself.isCoHost());
    }

    public boolean isCMRInProgress() {
        return cmrInProgress;
    }

    public boolean isRecordingInProgress() {
        return cmrInProgress || localInProgress;
    }

    public void startCMR() {
        if (canStartCMR()) {
            cmrInProgress = true;
        }
    }

    public void startLocalRecord() {
        localInProgress = true;
    }

    /** Stops the cloud recording when isCMR, else the local one. */
    public void stopRecord(boolean isCMR) {
        if (isCMR) {
            cmrInProgress = false;
        } else {
            localInProgress = false;
        }
    }

    // ---- engine side ----

    public void setCMRAllowed(boolean allowed) {
        cmrAllowed = allowed;
    }
}
