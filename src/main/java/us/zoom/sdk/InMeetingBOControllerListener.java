package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Each onHas...RightsNotification callback passes a helper for the granted role and has a matching
 * onLost... callback without arguments. Keep a helper only from its grant callback until the
 * matching loss callback.
 */
public interface InMeetingBOControllerListener extends IListener {
    /**
     * Get the callback event for user to be a creator.
     */
    void onHasCreatorRightsNotification(IBOCreator creatorHelper);

    /**
     * Get the callback event for user to be an admin.
     */
    void onHasAdminRightsNotification(IBOAdmin adminHelper);

    /**
     * Get the callback event for user to be an assistant.
     */
    void onHasAssistantRightsNotification(IBOAssistant assistantHelper);

    /**
     * Get the callback event for user to be an attendee.
     */
    void onHasAttendeeRightsNotification(IBOAttendee attendeeHelper);

    /**
     * Get the callback event for user to be a data helper.
     */
    void onHasDataHelperRightsNotification(IBOData dataHelper);

    /**
     * Callback event when the creator rights of the breakout room have been withdrawn.
     */
    void onLostCreatorRightsNotification();

    /**
     * Callback event when the admin rights of the breakout room have been withdrawn.
     */
    void onLostAdminRightsNotification();

    /**
     * Callback event when the assistant rights of the breakout room have been withdrawn.
     */
    void onLostAssistantRightsNotification();

    /**
     * Callback event when the attendee rights of the breakout room have been withdrawn.
     */
    void onLostAttendeeRightsNotification();

    /**
     * Callback event when the data helper rights of the breakout room have been withdrawn.
     */
    void onLostDataHelperRightsNotification();

    /**
     * Callback event when a new broadcast message is received.
     *
     * @param msg Message content.
     */
    void onNewBroadcastMessageReceived(String msg);
}
