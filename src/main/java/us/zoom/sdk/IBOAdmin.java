package us.zoom.sdk;

/**
 * Host-side breakout controls, and each action reports success as a boolean. Check canStartBO()
 * before startBO(), because starting requires every user to be assigned to a room. Help requests
 * arrive through the IBOAdminEvent given to setEvent().
 */
public interface IBOAdmin {
    /**
     * Starts breakout session.
     */
    boolean startBO();

    /**
     * Stops breakout session.
     */
    boolean stopBO();

    /**
     * The breakout could be started only when all users in the meeting has assigned breakout room.
     */
    boolean canStartBO();

    /**
     * Add a new user into a running breakout room.
     *
     * @param userId User ID.
     * @param boId   Breakout room ID.
     */
    boolean assignNewUserToRunningBO(String userId, String boId);

    /**
     * Switch an user from old breakout room to another.
     *
     * @param userId User ID.
     * @param boId   Breakout room ID.
     */
    boolean switchAssignedUserToRunningBO(String userId, String boId);

    /**
     * Sets breakout room event.
     *
     * @param event The callback implements {@linkplain IBOAdminEvent}
     */
    void setEvent(IBOAdminEvent event);

    /**
     * Join breakout room.
     *
     * @param userId User ID.
     */
    boolean joinBOByUserRequest(String userId);

    /**
     * Broadcast message to the breakout room.
     *
     * @param msg The message sent to the breakout room.
     */
    boolean broadcastMessage(String msg);

    /**
     * Ignore attendee's request for help.
     *
     * @param userId User ID.
     */
    boolean ignoreUserHelpRequest(String userId);
}
