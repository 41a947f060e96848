// Stand-in for the engine's breakout-room manager: whether I am in a breakout room.
package com.belrozo.videobox.confapp.bo;

public class BOMgr {
    public boolean isInBOMeeting() {
        return BOController.getInstance().isInBOMeeting();
    }
}
