package us.zoom.sdk;

/**
 * Parameters for starting a scheduled meeting as its host.
 */
public class StartMeetingParams {
	/** The number of the meeting to start. */
	public String meetingNo;
}
