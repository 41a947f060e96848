package us.zoom.sdk;

/**
 * The helper getters may return null, typically when the local user lacks that breakout role, so
 * check the result before use. The listener's rights callbacks deliver the same helper types when
 * a role is granted.
 */
public interface InMeetingBOController {
    /**
     * Adds breakout room event handler.
     */
    void addListener(InMeetingBOControllerListener listener);

    /**
     * Removes breakout room event handler.
     */
    void removeListener(InMeetingBOControllerListener listener);

    /**
     * Returns a creator object.
     *
     * @return Null object: if failed.
     */
    IBOCreator getBOCreatorHelper();

    /**
     * Returns an admin object.
     *
     * @return Null object: if failed.
     */
    IBOAdmin getBOAdminHelper();

    /**
     * Returns an assistant object.
     *
     * @return Null object: if failed.
     */
    IBOAssistant getBOAssistantHelper();

    /**
     * Returns an attendee object.
     *
     * @return Null object: if failed
     */
    IBOAttendee getBOAttendeeHelper();

    /**
     * Returns a data object.
     *
     * @return Null object: If failed.
     */
    IBOData getBODataHelper();

    /**
     * Checks whether the breakout room is started.
     */
    boolean isBOStarted();

    /**
     * Checks whether the breakout room is enabled in this meeting.
     */
    boolean isBOEnabled();

    /**
     * Checks whether the user in a breakout room
     */
    boolean isInBOMeeting();
}
