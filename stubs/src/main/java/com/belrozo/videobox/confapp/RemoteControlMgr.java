// Stand-in for the meeting engine's remote control of a shared screen: which participant the presenter
// gave control to, whether that participant controls now, and the input sent to the presenter's screen.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlMgr {

    public interface Listener {
        void onRemoteControlPrivilege(long userId);
        void onRemoteControlStarted(long userId);
    }

    private static final RemoteControlMgr instance = new RemoteControlMgr();

    private final List<Listener> listeners = new ArrayList<>();
    private CmmUser meeting;
    private final List<String> inputs = new ArrayList<>();
    private long privilegedUser;
    private long controllingUser;

    /** A new meeting (a new "me") starts this part afresh. */
    public static RemoteControlMgr getInstance() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me != instance.meeting) {
            instance.meeting = me;
            instance.reset();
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

    public long getPrivilegedUser() {
        return privilegedUser;
    }

    public long getControllingUser() {
        return controllingUser;
    }

    /** The user holding the privilege starts (or grabs back) control. */
    public boolean startControl(long userId) {
        if (userId == 0 || userId != privilegedUser) {
            return false;
        }
        controllingUser = userId;
        for (Listener l : new ArrayList<>(listeners)) {
            l.onRemoteControlStarted(userId);
        }
        return true;
    }

    public boolean sendInput(long userId, String input) {
        if (userId == 0 || userId != controllingUser) {
            return false;
        }
        inputs.add(input);
        return true;
    }

    // ---- moves of the far end (the presenter) ----

    public void givePrivilege(long userId) {
        privilegedUser = userId;
        controllingUser = 0;
        for (Listener l : new ArrayList<>(listeners)) {
            l.onRemoteControlPrivilege(userId);
        }
    }

    public List<String> getReceivedInputs() {
        return inputs;
    }

    private void reset() {
        inputs.clear();
        privilegedUser = controllingUser = 0;
    }
}
