/*
 * Receives the pairing outcome with its meeting number, and each status change of an outgoing
 * room-system call, using the enums from InviteRoomSystemHelper.
 */
package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

public interface InviteRoomSystemListener extends IListener {

    public void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long meetingNo);

    public void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status);

}
