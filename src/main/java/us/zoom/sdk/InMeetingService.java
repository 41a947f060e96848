package us.zoom.sdk;

import android.app.Activity;

import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.List;
import java.util.Map;

/**
 * isExternalMeeting() and isInternalMeeting() both return false when no meeting is joined. So
 * !isExternalMeeting() does not mean the meeting is internal, and isFailoverMeeting() is likewise
 * false outside a meeting. getMeetingPassword() returns null outside a meeting, and
 * getE2EMeetingSecureKey() returns null for a non-E2E meeting. In changeName(), a userId of 0
 * renames the current user. lockMeeting() returns SDKERR_INVALID_OPERATION for non-hosts. In
 * setMeetingTopic(), an empty topic gives SDKERR_INVALID_PARAMETER. A topic over the length limit,
 * or a topic in a webinar, gives SDKERR_INVALID_OPERATION. Many methods return SDKERR_WRONG_USAGE
 * when no meeting is joined, so check isMeetingConnected() before relying on them. Passing end to
 * leaveCurrentMeeting() matters only for the host, where leaving can end the meeting for everyone.
 * canReclaimHost() should be checked before reclaimHost() after makeHost() has passed the role on.
 */
public interface InMeetingService {
	/**
	 * Adds the callback.
	 *
	 * @param l The callback implements {@link InMeetingServiceListener}.
	 */
	void addListener(InMeetingServiceListener l);

	/**
	 * Removes the callback.
	 *
	 * @param l The callback implements {@link InMeetingServiceListener}.
	 */
	void removeListener(InMeetingServiceListener l);

	/**
	 * Returns audio controller.
	 */
	InMeetingAudioController getInMeetingAudioController();

	/**
	 * Returns video controller.
	 */
	InMeetingVideoController getInMeetingVideoController();

	/**
	 * Returns the share controller.
	 */
	InMeetingShareController getInMeetingShareController();

	/**
	 * Returns the particular chat controller.
	 */
	InMeetingChatController getInMeetingChatController();

	/**
	 * Returns the annotation controller.
	 */
	InMeetingAnnotationController getInMeetingAnnotationController();

	/**
	 * Returns the cloud record Controller.
	 */
	InMeetingCloudRecordController getInMeetingCloudRecordController();

	/**
	 * Returns the conference QA controller.
	 */
	InMeetingQAController getInMeetingQAController();

	/**
	 * Returns the waiting room controller.
	 */
	InMeetingWaitingRoomController getInMeetingWaitingRoomController();

	/**
	 * Returns the remote control feature.
	 */
	InMeetingRemoteController getInMeetingRemoteController();

	/**
	 * Returns the Live Stream controller.
	 */
	InMeetingLiveStreamController getInMeetingLiveStreamController();

	/**
	 * Returns the webinar controller.
	 */
	InMeetingWebinarController getInMeetingWebinarController();

	/**
	 * Returns the breakout room controller.
	 */
	InMeetingBOController getInMeetingBOController();

	/**
	 * Checks if the meet was connected.
	 */
	boolean isMeetingConnected();

	/**
	 * Checks if the meeting was locked.
	 *
	 * @return true if the meeting was locked.
	 */
	boolean isMeetingLocked();

	/**
	 * 	Locks the current meeting. Locked meetings do not allow new participants to join.
	 *
	 * @param lock true to lock the meeting; false to unlock the meeting.
	 * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE}: You have not joined a meeting or have corrupted runtime operation environment.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully call the method.
	 * @return {@link MobileRTCSDKError#SDKERR_INVALID_OPERATION}:Lock the meeting and you are not the host of the meeting.
	 */
	MobileRTCSDKError lockMeeting(boolean lock);

	/**
	 * Returns the number of users in the meet.
	 */
	int getInMeetingUserCount();

	/**
	 * Changes the user name to the given name.
	 *
	 * @param username username to update.
	 * @param userId Specify the user whose name should be changed. If this field is 0, then the current user name will be changed.
	 */
	MobileRTCSDKError changeName(String username, long userId);

	/**
	 * Returns the in-meet user ID list.
	 */
	List<Long> getInMeetingUserList();

	/**
	 * Returns the SDK internal user ID.
	 */
	long getMyUserID();

	/**
	 * A separate getter from getMyUserID(), which returns the SDK internal user ID. Do not assume
	 * the two return the same value.
	 */
	long getParticipantId();
	/**
	 * Returns the local user info.
	 */
	InMeetingUserInfo getMyUserInfo();

	/**
	 * Returns meeting user info by their id.
	 */
	InMeetingUserInfo getUserInfoById(long userId);

	/**
	 * Transfers the Host to another participant.
	 *
	 */
	MobileRTCSDKError makeHost(long userId);

	/**
	 * 	checks whether the host can reclaim host after he/she changes the host to someone else.
	 *
	 * @return true if the host can reclaim host after he/she changes the host to someone else.
	 */
	boolean canReclaimHost();

	/**
	 * Allows the original host to reclaim the host after passing the host to other people.
	 */
	MobileRTCSDKError reclaimHost();

	/**
	 * Assigns the user ID as co-host.
	 */
	MobileRTCSDKError assignCohost(long userId);

	/**
	 * Checks if a participant can be co-host.
	 *
	 * @return true if the participant can be co-host.
	 */
	boolean canbeCohost(long userId);

	/**
	 * Revokes the co-host right from the user ID.
	 */
	MobileRTCSDKError revokeCohost(long userId);

	/**
	 * Expels the user from the meeting.
	 */
	MobileRTCSDKError removeUser(long userId);

	/**
	 * Turns on or off Play Chime.
	 *
	 * @param on true indicates playing Chime.
	 */
	MobileRTCSDKError setPlayChimeOnOff(boolean on);

	/**
	 * Checks if Play Chime is enabled.
	 *
	 * @return true if Play Chime is enabled.
	 */
	boolean isPlayChimeOn();

	/**
	 * Returns the ID of the user who is sharing.
	 */
	long activeShareUserID();

	/**
	 * Checks if the specific user is the host of the meeting.
	 *
	 * @return true, if the specific user is the host of the meeting.
	 */
	boolean isHostUser(long userId);

	/**
	 * Checks if the specific user is the current user, the user who called the SDK.
	 *
	 * @return true if the user is the current user.
	 */
	boolean isMyself(long userId);

	/**
	 * Raises my hand.
	 */
	MobileRTCSDKError raiseMyHand();

	/**
	 * Lower the participant's hand.
	 */
	MobileRTCSDKError lowerHand(long userId);

	/**
	 * Lowers the hands of all the participant hands.
	 */
	MobileRTCSDKError lowerAllHands();

	/**
	 * Checks if the current user is host.
	 *
	 * @return true if the current user is host.
	 */
	boolean isMeetingHost();

	/**
	 *	Leaves the current meeting.
	 *  If you are the host, then the meeting is ended for all.
	 */
	void leaveCurrentMeeting(boolean end);

	/**
	 * Returns the current meet's ID.
	 */
	String getCurrentMeetingID();

	/**
	 * Returns the current meeting's number.
	 */
	long getCurrentMeetingNumber();

	/**
	 * Returns the current meeting's topic.
	 */
	String getCurrentMeetingTopic();

	/**
	 * Returns the joining meeting URL.
	 *
	 * @return the joining meeting full url by try to join a known meeting(include the password,not contain the time stamp of meeting start time).
	 */
	String getCurrentMeetingUrl();

	/**
	 * Gets the Invite Email Subject of the meeting.
	 */
	String getCurrentMeetingInviteEmailSubject();

	/**
	 * Gets the Invite Email content of the meeting.
	 */
	String getCurrentMeetingInviteEmailContent();

	/**
	 * Gets the secured key of the current E2E meeting.
	 *
	 * @return Null if the meeting is non-E2E meeting.
	 */
	byte[] getE2EMeetingSecureKey();

	/**
	 * Sends the external session keys that were received by the external endpoint component to the internal endpoint component.
	 *
	 * @return {@link Boolean#TRUE} If the external session keys are valid.
	 */
	boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> keys, boolean flag);

	/**
	 * Checks whether the meeting is an external meeting.
	 *
	 * @return false if the meeting is internal meeting or you have not joined a meeting.
	 */
	boolean isExternalMeeting();

	/**
	 * Checks whether the meeting is an internal meeting.
	 *
	 * @return false if the meeting is an external meeting or you have not joined a meeting.
	 */
	boolean isInternalMeeting();

	/**
	 * Checks whether the meeting is a failover meeting.
	 *
	 * @return false if the meeting is not a failover meeting or you have not joined a meeting.
	 */
	boolean isFailoverMeeting();

	/**
	 * Returns the session connection quality.
	 */
	public int querySessionNetworkStatus(EnumComponentType componentType, boolean isWired);

	/**
	 * Claims the host role with the host key.
	 *
	 * @return true if the host role was claimed.
	 */
	public boolean claimHostWithHostKey(String hostKey);

	/**
	 * Checks if the meeting is Webinar.
	 *
	 * @return True indicates that the meeting is Webinar.
	 */
	boolean isWebinarMeeting();

	/**
	 * Shows the participants UI.
	 */
	void showZoomParticipantsUI(Activity activity, int requestCode);

	/**
	 * Brings up the meeting Q/A UI dialog.
	 */
	void showZoomQAUI(Activity activity, int requestCode);

	/**
	 * Returns current meeting password.
	 *
	 * @return null if the user has not joined a meeting.
	 */
	String getMeetingPassword();

	/**
	 * Changes the topic of the meeting.
	 *
	 * @param topic The topic of the meeting.
	 * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE} you have not joined a meeting or there is corrupted runtime operation environment.
	 * @return {@link MobileRTCSDKError#SDKERR_INVALID_PARAMETER} the topic is empty.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} if it is able to change the topic of the meeting.
	 * @return {@link MobileRTCSDKError#SDKERR_INVALID_OPERATION} the topic exceeds the length limit or it is a Webinar meeting.
	 */
	MobileRTCSDKError setMeetingTopic(String topic);

	/**
	 * Allows or disallows participants to rename themselves.
	 *
	 * @param allow {@code true} indicates participants are allowed to rename themselves.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} if it is able to allow participants to rename themselves.
	 * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE} you have not joined a meeting, the meeting has not started, or you have corrupted runtime operation environment.
	 */
    MobileRTCSDKError allowParticipantsToRename(boolean allow);

	/**
	 * Checks if participants are allowed to rename themselves.
	 *
	 * @return {@code true} if participants are allowed to rename themselves.
	 */
    boolean isParticipantsRenameAllowed();

	/**
	 * Allows or disallows participants to unmute themselves.
	 *
	 * @param allow {@code true} indicates participants are allowed to unmute themselves.
	 * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE} you have not joined a meeting, the meeting has not started, or you have corrupted runtime operation environment.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS} if it is able to allow participants to unmute themselves.
	 */
    MobileRTCSDKError allowParticipantsToUnmuteSelf(boolean allow);

	/**
	 * Checks if participants are allowed to unmute themselves.
	 *
	 * @return {@code true} if participants are allowed to unmute themselves.
	 */
	boolean isParticipantsUnmuteSelfAllowed();
}
