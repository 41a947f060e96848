package us.zoom.sdk;

/**
 * Passed to InMeetingServiceListener prompt callbacks. The listener answers the pending prompt by
 * calling the matching method.
 */
public interface InMeetingEventHandler {
	/**
	 * Answer the meeting name/password request.
	 */
	void setMeetingNamePassword(String name, String pwd);
	/**
	 * Prompt to end other meetings.
	 *
	 * @return true if you allow ending other meetings.
	 */
	boolean endOtherMeeting();
	/**
	 * Complete the participant's registration when joining a webinar.
	 *
	 * @param name The participant's name.
	 * @param email The participant's email.
	 * @param cancel Whether or not the user wants to cancel joining the webinar.
	 */
	void setRegisterWebinarInfo(String name, String email, boolean cancel);

}
