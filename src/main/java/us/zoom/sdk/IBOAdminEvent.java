package us.zoom.sdk;

/**
 * A received request can be dismissed with IBOAdmin.ignoreUserHelpRequest().
 */
public interface IBOAdminEvent {
    /**
     * Callback event when a request for help is received.
     *
     * @param userId User ID.
     */
    void onHelpRequestReceived(String userId);
}
