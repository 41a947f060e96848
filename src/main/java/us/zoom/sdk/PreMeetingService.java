package us.zoom.sdk;

/**
 * The PreMeetingService helps you schedule/edit/delete/get your Web Meetings
 */
public interface PreMeetingService {
	/**
	 * Result of scheduleMeeting and editMeeting. SUCCESS is the only non-error value. These
	 * constants are public API: renaming them breaks callers, and reordering them changes the
	 * ordinal() values that callers may have stored.
	 */
	public static enum ScheduleOrEditMeetingError {
		SUCCESS,
		WRONG_USAGE_ERROR,
		INVALID_PARAMETER,
		INVAILD_MEETING_TOPIC,
		INVAILD_MEETING_TIMEZONE,
        INVAILD_MEETING_AUDIO_TYPE,
        INVAILD_THIRD_PARTY_AUDIO_INFO,
        INVAILD_SCHEDULE_FOR_HOST_EMAIL,
        ONLY_SIGNIN_USER_CAN_JOIN_NOT_SUPPORT,
        SPECIFIED_DOMAINS_CAN_JOIN_NOT_SUPPORT,
        INVAILD_SPECIFIED_DOMAINS,
		INVAILD_MEETING_AUTO_RECORD_TYPE,
        HOST_MEETING_IN_CHINA_NOT_SUPPORT,
		OTHER_ERROR
	}

	/**
     * Add listener to PreMeetingServiceListener events.
	 *
     * @param listener a listener to the PreMeetingService object.
     */
	public void addListener(PreMeetingServiceListener listener);

	/**
	 * remove listener.
	 * @param listener a listener to the PreMeetingService object.
	 */
	public void removeListener(PreMeetingServiceListener listener);

	/**
	 * Create an empty scheduled item.
	 * @return A empty scheduled item.
	 */
	public MeetingItem createScheduleMeetingItem();

	/**
	 * Schedule a meeting with the specified parameters
	 * @param meetingItem The meeting item to be scheduled.
	 * @return the result of scheduling the meeting.
	 */
	public ScheduleOrEditMeetingError scheduleMeeting(MeetingItem meetingItem);
	
	/**
	 * edit a schedule meeting item.
	 * @param meetingItem A scheduled meeting item.
	 * @return the result of editing the meeting.
	 */
	public ScheduleOrEditMeetingError editMeeting(MeetingItem meetingItem);

	/**
	 * delete a schedule meeting item.
	 * @param meetingUniqueId unique meeting id correspond to a meeting item.
	 * @return the result of the call.
	 */
	public MobileRTCSDKError deleteMeeting(long meetingUniqueId);

	/**
	 * request the list of scheduled meetings.
	 * @return the result of the call.
	 */
	public MobileRTCSDKError listMeeting();

	/**
	 * get a meeting item by the specific meeting unique id.
	 * @param meetingUniqueId unique meeting id
	 * @return the meeting item, an instance of MeetingItem
	 */
	public MeetingItem getMeetingItemByUniqueId(long meetingUniqueId);
	public boolean isDisabledPMI();

}
