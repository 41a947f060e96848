// Stand-in for the meeting engine's waiting room: whether the meeting has one and puts people there on
// entry, and moving participants between it and the meeting. A participant in the waiting room is a
// user of the meeting held in silent mode.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class WaitingRoomMgr extends MeetingPart<WaitingRoomMgr.Listener> {
    private static final String SILENT = "inSilentMode";

    public interface Listener {
        void onWaitingRoomUserJoin(long userId);
        void onWaitingRoomUserLeft(long userId);
    }

    private static final WaitingRoomMgr instance = new WaitingRoomMgr();

    private boolean supported;
    private boolean onEntrySupported;
    private boolean onEntry;

    public static WaitingRoomMgr getInstance() {
        return ofMeeting(instance);
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isOnEntrySupported() {
        return onEntrySupported;
    }

    public boolean isOnEntry() {
        return onEntry;
    }

    public void setOnEntry(boolean on) {
        onEntry = on;
    }

    public List<Long> getWaitingUsers() {
        List<Long> ids = new ArrayList<>();
        for (CmmUser user : ConfMgr.getInstance().getUsers()) {
            if (user.inSilentMode()) {
                ids.add(user.getNodeId());
            }
        }
        return ids;
    }

    /** Lets a waiting participant into the meeting. */
    public boolean admit(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null || !user.inSilentMode()) {
            return false;
        }
        user.setFlag(SILENT, false);
        for (Listener l : listeners()) {
            l.onWaitingRoomUserLeft(userId);
        }
        return true;
    }

    /** Moves a participant from the meeting into the waiting room. */
    public boolean putIn(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null || user.inSilentMode()) {
            return false;
        }
        user.setFlag(SILENT, true);
        for (Listener l : listeners()) {
            l.onWaitingRoomUserJoin(userId);
        }
        return true;
    }

    // ---- the meeting's options and the far end ----

    public void setSupported(boolean waitingRoom, boolean onEntryFeature, boolean onEntryOn) {
        supported = waitingRoom;
        onEntrySupported = onEntryFeature;
        onEntry = onEntryOn;
    }

    /** Someone arrives and waits to be admitted. */
    public void userWaits(long userId, String name) {
        ConfMgr.getInstance().onUserJoined(new CmmUser(userId, name));
        putIn(userId);
    }

    @Override
    protected void reset() {
        supported = onEntrySupported = onEntry = false;
    }
}
