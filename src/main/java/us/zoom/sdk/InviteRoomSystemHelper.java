/*
 * Declares how to bring a room system into the meeting: read the H.323 addresses and password,
 * list RoomSystemDevice entries and call one out or cancel that call, or send a pairing code for a
 * meeting number. Outcomes use the two enums declared here, which InviteRoomSystemListener
 * receives.
 */
package us.zoom.sdk;

import java.util.List;

public interface InviteRoomSystemHelper {

    public static enum CallOutRoomSystemStatus {
        CallOutRoomSystem_Unknown, CallOutRoomSystem_Success, CallOutRoomSystem_Ring, CallOutRoomSystem_Timeout,
        CallOutRoomSystem_Failed, CallOutRoomSystem_Busy, CallOutRoomSystem_Decline
    }

    public static enum PairingRoomSystemResult {
        PairingRoomSystem_Unknown, PairingRoomSystem_Success, PairingRoomSystem_Meeting_Not_Exist, PairingRoomSystem_Paringcode_Not_Exist,
        PairingRoomSystem_No_Privilege, PairingRoomSystem_Other_Error
    }

    public abstract void addEventListener(InviteRoomSystemListener eventListener);

    public abstract void removeEventListener(InviteRoomSystemListener eventListener);


    public String[] getH323Address();


    public String getH323Password();


    public List<RoomSystemDevice> getRoomDevices();


    public boolean sendMeetingPairingCode(long meetingNumber, String pairingCode);


    public boolean callOutRoomSystem(RoomSystemDevice device);


    public boolean cancelCallOutRoomSystem();

}
