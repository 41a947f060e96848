/*
 * Exposes remote control of another participant's shared screen by wrapping the engine's
 * RemoteControlMgr singleton. The constructor registers this object with that manager, so the
 * manager's privilege and control-start events come back through the two callback methods and go
 * to every listener added here. Starting or grabbing control first checks that the local user, as
 * given by MeetingRoles.myUserId(), holds the privilege. Each input gesture becomes a short text
 * command and passes through the private send method, which turns the manager's boolean into an
 * SDK error code.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.RemoteControlMgr;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingRemoteControllerImpl implements InMeetingRemoteController, RemoteControlMgr.Listener {
    /**
     * Holds only objects added through addListener, which takes InMeetingRemoteControlListener, so
     * the casts in the two callbacks hold.
     */
    private final ListenerList listeners = new ListenerList();

    InMeetingRemoteControllerImpl() {
        // Registering in the constructor means every new instance receives the manager's events;
        // InMeetingServiceImpl creates one as a field.
        RemoteControlMgr.getInstance().addListener(this);
    }

    @Override
    public void addListener(InMeetingRemoteControlListener l) {
        listeners.add(l);
    }

    @Override
    public void removeListener(InMeetingRemoteControlListener l) {
        listeners.remove(l);
    }

    @Override
    public boolean hasRemoteControlPrivilegeWithUserId(long userid) {
        // A user id of 0 never counts as privileged, even if both the local id and the manager's
        // privileged user are 0; for example, privileged 42 with userid 42 is true, and with
        // userid 0 it is false.
        return userid != 0 && RemoteControlMgr.getInstance().getPrivilegedUser() == userid;
    }

    @Override
    public MobileRTCSDKError startRemoteControl() {
        // Without the privilege the call returns SDKERR_NO_PERMISSION before the manager is asked
        // to start anything.
        if (!hasRemoteControlPrivilegeWithUserId(MeetingRoles.myUserId())) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        RemoteControlMgr.getInstance().startControl(MeetingRoles.myUserId());
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public boolean isRemoteController() {
        return hasRemoteControlPrivilegeWithUserId(MeetingRoles.myUserId());
    }

    @Override
    public MobileRTCSDKError grabRemoteControl() {
        long controller = RemoteControlMgr.getInstance().getControllingUser();
        // Only another user's control blocks a grab; a controller of 0 (nobody) or myself falls
        // through to startRemoteControl, which still requires the privilege.
        if (controller != 0 && controller != MeetingRoles.myUserId()) {
            return MobileRTCSDKError.SDKERR_INVALID_OPERATION;
        }
        return startRemoteControl();
    }

    private static MobileRTCSDKError send(String input) {
        // Every gesture and key method ends here, and a false from sendInput is reported as
        // SDKERR_NO_PERMISSION rather than a generic error.
        if (!RemoteControlMgr.getInstance().sendInput(MeetingRoles.myUserId(), input)) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError remoteControlSingleTap(float x, float y) {
        // Floats are joined with Java's default float-to-text form, so x 12.5 and y 40 send "tap
        // 12.5,40.0".
        return send("tap " + x + "," + y);
    }

    @Override
    public MobileRTCSDKError remoteControlDoubleTap(float x, float y) {
        return send("doubletap " + x + "," + y);
    }

    @Override
    public MobileRTCSDKError remoteControlLongPress(float x, float y) {
        return send("longpress " + x + "," + y);
    }

    @Override
    public MobileRTCSDKError remoteControlDoubleScroll(float x, float y) {
        return send("scroll " + x + "," + y);
    }

    @Override
    public MobileRTCSDKError remoteControlSingleMove(float x, float y) {
        return send("move " + x + "," + y);
    }

    @Override
    public MobileRTCSDKError remoteControlCharInput(String text) {
        // Rejecting null or empty text means a bare "char " command is never sent.
        if (text == null || text.isEmpty()) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        return send("char " + text);
    }

    @Override
    public MobileRTCSDKError remoteControlKeyInput(MobileRTCRemoteControlInputType type) {
        if (type == null) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        // Any non-null type other than MobileRTCRemoteControl_Del sends "key return".
        return send(type == MobileRTCRemoteControlInputType.MobileRTCRemoteControl_Del ? "key del" : "key return");
    }

    @Override
    public void onRemoteControlPrivilege(long userId) {
        // Hands the user id from the engine, unchanged, to each listener in the order getAll
        // returns them.
        for (IListener l : listeners.getAll()) {
            ((InMeetingRemoteControlListener) l).onUserGetRemoteControlPrivilege(userId);
        }
    }

    @Override
    public void onRemoteControlStarted(long userId) {
        for (IListener l : listeners.getAll()) {
            ((InMeetingRemoteControlListener) l).remoteControlStarted(userId);
        }
    }
}
