package us.zoom.sdk;

import android.content.Context;

/**
 * MeetingService includes varieties of methods to operate on Meeting scope.
 *
 */

public interface MeetingService {
	
    /**
     * USER_TYPE_UNKNOWN is -1, outside the 0 to 4 range of the known types, so it cannot collide
     * with them.
     */
    int USER_TYPE_API_USER = 0;
    int USER_TYPE_ZOOM = 1;
    int USER_TYPE_FACEBOOK = 2;
    int USER_TYPE_GOOGLE_OAUTH = 3;
    int USER_TYPE_SSO = 4;
    int USER_TYPE_UNKNOWN=-1;
	/**
     * to add the MeetingServiceListener which helps to monitor the meeting status.
	 * @param listener {@link MeetingServiceListener}
	 */
	void addListener(MeetingServiceListener listener);
	
	/**
	 * to remove the MeetingServiceListener
	 * @param listener {@link MeetingServiceListener}
	 */
	void removeListener(MeetingServiceListener listener);
	
	/**
	 * Dial-out status listeners are registered apart from addListener, so pair each add here with
	 * removeDialOutListener.
	 */
	void addDialOutListener(DialOutStatusListener listener);
	void removeDialOutListener(DialOutStatusListener listener);
	
	/**
	 * Returns an int status code, not a MobileRTCSDKError value.
	 */
	int startMeetingWithParams(Context context, StartMeetingParams startparams, MeetingOptions opts);
	
	/**
	 * Start an instant meeting without any meeting id.  
	 * <br>You can set the MeetingOption which will be used for by UI.
	 * @param pContext
	 * @param options null_meetingoption
	 * @return If the function succeeds, the return value is a MobileRTCSDKError enum.<br>
	 * If the function fails, the return value is something else. 
	 */
	int startInstantMeeting(Context pContext, MeetingOptions options);
	
	/**
     * to join a meeting based on JoinMeetingParams.
     * <br>The JoinMeetingOptions helps to control the display of UI, you can set it null_meetingOption;
     * <br>The JoinMeetingParams is necessary which helps to provide valid parameters to join the meeting.
	 * @param context
	 * @param params JoinMeetingParams
	 * @param opts null_meetingoption
	 * @return
	 */
	int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions opts);
	
	/**
	 * Let SDK know that zoom web url is being handled
	 * when Intent.ACTION_VIEW with zoom web url, try to join meeting
	 * with url
	 * @param url the zoom web url
	 * @return true if the url is handled, otherwise false.
	 */
	boolean handZoomWebUrl(String url);
	
	MeetingStatus getMeetingStatus();
	
	void leaveCurrentMeeting(boolean end);
	
	void pauseCurrentMeeting();
	
	void resumeCurrentMeeting();
	
	void returnToMeeting(Context context);
	
	/**
	 * The meeting ID is a String and the meeting number a long. They come from separate getters
	 * and are not interchangeable.
	 */
	String getCurrentRtcMeetingID();
	
	long getCurrentRtcMeetingNumber();
	
	String getCurrentMeetingUrl();
	
	boolean isCurrentMeetingLocked();
	
	boolean isCurrentMeetingHost();

	boolean dialOutUser(String phoneNumber, String name, boolean isGreetingFirst);
	
	boolean cancelDialOut(boolean force);
	
	boolean isDialOutInProgress();
	
	boolean isDialoutSupported();
	
	boolean isInviteRoomSystemSupported();
	
	InviteRoomSystemHelper getInviteRoomSystemHelper();
	
	/**
	 * prompt for permission first, and then try to access microphone.
	 * @return If success, return true, otherwise false.
	 */
	boolean tryRetrieveMicrophone();
	
	/**
	 * Remove the notification pop-up on the status bar. 
	 * <br>Will called remove the notification on the notification bar if the InMeetingNotificationHandle is blank when the meeting is ended.
	 * @param context Activity Content
	 */
	void removeMeetingNotification(Context context);
	
	/**
	 * Config the DSCP value of files getting from zoom server.
	 * @param flags whether it is for audio/video/share
	 * @param value dscp level
	 * @param on true for on, false for off.
	 */
	void configDSCP(int flags, int value, boolean on);
	
	/**
	 * Notify that the video conference instance has been destroyed.
	 */
	void notifyVideoConfInstanceDestroyed();
    
}
