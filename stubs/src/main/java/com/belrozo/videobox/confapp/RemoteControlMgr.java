// Stand-in for the meeting engine's remote control of a shared screen: which participant the presenter
// gave control to, whether that participant controls now, and the input sent to the presenter's screen.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class RemoteControlMgr extends MeetingPart<RemoteControlMgr.Listener> {

    public interface Listener {
        void onRemoteControlPrivilege(long userId);
        void onRemoteControlStarted(long userId);
    }

    private static final RemoteControlMgr instance = new RemoteControlMgr();

    private final List<String> inputs = new ArrayList<>();
    private long privilegedUser;
    private long controllingUser;

    public static RemoteControlMgr getInstance() {
        return ofMeeting(instance);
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
        for (Listener l : listeners()) {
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
        for (Listener l : listeners()) {
            l.onRemoteControlPrivilege(userId);
        }
    }

    public List<String> getReceivedInputs() {
        return inputs;
    }

    @Override
    protected void reset() {
        inputs.clear();
        privilegedUser = controllingUser = 0;
    }
}
