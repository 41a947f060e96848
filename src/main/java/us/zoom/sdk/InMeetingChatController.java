package us.zoom.sdk;

/**
 * The send methods report an MobileRTCSDKError, and the privilege setters report success as a
 * boolean.
 */
public interface InMeetingChatController {
    /**
     * Check whether chat is disabled.
     */
    boolean isChatDisabled();
    
    /**
     * Check whether private chat is disabled.
     */
    boolean isPrivateChatDisabled();
    /**
     * Send private chat message to a particular user.
     *
     * @param userId User ID.
     * @param content Chat content.
     */
    MobileRTCSDKError sendChatToUser(long userId, String content);
    /**
     * Send chat messages to the predefined user or panelist group.
     *
     * @param eGroup The target group.
     * @param content Chat content.
     */
    MobileRTCSDKError sendChatToGroup(MobileRTCChatGroup eGroup, String content);
    /**
     * Webinar host could allow/reject attendee chat.
     *
     * @param privilege 0: Attendee chat is blocked.
     *                  1: Attendees can only chat to panelists.
     *                  2: Attendees can chat publicly to all panelists and attendees.
     *
     * Attendees can only chat with panelists if the value is 1.
     */
    boolean allowAttendeeChat(MobileRTCWebinarChatPriviledge privilege);

    /**
     * Sets who participants may chat with in a regular meeting. allowAttendeeChat() covers the
     * webinar case.
     */
    boolean changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge privilege);

    /**
     * Targets accepted by sendChatToGroup().
     */
    enum MobileRTCChatGroup {
        MobileRTCChatGroup_All,
        MobileRTCChatGroup_Panelists,
    }
    /**
     * The declaration order matters. Ordinals 0, 1 and 2 match the privilege values documented on
     * allowAttendeeChat(), from blocked to public chat.
     */
    enum MobileRTCWebinarChatPriviledge {
        /**
         * Attendee chat is blocked.
         */
        No_One,
        /**
        * Attendees can only chat to panelists.
        */
        All_Panelists,
       /**
        * Attendees can chat publicly to all panelists and attendees.
        */

        All_Panelists_And_Attendees
    }
    /**
     * There are four levels, ordered from no chat (ordinal 0) up to public and private chat
     * (ordinal 3).
     */
    enum MobileRTCMeetingChatPriviledge {
        /**
         * Disable Chat
         */
        No_One,
        /**
        * Participants can only chat with the host and co-host.
        */
        Host_Only,
        /**
         * Allow Participants to chat with everyone publicly.
         */

        Everyone_Publicly,
        /**
         * Allow Participants to chat with everyone publicly and privately.
         */
        Everyone_Publicly_And_Privately
    }
}
