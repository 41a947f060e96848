package us.zoom.sdk;

/**
 * Breakout actions of a co-host: visit a running breakout room and come back.
 */
public interface IBOAssistant {
    /**
     * Joins a running breakout room.
     *
     * @param boId Breakout room ID.
     */
    boolean joinBO(String boId);

    /**
     * Leaves the breakout room.
     */
    boolean leaveBO();
}
