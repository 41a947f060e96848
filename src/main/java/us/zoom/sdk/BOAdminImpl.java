/*
 * Wraps one native breakout-room admin handle and forwards each admin call to the shared
 * BOController singleton, passing that handle along. Every public method checks the handle first
 * and, when it is 0, returns false or does nothing, so the controller is never called with a zero
 * handle. One listener field is shared by setEvent, which writes it, and notifyHelpRequest, which
 * reads it.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.bo.BOController;

/**
 * A handle of 0 marks this admin as unusable.
 */
final class BOAdminImpl implements IBOAdmin {
    /**
     * Set by the constructor and changed only by clearHandle, which sets it to 0.
     */
    private long handle;
    /**
     * Holds at most one listener; while it is null, help requests are dropped.
     */
    private IBOAdminEvent event;

    protected BOAdminImpl(long handle) {
        this.handle = handle;
    }

    /**
     * After this call every operation returns false and setEvent is ignored. A listener set
     * earlier stays in place and still receives help requests.
     */
    protected final void clearHandle() {
        this.handle = 0L;
    }

    /**
     * Delivery does not depend on the handle, so a listener set before clearHandle keeps getting help
     * requests.
     */
    protected final void notifyHelpRequest(String userId) {
        // Copied to a local so the null check and the call use the same listener.
        IBOAdminEvent iBOAdminEvent = this.event;
        if (iBOAdminEvent != null) {
            iBOAdminEvent.onHelpRequestReceived(userId);
        }
    }

    @Override
    public final boolean startBO() {
        if (this.handle == 0) {
            return false;
        }
        return BOController.getInstance().startBO(this.handle);
    }

    @Override
    public final boolean stopBO() {
        if (this.handle == 0) {
            return false;
        }
        return BOController.getInstance().stopBO(this.handle);
    }

    @Override
    public final boolean canStartBO() {
        if (this.handle == 0) {
            return false;
        }
        return BOController.getInstance().canStartBO(this.handle);
    }

    @Override
    public final boolean assignNewUserToRunningBO(String userId, String boId) {
        if (this.handle == 0) {
            return false;
        }
        // The user and room ids come first and the handle last here, while joinBOByUserRequest,
        // ignoreUserHelpRequest and broadcastMessage pass the handle first.
        return BOController.getInstance().assignNewUserToRunningBO(userId, boId, this.handle);
    }

    @Override
    public final boolean switchAssignedUserToRunningBO(String userId, String boId) {
        if (this.handle == 0) {
            return false;
        }
        return BOController.getInstance().switchAssignedUserToRunningBO(userId, boId, this.handle);
    }

    @Override
    public final void setEvent(IBOAdminEvent event) {
        if (this.handle == 0) {
            return;
        }
        // Replaces any earlier listener; passing null stops help-request delivery.
        this.event = event;
    }

    @Override
    public final boolean joinBOByUserRequest(String userId) {
        if (this.handle == 0) {
            return false;
        }
        return BOController.getInstance().joinBOByUserRequest(this.handle, userId);
    }

    @Override
    public final boolean ignoreUserHelpRequest(String userId) {
        if (this.handle == 0) {
            return false;
        }
        return BOController.getInstance().ignoreUserHelpRequest(this.handle, userId);
    }

    @Override
    public final boolean broadcastMessage(String msg) {
        if (this.handle == 0) {
            return false;
        }
        return BOController.getInstance().broadcastMessage(this.handle, msg);
    }
}
