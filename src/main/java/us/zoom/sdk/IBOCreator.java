package us.zoom.sdk;

/**
 * The ID returned by createBO() is the boId the other methods expect. Users are identified here by
 * user name, whereas IBOAdmin takes user IDs.
 */
public interface IBOCreator {
    /**
     * Creates a breakout room.
     *
     * @param name The breakout room name.
     * @return Breakout room ID.
     */
    String createBO(String name);

    /**
     * Updates the breakout room name.
     *
     * @param boName The breakout room name.
     * @param boId   The breakout room ID.
     */
    boolean updateBOName(String boName, String boId);

    /**
     * Removes breakout room.
     *
     * @param boId Breakout room ID.
     */
    boolean removeBO(String boId);

    /**
     * Assigns user to breakout room.
     *
     * @param userName User name.
     * @param boId     Breakout room ID.
     */
    boolean assignUserToBO(String userName, String boId);

    /**
     * Removes a user from a breakout room.
     *
     * @param userName User name.
     * @param boId     Breakout room ID.
     */
    boolean removeUserFromBO(String userName, String boId);
}
