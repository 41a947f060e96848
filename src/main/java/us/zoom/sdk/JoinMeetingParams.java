package us.zoom.sdk;

/**
 * Parameters for joining a meeting.
 */
public class JoinMeetingParams {
	/** The number of the meeting to join. */
	public String meetingNo;
	/** The name the other participants see. */
	public String displayName;
	/** The meeting password, if the meeting wants one. */
	public String password;
}
