/*
 * Bridges room-system invitations between the app and the engine's meeting manager. Address,
 * password and device queries, as well as pairing and call-out requests, go straight to the
 * manager after light argument checks. An anonymous listener, registered in the constructor, turns
 * the manager's integer pairing results and call-out statuses into enum constants and hands them
 * to every listener the app added.
 */
package us.zoom.sdk;

import com.belrozo.videobox.sdk.SDKMeetingMgr;

import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Room systems of the current meeting on the engine: its H.323 addresses, the devices the service
 * offers, pairing by code and calling a device out.
 */
final class InviteRoomSystemHelperImpl implements InviteRoomSystemHelper {
    private final ListenerList listeners = new ListenerList();

    private final SDKMeetingMgr.IRoomSystemListener roomSystemListener = new SDKMeetingMgr.IRoomSystemListener() {
        @Override
        public void onPairingResult(int result, long meetingNumber) {
            PairingRoomSystemResult[] values = PairingRoomSystemResult.values();
            // The integer is an ordinal into the enum's declaration order; anything negative or
            // past the last constant maps to PairingRoomSystem_Unknown instead of throwing. If the
            // enum had five constants, 2 would pick the third and 7 would give Unknown.
            PairingRoomSystemResult pairingResult = result >= 0 && result < values.length ? values[result] : PairingRoomSystemResult.PairingRoomSystem_Unknown;
            for (IListener l : listeners.getAll()) {
                ((InviteRoomSystemListener) l).onParingRoomSystemResult(pairingResult, meetingNumber);
            }
        }

        @Override
        public void onCallOutStatusChanged(int status) {
            CallOutRoomSystemStatus[] values = CallOutRoomSystemStatus.values();
            // Same bounded ordinal mapping, falling back to CallOutRoomSystem_Unknown.
            CallOutRoomSystemStatus callOutStatus = status >= 0 && status < values.length ? values[status] : CallOutRoomSystemStatus.CallOutRoomSystem_Unknown;
            for (IListener l : listeners.getAll()) {
                ((InviteRoomSystemListener) l).onCallOutRoomSystemStatusChanged(callOutStatus);
            }
        }
    };

    InviteRoomSystemHelperImpl() {
        SDKMeetingMgr.getInstance().addRoomSystemListener(roomSystemListener);
    }

    @Override
    public void addEventListener(InviteRoomSystemListener eventListener) {
        listeners.add(eventListener);
    }

    @Override
    public void removeEventListener(InviteRoomSystemListener eventListener) {
        listeners.remove(eventListener);
    }

    @Override
    public String[] getH323Address() {
        return SDKMeetingMgr.getInstance().getH323Addresses();
    }

    @Override
    public String getH323Password() {
        return SDKMeetingMgr.getInstance().getH323Password();
    }

    @Override
    public List<RoomSystemDevice> getRoomDevices() {
        return SDKMeetingMgr.getInstance().getRoomDevices();
    }

    @Override
    public boolean sendMeetingPairingCode(long meetingNumber, String pairingCode) {
        // A meeting number of zero or below, or a null or empty code, returns false without asking
        // the manager.
        if (meetingNumber <= 0 || ZmStringUtils.isEmptyOrNull(pairingCode)) {
            return false;
        }
        return SDKMeetingMgr.getInstance().sendPairingCode(meetingNumber, pairingCode);
    }

    /** Calls the device at its address: the IP, else its H.323/SIP number. */
    @Override
    public boolean callOutRoomSystem(RoomSystemDevice device) {
        // A null device or an empty address returns false before the manager is called.
        if (device == null || device.getAddress().isEmpty()) {
            return false;
        }
        return SDKMeetingMgr.getInstance().callOutRoomSystem(device.getAddress(), device.getDisplayName());
    }

    @Override
    public boolean cancelCallOutRoomSystem() {
        return SDKMeetingMgr.getInstance().cancelCallOutRoomSystem();
    }
}
