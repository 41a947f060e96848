package us.zoom.sdk;

/**
 * The state of the meeting service's one meeting.
 */
public enum MeetingStatus {
	MEETING_STATUS_IDLE,
	MEETING_STATUS_CONNECTING,
	MEETING_STATUS_WAITINGFORHOST,
	MEETING_STATUS_INMEETING,
	MEETING_STATUS_DISCONNECTING,
	MEETING_STATUS_FAILED
}
