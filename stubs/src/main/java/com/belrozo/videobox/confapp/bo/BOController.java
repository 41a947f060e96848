// Stand-in for the meeting engine's breakout-room part: the rooms of the one meeting, who is assigned
// where, whether the rooms run, help requests and broadcasts, with the handles the SDK holds.
package com.belrozo.videobox.confapp.bo;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.MeetingPart;
import com.belrozo.videobox.confapp.SdkConfUIBridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BOController extends MeetingPart<BOController.Listener> {

    public interface Listener {
        void onBORightsChanged();
        void onHelpRequestReceived(String userId);
        void onBroadcastMessageReceived(String msg);
        void onHelpRequestHandled(boolean accepted);
        void onHostJoinedMyBO();
    }

    private static final BOController instance = new BOController();

    private final Map<String, Room> rooms = new LinkedHashMap<>();
    private final Set<String> helpRequests = new LinkedHashSet<>();
    private boolean enabled;
    private boolean started;
    private long adminHandle;
    private long nextHandle = 1;
    private Room myRoom;
    private Room hostRoom;

    private static class Room {
        final long handle;
        final String id;
        String name;
        final List<String> users = new ArrayList<>();

        Room(long handle, String id, String name) {
            this.handle = handle;
            this.id = id;
            this.name = name;
        }
    }

    /** Who administers the rooms follows the host and co-host roles; the rooms end with the meeting. */
    private BOController() {
        SdkConfUIBridge.getInstance().addListener(new SdkConfUIBridge.SimpleSDKConfUIListener() {
            @Override
            public boolean onConfStatusChanged2(int status, long arg) {
                if (status == ConfMgr.CONF_STATUS_ENDED) {
                    reset();
                    fireRightsChanged();
                }
                return true;
            }

            @Override
            public boolean onUserStatusChanged(int status, long userId, int extendInfo) {
                if (status == ConfMgr.USER_STATUS_HOST || status == ConfMgr.USER_STATUS_COHOST) {
                    fireRightsChanged();
                }
                return true;
            }
        });
    }

    public static BOController getInstance() {
        return ofMeeting(instance);
    }

    public boolean isBOEnabled() {
        return enabled;
    }

    public boolean isBOStarted() {
        return started;
    }

    public boolean isInBOMeeting() {
        return myRoom != null;
    }

    private static CmmUser me() {
        return ConfMgr.getInstance().getMyself();
    }

    private static String myName() {
        CmmUser me = me();
        return me == null ? null : me.getScreenName();
    }

    /** The host administers the rooms once they are enabled. */
    private boolean isAdmin() {
        CmmUser me = me();
        return enabled && me != null && me.isHost();
    }

    /** The admin handle while the local user holds admin rights, else 0. */
    public long getAdminHandle() {
        return isAdmin() ? adminHandle : 0;
    }

    public boolean hasAttendeeRights() {
        return started && !isAdmin() && findRoomOf(myName()) != null;
    }

    public String createBO(String name) {
        if (!isAdmin() || name == null || name.isEmpty()) {
            return null;
        }
        return newRoom(name).id;
    }

    private Room newRoom(String name) {
        long handle = nextHandle++;
        Room room = new Room(handle, "bo" + handle, name);
        rooms.put(room.id, room);
        return room;
    }

    public boolean updateBOName(String name, String boId) {
        Room room = rooms.get(boId);
        if (!isAdmin() || room == null || name == null || name.isEmpty()) {
            return false;
        }
        room.name = name;
        return true;
    }

    public boolean removeBO(String boId) {
        if (!isAdmin() || started) {
            return false;
        }
        return rooms.remove(boId) != null;
    }

    public boolean assignUserToBO(String user, String boId) {
        Room room = rooms.get(boId);
        if (!isAdmin() || started || room == null || user == null || findRoomOf(user) != null) {
            return false;
        }
        room.users.add(user);
        return true;
    }

    public boolean removeUserFromBO(String user, String boId) {
        Room room = rooms.get(boId);
        if (!isAdmin() || started || room == null) {
            return false;
        }
        return room.users.remove(user);
    }

    public boolean canStartBO(long handle) {
        if (handle != getAdminHandle() || started || rooms.isEmpty()) {
            return false;
        }
        for (CmmUser user : ConfMgr.getInstance().getUsers()) {
            if (user != me() && findRoomOf(user.getScreenName()) == null) {
                return false;
            }
        }
        return true;
    }

    public boolean startBO(long handle) {
        if (!canStartBO(handle)) {
            return false;
        }
        started = true;
        fireRightsChanged();
        return true;
    }

    public boolean stopBO(long handle) {
        if (handle != getAdminHandle() || !started) {
            return false;
        }
        started = false;
        myRoom = null;
        hostRoom = null;
        helpRequests.clear();
        fireRightsChanged();
        return true;
    }

    public boolean assignNewUserToRunningBO(String userId, String boId, long handle) {
        Room room = rooms.get(boId);
        String user = nameOf(userId);
        if (handle != getAdminHandle() || !started || room == null || user == null || findRoomOf(user) != null) {
            return false;
        }
        room.users.add(user);
        return true;
    }

    public boolean switchAssignedUserToRunningBO(String userId, String boId, long handle) {
        Room room = rooms.get(boId);
        String user = nameOf(userId);
        Room old = findRoomOf(user);
        if (handle != getAdminHandle() || !started || room == null || old == null || old == room) {
            return false;
        }
        old.users.remove(user);
        room.users.add(user);
        return true;
    }

    /** The host answers a help request by joining the asking user's room. */
    public boolean joinBOByUserRequest(long handle, String userId) {
        Room room = findRoomOf(nameOf(userId));
        if (handle != getAdminHandle() || !started || room == null || !helpRequests.remove(userId)) {
            return false;
        }
        hostRoom = room;
        myRoom = room;
        return true;
    }

    public boolean ignoreUserHelpRequest(long handle, String userId) {
        if (handle != getAdminHandle()) {
            return false;
        }
        return helpRequests.remove(userId);
    }

    public boolean broadcastMessage(long handle, String msg) {
        if (handle != getAdminHandle() || !started || msg == null || msg.isEmpty()) {
            return false;
        }
        return true;
    }

    public List<String> getBOMeetingIDList() {
        return new ArrayList<>(rooms.keySet());
    }

    /** The handle of a room, 0 if there is no such room. */
    public long getBOMeetingHandle(String boId) {
        Room room = rooms.get(boId);
        return room == null ? 0 : room.handle;
    }

    public String getBOMeetingId(long handle) {
        Room room = byHandle(handle);
        return room == null ? null : room.id;
    }

    public String getBOMeetingName(long handle) {
        Room room = byHandle(handle);
        return room == null ? null : room.name;
    }

    public List<String> getBOMeetingUserList(long handle) {
        Room room = byHandle(handle);
        return room == null ? null : new ArrayList<>(room.users);
    }

    // ---- the local user as attendee of a running breakout session ----

    public boolean joinMyBO() {
        Room room = findRoomOf(myName());
        if (!hasAttendeeRights() || room == myRoom) {
            return false;
        }
        myRoom = room;
        return true;
    }

    public boolean leaveMyBO() {
        if (myRoom == null) {
            return false;
        }
        myRoom = null;
        return true;
    }

    public String getMyBOName() {
        Room room = findRoomOf(myName());
        return room == null ? null : room.name;
    }

    public boolean requestForHelp() {
        if (myRoom == null || isAdmin()) {
            return false;
        }
        helpRequests.add(myName());
        return true;
    }

    public boolean isHostInMyBO() {
        return myRoom != null && myRoom == hostRoom;
    }

    // ---- the local user as assistant (co-host) ----

    public boolean joinBO(String boId) {
        Room room = rooms.get(boId);
        if (!started || room == null) {
            return false;
        }
        myRoom = room;
        return true;
    }

    // ---- moves of the far end and the local user's role ----

    public void setEnabled(boolean on) {
        enabled = on;
        if (on) {
            adminHandle = nextHandle++;
        }
        fireRightsChanged();
    }

    public void userAsksForHelp(String userId) {
        helpRequests.add(userId);
        for (Listener l : listeners()) {
            l.onHelpRequestReceived(userId);
        }
    }

    public void hostBroadcasts(String msg) {
        for (Listener l : listeners()) {
            l.onBroadcastMessageReceived(msg);
        }
    }

    public void hostStartsBO(String boName, List<String> users) {
        newRoom(boName).users.addAll(users);
        started = true;
        fireRightsChanged();
    }

    public void hostHandlesHelpRequest(boolean accept) {
        if (!helpRequests.remove(myName())) {
            return;
        }
        if (accept) {
            hostRoom = myRoom;
        }
        for (Listener l : listeners()) {
            l.onHelpRequestHandled(accept);
            if (accept) {
                l.onHostJoinedMyBO();
            }
        }
    }

    @Override
    protected void reset() {
        rooms.clear();
        helpRequests.clear();
        enabled = started = false;
        myRoom = hostRoom = null;
    }

    private void fireRightsChanged() {
        for (Listener l : listeners()) {
            l.onBORightsChanged();
        }
    }

    /** The admin methods take a user's ID (its node ID); the rooms list users by name. */
    private static String nameOf(String userId) {
        for (CmmUser user : ConfMgr.getInstance().getUsers()) {
            if (String.valueOf(user.getNodeId()).equals(userId)) {
                return user.getScreenName();
            }
        }
        return null;
    }

    private Room findRoomOf(String user) {
        for (Room room : rooms.values()) {
            if (room.users.contains(user)) {
                return room;
            }
        }
        return null;
    }

    private Room byHandle(long handle) {
        for (Room room : rooms.values()) {
            if (room.handle == handle) {
                return room;
            }
        }
        return null;
    }
}
