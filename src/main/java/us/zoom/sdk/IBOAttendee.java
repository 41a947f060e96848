package us.zoom.sdk;

/**
 * Attendee-side breakout actions, each reporting success as a boolean. Events arrive through the
 * IBOAttendeeEvent passed to setEvent().
 */
public interface IBOAttendee {
    /**
     * Join breakout room.
     */
    boolean joinBo();

    /**
     * Leave breakout room.
     */
    boolean leaveBo();

    /**
     * Returns breakout room name.
     */
    String getBoName();

    /**
     * Sets breakout room event.
     *
     * @param event The callback that implements {@linkplain IBOAttendeeEvent}.
     */
    void setEvent(IBOAttendeeEvent event);

    /**
     * User send a request for help.
     */
    boolean requestForHelp();

    /**
     * Returns whether host is in this breakout room.
     */
    boolean isHostInThisBO();
}
