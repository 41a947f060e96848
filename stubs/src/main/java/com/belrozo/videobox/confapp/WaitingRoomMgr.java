// Stand-in for the meeting engine's waiting room: whether the meeting has one and puts people there on
// entry, and moving participants between it and the meeting. A participant in the waiting room is a
// user of the meeting held in silent mode.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class WaitingRoomMgr {
    private static final String SILENT = "inSilentMode";

    public interface Listener {
        void onWaitingRoomUserJoin(long userId);
        void onWaitingRoomUserLeft(long userId);
    }

    private static final WaitingRoomMgr instance = new WaitingRoomMgr();

    private final List<Listener> listeners = new ArrayList<>();
    private CmmUser meeting;
    private boolean supported;
    private boolean onEntrySupported;
    private boolean onEntry;

    /** A new meeting (a new "me") starts with the waiting room options unset. */
    public static WaitingRoomMgr getInstance() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me != instance.meeting) {
            instance.meeting = me;
            instance.supported = instance.onEntrySupported = instance.onEntry = false;
        }
        return instance;
    }

    public void addListener(Listener l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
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
        for (Listener l : new ArrayList<>(listeners)) {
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
        for (Listener l : new ArrayList<>(listeners)) {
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
}
