package us.zoom.sdk;

import com.belrozo.videobox.confapp.bo.BOController;

/**
 * A boId of 0 marks this admin as unusable.
 */
final class BOAdminImpl implements IBOAdmin {
    private long boId;
    private IBOAdminEvent event;

    protected BOAdminImpl(long j) {
        this.boId = j;
    }

    /**
     * After this call every operation returns false and setEvent is ignored. A listener set
     * earlier stays in place and still receives help requests.
     */
    protected final void clearBoId() {
        this.boId = 0L;
    }

    /**
     * Delivery does not depend on boId, so a listener set before clearBoId keeps getting help
     * requests.
     */
    protected final void notifyHelpRequest(String str) {
        IBOAdminEvent iBOAdminEvent = this.event;
        if (iBOAdminEvent != null) {
            iBOAdminEvent.onHelpRequestReceived(str);
        }
    }

    @Override // us.zoom.sdk.IBOAdmin
    public final boolean startBO() {
        if (this.boId == 0) {
            return false;
        }
        return BOController.getInstance().startBO(this.boId);
    }

    @Override // us.zoom.sdk.IBOAdmin
    public final boolean stopBO() {
        if (this.boId == 0) {
            return false;
        }
        return BOController.getInstance().stopBO(this.boId);
    }

    @Override // us.zoom.sdk.IBOAdmin
    public final boolean canStartBO() {
        if (this.boId == 0) {
            return false;
        }
        return BOController.getInstance().canStartBO(this.boId);
    }

    @Override // us.zoom.sdk.IBOAdmin
    public final boolean assignNewUserToRunningBO(String str, String str2) {
        if (this.boId == 0) {
            return false;
        }
        return BOController.getInstance().assignNewUserToRunningBO(str, str2, this.boId);
    }

    @Override // us.zoom.sdk.IBOAdmin
    public final boolean switchAssignedUserToRunningBO(String str, String str2) {
        if (this.boId == 0) {
            return false;
        }
        return BOController.getInstance().switchAssignedUserToRunningBO(str, str2, this.boId);
    }

    @Override // us.zoom.sdk.IBOAdmin
    public final void setEvent(IBOAdminEvent iBOAdminEvent) {
        if (this.boId == 0) {
            return;
        }
        this.event = iBOAdminEvent;
    }

    @Override // us.zoom.sdk.IBOAdmin
    public final boolean joinBOByUserRequest(String str) {
        if (this.boId == 0) {
            return false;
        }
        return BOController.getInstance().joinBOByUserRequest(this.boId, str);
    }

    @Override // us.zoom.sdk.IBOAdmin
    public final boolean ignoreUserHelpRequest(String str) {
        if (this.boId == 0) {
            return false;
        }
        return BOController.getInstance().ignoreUserHelpRequest(this.boId, str);
    }

    @Override // us.zoom.sdk.IBOAdmin
    public final boolean broadcastMessage(String str) {
        if (this.boId == 0) {
            return false;
        }
        return BOController.getInstance().broadcastMessage(this.boId, str);
    }
}
