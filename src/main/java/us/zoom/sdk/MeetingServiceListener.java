package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * The only callback. Every status change carries both errorCode and internalErrorCode.
 */
public interface MeetingServiceListener extends IListener{
	
	
	/**
	 * Gets meeting status changed.
	 * @param status 
	 * @param errorCode meetingStatus errorCode
     * @param internalErrorCode meetingStatus internal ErrorCode
	 */
	void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode);
	
}
