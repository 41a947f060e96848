package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * The PreMeetingServiceListener helps you monitor the status on scheduling/editing/deleting your web meeting
 */
public interface PreMeetingServiceListener extends IListener {
	
	
	/**
	 * Notify to the invoker that list web meetings result
	 * @param result The error code when list web meetings
	 * @param meetingList meeting ID list
	 */
	public void onListMeeting(int result, List<Long> meetingList);
		
	/**
	 * Schedule a meeting.
	 * @param result The status code when schedule a web meeting.
	 * @param meetingUniqueId The unique id of the scheduled meeting.
	 */
	public void onScheduleMeeting(int result, long meetingUniqueId);
	
	/**
	 * Edit a meeting item.
	 * @param result The status code when edit a web meeting.
	 * @param meetingUniqueId The unique id of the updated meeting.
	 */
	public void onUpdateMeeting(int result, long meetingUniqueId);
	
	/**
	 * delete a meeting item.
	 * @param result The status code when delete a web meeting
	 */
	public void onDeleteMeeting(int result);
	
	
}
