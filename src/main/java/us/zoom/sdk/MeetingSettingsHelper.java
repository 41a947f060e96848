package us.zoom.sdk;

/**
 * Helper to access meeting settings.
 */
public interface MeetingSettingsHelper {
	
    /**
     * Interface fields are implicitly public static final. The getter may return null, so compare
     * as ANTIBANDING_AUTO.equals(value), not value.equals(...).
     */
    public final static String ANTIBANDING_60HZ = "60hz", 
    						   ANTIBANDING_50HZ = "50hz", 
    						   ANTIBANDING_AUTO = "auto",
    						   ANTIBANDING_OFF = "off";
	
	/**
	 * enable/disable if VoIP should be auto-connected when join meeting.
	 * 
	 * @param enable
	 */
	void setAutoConnectVoIPWhenJoinMeeting(boolean enable);
	
	/**
	 * check if VoIP should be auto-connected when join meeting
	 *   
	 * @return if auto-connected VoIP when join meeting
	 */
	boolean isAutoConnectVoIPWhenJoinMeetingEnabled();
	
	/**
	 * enable/disable if the mic should mute when join meeting.
	 * 
	 * @param enable
	 */
	void setMuteMyMicrophoneWhenJoinMeeting(boolean enable);
	
	/**
	 * check if your microphone is on mute when join meeting. 
	 * 
	 * @return if your microphone is on mute when join meeting.
	 */
	boolean isMuteMyMicrophoneWhenJoinMeetingEnabled();
	
	/**
	 * enable/disable your video off when join a meeting
	 * @param enable  true: TurnOff my video; false: TurnOn my video
	 */
	void setTurnOffMyVideoWhenJoinMeeting(boolean enable);
	
	/**
	 * Get the my video state when join a meeting
	 * @return true: it is TurnOff my video state; false: it is TurnOn my video state
	 */
	boolean isTurnOffMyVideoWhenJoinMeetingEnabled();
	
	void setKubiDeviceEnabled(boolean enable);
	boolean isKubiDeviceEnabled();
	
	/**
	 * set the antibanding
  	 * @param antibanding 
	 * 		ANTIBANDING_50HZ : "50hz"<br>
	 * 		ANTIBANDING_60HZ : "60hz"<br>
	 * 		ANTIBANDING_AUTO : "auto"<br>
	 * 		ANTIBANDING_OFF : "off"<br>
	 */
	void setPreferredCameraAntibanding(String antibanding);
	
	/**
	 * get the antibanding
	 * @return 
	 * 		ANTIBANDING_50HZ : "50hz"<br>
	 * 		ANTIBANDING_60HZ : "60hz"<br>
	 * 		ANTIBANDING_AUTO : "auto"<br>
	 * 		ANTIBANDING_OFF : "off"<br>
	 * 		return null if there is no antibanding setting.<br>
	 */
	String getPreferredCameraAntibanding();
	
	/**
	 * Hide the users who stop the video.
	 * 
	 * @return if hide the users who stop the video.
	 */
	boolean isHideNoVideoUsersEnabled();
	/**
	 * Hide the users who stop the video on gallery view in meeting.
	 * @param enable
	 */
	void setHideNoVideoUsersEnabled(boolean enable);
	
	/**
	 * set whether to use this feature to switch video layout in meeting 
	 * @param enable
	 */
	void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enable);
	/**
	 * get whether to use this feature to switch video layout in meeting
	 * @return
	 */
	boolean isSwitchVideoLayoutAccordingToUserCountEnabled();
	/**
	 * get user count threshold used for deciding switch video layout or not.
	 * 
	 * @return count of users.
	 */
	int getSwitchVideoLayoutUserCountThreshold();

	/**
	 * set user count threshold used for deciding switch video layout or not.
	 * @param count
	 */
	void setSwitchVideoLayoutUserCountThreshold(int count);
	
	/**
	 * set whether to disable gallery view when the user count exceeds the threshold.
	 * @param disabled
	 */
	void setGalleryVideoViewDisabled(boolean disabled);

	/**
	 * get whether to disable gallery view when the user count exceeds the threshold.
	 * @return
	 */
	boolean isGalleryVideoViewDisabled();

	/**
	 * set the capacity of gallery view
	 * @param capacity
	 */
	void setGalleryViewCapacity(int capacity);

	/**
	 * get the capacity of gallery view
	 * @return
	 */
	int getGalleryViewCapacity();

	/**
	 * Always show the bottom toolbar of meeting when app back to front
	 * @param enable
	 */
	void setAlwaysShowMeetingToolbarEnabled(boolean enable);
	/**
	 *  
	 * @return whether Always show the bottom toolbar of meeting when app back to front
	 */
	boolean isAlwaysShowMeetingToolbarEnabled();
	/**
	 * show no video tile like iphone, when share screen
	 * @param enable
	 */
	void setNoVideoTileOnShareScreenEnabled(boolean enable);
	/**
	 * 
	 * @return if show no video tile like iphone, when share screen
	 */
	boolean isNoVideoTileOnShareScreenEnabled();
	/**
	 * set whether use a larger view of the person who is sharing in the Gallery View, like in Speaker View.
	 * <p>if set true, when share(half view), the view of the person who is sharing will be larger.
	 * <p>if set false, when share(half view), change back to Gallery View.
	 * @param enable
	 */
	void setLargeShareVideoSceneEnabled(boolean enable);

	/**
	 *
	 * @return whether should a larger view of the person who is sharing in the Gallery View, like in Speaker View.
	 */
	boolean isLargeShareVideoSceneEnabled();

	/**
	 * set the button leave meeting enable/disable on the meeting interface for host.
	 * @param enabled
	 */
	void setNoLeaveMeetingButtonForHostEnabled(boolean enabled);
	/**
	 * 
	 * @return whether there is a button leave meeting on the meeting interface for host.
	 */
	boolean isNoLeaveMeetingButtonForHostEnabled();
	
	/**
	 * enable/disable the tips when any user join/leave meeting.<br>
	 * <b>Note:</b> disable this will only disable the tips below composite display, user will still see the tips on status bar when client in background. 
	 * @param enabled
	 */
	void setNoUserJoinOrLeaveTipEnabled(boolean enabled);
	/**
	 * 
	 * @return whether will be tips when any user join/leave meeting
	 */
	boolean isNoUserJoinOrLeaveTipEnabled();
	
	/**
	 * set whether should hide full phone number for pure callin user.
	 * @param hidden
	 */
	void setHideFullPhoneNumber4PureCallinUser(boolean hidden);
	
	/**
     * Gets customized meeting UI flag.
     *
     * @return the flag
     */
    boolean isCustomizedMeetingUIEnabled();

    /**
     * Sets customized meeting UI flag.
     *
     * @param enabled the enabled
     */
    void setCustomizedMeetingUIEnabled(boolean enabled);
    
    /**
     * Set the ID is for meeting Notification Channel on android O+
     * @param channelId 
     */
    void setConfNotificationChannelId(String channelId);
    /**
     * This flag has a setter but no getter in this interface.
     */
    void setClaimHostWithHostKeyActionEnabled(boolean enable);
    /**
     * Call-out and call-in are separate flags and must be set one by one.
     */
    void setNoInviteH323RoomCallOutEnabled(boolean enable);
    void setNoInviteH323RoomCallInEnabled(boolean enable);
    void setClosedCaptionHidden(boolean hidden);
    /**
     * The getter's name differs from its setter, setClosedCaptionHidden.
     */
    boolean isHideClosedCaption();
    /**
     * Force start and force stop both act on my video at join. The interface defines no
     * precedence, so turn on at most one.
     */
    void enableForceAutoStartMyVideoWhenJoinMeeting(boolean on);
	void enableForceAutoStopMyVideoWhenJoinMeeting(boolean on);
	/**
	 * For disable* methods, passing true turns the feature off.
	 */
	void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean on);
	void disableShowMeetingNotification(boolean on);
	void enable720p(boolean on);
	/**
	 * The capitalization differs from the setter, enable720p.
	 */
	boolean is720PEnabled();
	/**
	 * set whether should turn video on when start share screen.
	 * @param on
	 */
	void setVideoOnWhenMyShare(boolean on);
	
	/**
	 * enable/disable the chat UI.
	 * @param disable
	 */
	void disableChatUI(boolean disable);

    /**
     * Set the hiding status of annotation item of the screen share toolbar.
     * @param on true means the annotation item will be hidden from screen share toolbar.
     */
	void hideAnnotationInScreenShareToolbar(boolean on);

    /**
     * Get the hiding status of annotation item of the screen share toolbar.
     * @return true means the annotation item will be hidden from screen share toolbar.
     */
    boolean isHideAnnotationInScreenShareToolbar();

    /**
     * Set the hiding status of stop share item of the screen share toolbar.
     * @param on true means the stop share item will be hidden from screen share toolbar.
     */
	void hideStopShareInScreenShareToolbar(boolean on);

    /**
     * Get the hiding status of stop share item of the screen share toolbar.
     * @return true means the stop share item will be hidden from screen share toolbar.
     */
	boolean isHideStopShareInScreenShareToolbar();
	
	/**
	 * Set the importance level for MeetingNotification<br>
	 * 
	 * @param {@link NotificationManager#IMPORTANCE_MAX},{@link NotificationManager#IMPORTANCE_DEFAULT},
	 * {@link NotificationManager#IMPORTANCE_HIGH},{@link NotificationManager#IMPORTANCE_LOW},
	 * {@link NotificationManager#IMPORTANCE_MIN},{@link NotificationManager#IMPORTANCE_NONE},
	 * {@link NotificationManager#IMPORTANCE_UNSPECIFIED}
	 */
	void setConfNotificationPriority(int priority);
	/**
	 * Hide the question and answer feature in the meeting
	 * @param enable
	 */
	void hiddenQA(boolean enable);
	/**
	 * Hide the poll feature in the meeting
	 * @param enable
	 */
	void hiddenPoll(boolean enable);

	/**
	 * enable the zoom elapse time will be shown
	 * @param enable
	 */
	void enableShowMyMeetingElapseTime(boolean enable);

	/**
	 * check if the zoom Elapsed time can be shown
	 * @return The zoom Elapsed time can be shown
	 */
	boolean isShowMyMeetingElapseTimeEnabled();

    /**
     * Thie method helps to set the CustomizedNotificationData and InMeetingNotificationHandle for the MeetingNotification
	 * {@link CustomizedNotificationData}<br>.
     * The handle will be called when the meeting is invoked to perform some custom action.<br>
     *
     * @param data
     * @param handle
     */
    void setCustomizedNotificationData(CustomizedNotificationData data, InMeetingNotificationHandle handle);

	/**
	 * Passing true hides the preview.
	 */
	void disableShowVideoPreviewWhenJoinMeeting(boolean on);

	/**
	 * This getter reports the disabled state, so true means no preview.
	 */
	boolean isDisableShowVideoPreviewWhenJoinMeeting();
	
	/** 
	 * enable/disable leave the meeting on swiping the app task on the recent bar.<br>
	 * For example, when you swipe the app task, by default, the meeting will be leaved automatically.<br>
	 * Please pass true to this method if you don't want the meeting leaved at that time.
	 * @param on 
	 */
	void disableLeaveMeetingWhenTaskRemoved(boolean on);

	/**
	 * enable/disable mic original input option, so that user could deliver lately sound without any gain.
	 * @param on 
	 */
	void enableMicOriginalInput(boolean on);
	
	/**
	 * This getter pairs with enableMicOriginalInput.
	 */
	boolean isMicOriginalInputEnable();
	/**
	 * enable/disable the confidential watermark for endToEnd encryption.
	 * @param on
	 * @return
	 */
	boolean disableConfidentialWatermark(boolean on);
}
