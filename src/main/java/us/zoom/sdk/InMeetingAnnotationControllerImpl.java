/*
 * Lets the app start, stop and tune annotation on a shared screen, and passes annotation-support
 * changes on to registered listeners. Each operation first reads live state: whether the user is
 * in the meeting, who is sharing (from the in-meeting service) and whether remote control is
 * running. It then acts on the annotation manager singleton. The color, type and width setters
 * return WRONG_USEAGE until startAnnotation has marked annotation as started; stopAnnotation
 * clears that mark.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.AnnotationMgr;
import com.belrozo.videobox.confapp.RemoteControlMgr;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingAnnotationControllerImpl implements InMeetingAnnotationController, AnnotationMgr.Listener {
    private final ListenerList listeners = new ListenerList();

    /**
     * Registers with the annotation manager on construction, so support changes are forwarded from
     * then on.
     */
    InMeetingAnnotationControllerImpl() {
        AnnotationMgr.getInstance().addListener(this);
    }

    @Override
    public void addListener(InMeetingAnnotationListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(InMeetingAnnotationListener listener) {
        listeners.remove(listener);
    }

    /**
     * The checks below treat a result of 0 as nobody sharing.
     */
    private static long sharer() {
        return ZoomSDK.getInstance().getInMeetingService().activeShareUserID();
    }

    /**
     * A nonzero controlling user means remote control is on, which blocks starting or doing
     * annotation.
     */
    private static boolean remoteControlRunning() {
        return RemoteControlMgr.getInstance().getControllingUser() != 0;
    }

    @Override
    public MobileRTCSDKError startAnnotation() {
        if (!MeetingRoles.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // The checks run in order. Another user's share gives WRONG_USEAGE; no share at all, or
        // remote control running, gives INVALID_OPERATION. For example, sharer 0 passes this check
        // and fails the next one.
        long sharer = sharer();
        if (sharer != 0 && sharer != MeetingRoles.myUserId()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (sharer == 0 || remoteControlRunning()) {
            return MobileRTCSDKError.SDKERR_INVALID_OPERATION;
        }
        AnnotationMgr.getInstance().setStarted(true);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError stopAnnotation() {
        if (!AnnotationMgr.getInstance().isStarted()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        AnnotationMgr.getInstance().setStarted(false);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError setToolColor(int color) {
        if (!AnnotationMgr.getInstance().isStarted()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        AnnotationMgr.getInstance().setToolColor(color);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError setToolType(AnnotationToolType toolType) {
        if (!AnnotationMgr.getInstance().isStarted() || toolType == null) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // The tool type is passed as its enum ordinal, so reordering AnnotationToolType's
        // constants changes which tool the engine receives.
        AnnotationMgr.getInstance().setToolType(toolType.ordinal());
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError setToolWidth(int width) {
        // A width of 0 or less is refused with the same error as a call made before
        // startAnnotation.
        if (!AnnotationMgr.getInstance().isStarted() || width <= 0) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        AnnotationMgr.getInstance().setToolWidth(width);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError clear() {
        if (!MeetingRoles.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // Tells the manager whether a share is active while it clears.
        AnnotationMgr.getInstance().clear(sharer() != 0);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError undo() {
        // A false from the manager, here and in redo, becomes WRONG_USEAGE.
        return AnnotationMgr.getInstance().undo() ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    @Override
    public MobileRTCSDKError redo() {
        return AnnotationMgr.getInstance().redo() ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_WRONG_USEAGE;
    }

    @Override
    public boolean isPresenter() {
        return MeetingRoles.isInMeeting() && sharer() == MeetingRoles.myUserId();
    }

    @Override
    public boolean canDisableViewerAnnotation() {
        // Only the presenter may disable viewer annotation, so this is exactly isPresenter.
        return isPresenter();
    }

    @Override
    public boolean isViewerAnnotationDisabled() {
        return AnnotationMgr.getInstance().isViewerAnnotationDisabled();
    }

    @Override
    public boolean canDoAnnotation() {
        // Annotation needs a running share and no remote control. Past that, the presenter may
        // always annotate, and a viewer only while viewer annotation is not disabled.
        if (!MeetingRoles.isInMeeting() || sharer() == 0 || remoteControlRunning()) {
            return false;
        }
        return isPresenter() || !isViewerAnnotationDisabled();
    }

    @Override
    public MobileRTCSDKError disableViewerAnnotation(boolean disable) {
        if (!isPresenter()) {
            return MobileRTCSDKError.SDKERR_INVALID_OPERATION;
        }
        // The second argument is always the opposite of disable.
        AnnotationMgr.getInstance().setViewerAnnotationDisabled(disable, !disable);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public void onAnnotationSupportChanged(int status, boolean enabled) {
        // The cast holds because addListener is the only way into this private list, and it
        // accepts only InMeetingAnnotationListener.
        for (IListener l : listeners.getAll()) {
            ((InMeetingAnnotationListener) l).onAnnotationSupportChanaged(status, enabled);
        }
    }
}
