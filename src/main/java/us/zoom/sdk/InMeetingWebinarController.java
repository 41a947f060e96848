/*
 * Declares webinar role and permission controls: moving a user from attendee to panelist and back
 * by user ID, allowing or disallowing attendee talk, and switches for panelist video and attendee
 * chat, each paired with a boolean query. The listener declares one callback for each of these
 * actions, plus an attendee audio status notification.
 */
package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

public interface InMeetingWebinarController {

    public void addListener(InMeetingWebinarListener l);

    public void removeListener(InMeetingWebinarListener l);


    MobileRTCSDKError promptAttendee2Panelist(long userId);

    MobileRTCSDKError depromptPanelist2Attendee(long userId);


    /*------------------attendee talk------------------*/


     boolean isSupportAttendeeTalk();


    MobileRTCSDKError allowAttendeeTalk(long userId);


    MobileRTCSDKError disAllowAttendeeTalk(long userId);


    /*------------------Panelists------------------*/
    MobileRTCSDKError allowPanelistStartVideo();


    MobileRTCSDKError disallowPanelistStartVideo();


     boolean isAllowPanellistStartVideo();


    /*------------------Attendee chat------------------*/
    MobileRTCSDKError allowAttendeeChat();


    MobileRTCSDKError disallowAttendeeChat();


     boolean isAllowAttendeeChat();


    /**
     * onAttendeeAudioStatusNotification carries the same two flags, muted and talking, that
     * InMeetingUserInfo.AudioStatus holds.
     */
    public static interface InMeetingWebinarListener extends IListener{
        void onPromptAttendee2PanelistResult(long attendeeUserId);
        void onDepromptPanelist2AttendeeResult(long panelistUserId);
        void onSelfAllowTalkNotification();
        void onSelfDisallowTalkNotification();
        void onAllowPanelistStartVideoNotification();
        void onDisallowPanelistStartVideoNotification();
        void onAllowAttendeeChatResult();
        void onDisallowAttendeeChatResult();
        void onAttendeeAudioStatusNotification(long userId, boolean isMuted, boolean isTalking);
    }
}
