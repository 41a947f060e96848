package us.zoom.sdk;

/**
 * Events of a breakout room attendee.
 */
public interface IBOAttendeeEvent {
    /**
     * The host answered the request for help.
     *
     * @param accepted {@code true} if the host comes, {@code false} if the request was ignored.
     */
    void onHelpRequestHandleResultReceived(boolean accepted);

    /**
     * The host joined the attendee's breakout room.
     */
    void onHostJoinedThisBOMeeting();
}
