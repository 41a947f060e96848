package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * A plain interface with no default methods, so implementers must provide every callback. Prompt
 * callbacks pass an InMeetingEventHandler, and the pending request is answered by calling back
 * into it.
 */
public interface InMeetingServiceListener extends IListener {
	
	/**
	 * The password/display name is required for this meeting.
	 *
	 * @param needPassword Whether a password is required for the meeting.
	 * @param needDisplayName Whether a display name is required for joining the meeting.
	 * @param handler {@link InMeetingEventHandler}.
	 */
	void onMeetingNeedPasswordOrDisplayName(boolean needPassword, boolean needDisplayName, InMeetingEventHandler handler);

	/**
	 * The Email address and the name are required while joining in this webinar.
	 */
	void onWebinarNeedRegister();

	/**
     * The event of joining webinar failed.
     * The Email address and the name are required while joining in this webinar.
	 * Users can provide the email address or register name through the handler param.
     *
     * @param handler {@link InMeetingEventHandler}
     */
	void onJoinWebinarNeedUserNameAndEmail(InMeetingEventHandler handler);

	/**
	 * The event for when joining a meeting when there is already a currently running meeting. You can prompt the user to end the current meeting and join the new one, or cancel and stay at the current meeting.
	 */
	void onMeetingNeedColseOtherMeeting(InMeetingEventHandler handler);

	/**
	 * The callback for when the meeting fails.
	 *
	 * @param errorCode {@link MobileRTCMeetError}.
	 * @param internalErrorCode The internal error code.
	 */	
	void onMeetingFail(int errorCode, int internalErrorCode);

	/**
	 * Callback when user exits meeting session.
	 *
	 * @param reason {@link MobileRTCMeetingEndReason}.
	 */
	void onMeetingLeaveComplete(long reason);
	
	/**
	 * Joins arrive in batches, so the list may hold several user IDs.
	 */
	void onMeetingUserJoin(List<Long> lstUserID);
	
	/**
	 * Leaves also arrive in batches. Every ID in the list has left.
	 */
	void onMeetingUserLeave(List<Long> lstUserID);
	
	/**
	 * The event of updating the info of a participant.
	 */
	void onMeetingUserUpdated(long userId);
	/**
	 * The event of changing the host status of a participant
	 */
	void onMeetingHostChanged(long userId);
	/**
	 * The event changing the cohost status of a participant
	 */
	void onMeetingCoHostChanged(long userId);
	
    /**
     * The event changing the video active user.
     *
     * @param userId User ID.
     */
	void onActiveVideoUserChanged(long userId);
	
	/**
	 * Reported separately from onActiveVideoUserChanged().
	 */
	void onActiveSpeakerVideoUserChanged(long userId);

	/**
	 * Callback for changed video spotlight status.
	 */
	void onSpotlightVideoChanged(boolean on);

	/**
	 * The event changing the video status of a user.
	 *
	 * @param userId User ID.
	 */
	void onUserVideoStatusChanged(long userId);
	/**
	 * An overload that also carries the new VideoStatus. Both overloads must be implemented.
	 */
	void onUserVideoStatusChanged(long userId, VideoStatus videoStatus);
	
	/**
	 * Only the user ID is passed, so the new quality must be queried separately.
	 */
	void onUserNetworkQualityChanged(long userId);
	
	/**
	 * Uses the error enum nested in InMeetingAudioController.
	 */
	void onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError error);
	
	/**
	 * The event changing the audio status of a user.
	 *
	 * @param userId User ID.
	 */
	void onUserAudioStatusChanged(long userId);
	/**
	 * An overload that also carries the new AudioStatus. Both overloads must be implemented.
	 */
	void onUserAudioStatusChanged(long userId, AudioStatus audioStatus);
	
	void onHostAskUnMute(long userId);
	
	void onHostAskStartVideo(long userId);
	
	void onUserAudioTypeChanged(long userId);
	
	/**
	 * The source type arrives as a plain int.
	 */
	void onMyAudioSourceTypeChanged(int type);
	
	/**
	 * isRaiseHand is true when the hand went up and false when it was lowered.
	 */
	void onLowOrRaiseHandStatusChanged(long userId, boolean isRaiseHand); 
	
	void onMeetingSecureKeyNotification(byte[] key);
	
	void onChatMessageReceived(InMeetingChatMessage msg);
	
	void onSilentModeChanged(boolean inSilentMode);
	
	void onFreeMeetingReminder(boolean isOrignalHost, boolean isFirstGift, boolean isFromPopView);
	
	void onMeetingActiveVideo(long userId);
	
	/**
	 * The privilege arrives as a plain int, not an enum.
	 */
	void onSinkAttendeeChatPriviledgeChanged(int privilege);

	/**
	 * Also delivered as a plain int.
	 */
	void onSinkAllowAttendeeChatNotification(int privilege);
	
	void onUserNameChanged(long userId, String name);
	

	/**
	 * The type is an enum, while the second argument is a URL string.
	 */
	void onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType type,String gifURL);
	
	/**
	 * Trial start and stop arrive as separate callbacks without arguments.
	 */
	void onFreeMeetingUpgradeToGiftFreeTrialStart();
	void onFreeMeetingUpgradeToGiftFreeTrialStop();
	void onFreeMeetingUpgradeToProMeeting();
	
	//callback Audio Status
	 enum AudioStatus {
        /**
         * The status of audio types not defined by {@link AudioStatus}.
         */
        Audio_None,
        /**
         * Muted.
         */
        Audio_Muted,
        /**
         * Unmuted
         */
        Audio_UnMuted,
        /**
         * Muted by the host
         */
        Audio_Muted_ByHost,
        /**
         * Unmuted by the host
         */
        Audio_UnMuted_ByHost,
        /**
         * Muted all by the host
         */
        Audio_MutedAll_ByHost,
		/**
		 * Unmuted all by the host
		 */
        Audio_UnMutedAll_ByHost,
    }
	/**
	 * Video_Mute_ByHost separates a host-forced mute from the user's own Video_OFF.
	 */
	enum VideoStatus {
		/**
		 * Video is In Use.
		 */
		Video_ON,
		/**
		 * Video is not being used.
		 */
		Video_OFF,
		/**
		 * Muted video by host.
		 */
		Video_Mute_ByHost
	}
}
