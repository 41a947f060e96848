// Stand-in for the engine's breakout-room manager: whether I am in a breakout room.
package com.belrozo.videobox.confapp.bo;

public class BOMgr {
    private boolean inBOMeeting;

    public boolean isInBOMeeting() {
        return inBOMeeting;
    }

    // ---- engine side ----

    public void setInBOMeeting(boolean inBOMeeting) {
        this.inBOMeeting = inBOMeeting;
    }
}
