/*
 * Lets the app observe and manage the meeting's waiting room through the engine's waiting-room
 * manager. The constructor registers this object with that manager, so its join and left callbacks
 * reach every listener the app added. Queries give false, an empty list or null unless the local
 * user is in a connected meeting whose waiting room the manager supports. Changes also need the
 * MeetingStateHelper.isHostOrCoHost check, and they report their outcome as an SDK error code.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.WaitingRoomMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingWaitingRoomControllerImpl implements InMeetingWaitingRoomController, WaitingRoomMgr.Listener {
    private final ListenerList listeners = new ListenerList();

    InMeetingWaitingRoomControllerImpl() {
        WaitingRoomMgr.getInstance().addListener(this);
    }

    @Override
    public void addListener(InMeetingWaitingRoomListener l) {
        listeners.add(l);
    }

    @Override
    public void removeListener(InMeetingWaitingRoomListener l) {
        listeners.remove(l);
    }

    @Override
    public boolean isSupportWaitingRoom() {
        return MeetingRoles.isInMeeting() && WaitingRoomMgr.getInstance().isSupported();
    }

    @Override
    public boolean isSupportWaitingRoomUponEntryFeature() {
        // The upon-entry feature counts only where the waiting room itself is supported, so
        // outside a meeting this is false whatever the manager says.
        return isSupportWaitingRoom() && WaitingRoomMgr.getInstance().isOnEntrySupported();
    }

    @Override
    public boolean isWaitingRoomOnEntryFlagOn() {
        return isSupportWaitingRoom() && WaitingRoomMgr.getInstance().isOnEntry();
    }

    @Override
    public MobileRTCSDKError enableWaitingRoomOnEntry(boolean on) {
        // Support is tested before role, so outside a meeting even a host gets SDKERR_WRONG_USEAGE
        // rather than SDKERR_NO_PERMISSION.
        if (!isSupportWaitingRoomUponEntryFeature()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        WaitingRoomMgr.getInstance().setOnEntry(on);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public List<Long> getWaitingRoomUserLst() {
        if (!isSupportWaitingRoom()) {
            // An empty list rather than null, so callers can iterate without a null check.
            return new ArrayList<>();
        }
        return WaitingRoomMgr.getInstance().getWaitingUsers();
    }

    @Override
    public InMeetingUserInfo getWaitingRoomUserInfoByID(long userId) {
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        // Only a user that exists and is in silent mode yields info; anyone else, or any id while
        // the waiting room is unsupported, gives null.
        if (!isSupportWaitingRoom() || user == null || !user.inSilentMode()) {
            return null;
        }
        return MeetingStateHelper.toInMeetingUserInfo(user);
    }

    @Override
    public MobileRTCSDKError admitToMeeting(long userId) {
        if (!isSupportWaitingRoom()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (!WaitingRoomMgr.getInstance().admit(userId)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError putInWaitingRoom(long userId) {
        if (!isSupportWaitingRoom()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        // Conditions run left to right: an unknown id, the local user's own id or a host is
        // refused before putIn is called, and a false from putIn gives the same
        // SDKERR_INVALID_PARAMETER.
        if (user == null || userId == MeetingRoles.myUserId() || user.isHost() || !WaitingRoomMgr.getInstance().putIn(userId)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public void onWaitingRoomUserJoin(long userId) {
        for (IListener l : listeners.getAll()) {
            ((InMeetingWaitingRoomListener) l).onWatingRoomUserJoin(userId);
        }
    }

    @Override
    public void onWaitingRoomUserLeft(long userId) {
        for (IListener l : listeners.getAll()) {
            ((InMeetingWaitingRoomListener) l).onWatingRoomUserLeft(userId);
        }
    }
}
