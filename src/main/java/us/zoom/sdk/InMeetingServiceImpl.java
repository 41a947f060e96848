/*
 * Implements the in-meeting service as a facade over the engine singletons ConfMgr, SDKMeetingMgr
 * and WebinarMgr, plus one controller object per feature; each controller is created with the
 * service, and every getter returns that same instance. The constructor connects an
 * InMeetingEventDispatcher to this service's listener list and to the share controller's list, so
 * engine events reach both kinds of listener. Most changing calls first require an active meeting
 * with SDK calls allowed, or else return SDKERR_WRONG_USEAGE. They then check the caller's role
 * and the target user, and map the engine's boolean through result. Read-only queries return 0,
 * null, false or an empty list while the meeting is not connected.
 */
package us.zoom.sdk;

import android.app.Activity;
import android.net.Uri;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.WebinarMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.sdk.SDKMeetingMgr;
import com.belrozo.videobox.util.E2EMeetingExternalSessionKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.ListenerList;

/**
 * Asks the conference engine for everything; the engine's events reach the listeners through
 * {@link InMeetingEventDispatcher}.
 */
class InMeetingServiceImpl implements InMeetingService {
	/**
	 * InMeetingServiceListener objects; the dispatcher created in the constructor holds this same
	 * list, so adding and removing here changes who receives meeting events.
	 */
	private final ListenerList mListenerList = new ListenerList();
	private final InMeetingAudioController mAudioController = new InMeetingAudioController() {
	};
	private final InMeetingVideoControllerImpl mVideoController = new InMeetingVideoControllerImpl();
	private final InMeetingShareControllerImpl mShareController = new InMeetingShareControllerImpl();
	private final InMeetingChatControllerImpl mChatController = new InMeetingChatControllerImpl();
	private final InMeetingAnnotationControllerImpl mAnnotationController = new InMeetingAnnotationControllerImpl();
	private final InMeetingCloudRecordController mCloudRecordController = new InMeetingCloudRecordController();
	private final InMeetingQAControllerImpl mQAController = new InMeetingQAControllerImpl();
	private final InMeetingWaitingRoomControllerImpl mWaitingRoomController = new InMeetingWaitingRoomControllerImpl();
	/**
	 * Constructing this controller registers it with RemoteControlMgr, so creating the service
	 * also subscribes to remote-control events.
	 */
	private final InMeetingRemoteControllerImpl mRemoteController = new InMeetingRemoteControllerImpl();
	private final InMeetingLiveStreamControllerImpl mLiveStreamController = new InMeetingLiveStreamControllerImpl();
	private final InMeetingWebinarControllerImpl mWebinarController = new InMeetingWebinarControllerImpl();
	private final InMeetingBOControllerImpl mBOController = new InMeetingBOControllerImpl();

	InMeetingServiceImpl() {
		// The dispatcher is not kept in a field; register() hooks it to the engine with both lists
		// by reference, so share events can reach InMeetingShareListener objects and other events
		// reach this service's listeners.
		new InMeetingEventDispatcher(mListenerList, mShareController.getListenerList()).register();
	}

	@Override
	public void addListener(InMeetingServiceListener l) {
		mListenerList.add(l);
	}

	@Override
	public void removeListener(InMeetingServiceListener l) {
		mListenerList.remove(l);
	}

	@Override
	public InMeetingAudioController getInMeetingAudioController() {
		return mAudioController;
	}

	@Override
	public InMeetingVideoController getInMeetingVideoController() {
		return mVideoController;
	}

	@Override
	public InMeetingShareController getInMeetingShareController() {
		return mShareController;
	}

	@Override
	public InMeetingChatController getInMeetingChatController() {
		return mChatController;
	}

	@Override
	public InMeetingAnnotationController getInMeetingAnnotationController() {
		return mAnnotationController;
	}

	@Override
	public InMeetingCloudRecordController getInMeetingCloudRecordController() {
		return mCloudRecordController;
	}

	@Override
	public InMeetingQAController getInMeetingQAController() {
		return mQAController;
	}

	@Override
	public InMeetingWaitingRoomController getInMeetingWaitingRoomController() {
		return mWaitingRoomController;
	}

	@Override
	public InMeetingRemoteController getInMeetingRemoteController() {
		return mRemoteController;
	}

	@Override
	public InMeetingLiveStreamController getInMeetingLiveStreamController() {
		return mLiveStreamController;
	}

	@Override
	public InMeetingWebinarController getInMeetingWebinarController() {
		return mWebinarController;
	}

	@Override
	public InMeetingBOController getInMeetingBOController() {
		return mBOController;
	}

	@Override
	public boolean isMeetingConnected() {
		return ConfMgr.getInstance().isConfConnected();
	}

	@Override
	public boolean isMeetingLocked() {
		// Returns false whenever the meeting is not connected, without asking SDKMeetingMgr.
		return isMeetingConnected() && SDKMeetingMgr.getInstance().isMeetingLocked();
	}

	@Override
	public MobileRTCSDKError lockMeeting(boolean lock) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		// Unlike most role checks in this class, lacking host or co-host rights here returns
		// SDKERR_INVALID_OPERATION, not SDKERR_NO_PERMISSION.
		if (!MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_INVALID_OPERATION;
		}
		return result(SDKMeetingMgr.getInstance().lockMeeting(lock));
	}

	@Override
	public int getInMeetingUserCount() {
		// The count comes from the full id list, so it is 0 when not connected.
		return getInMeetingUserList().size();
	}

	@Override
	public MobileRTCSDKError changeName(String username, long userId) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		// A name of only spaces counts as empty, but a valid name is sent to the engine untrimmed,
		// so " Ana " keeps its spaces.
		if (username == null || username.trim().length() == 0) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		ConfMgr confMgr = ConfMgr.getInstance();
		// A userId of 0 means the local user, so changeName("Ana", 0) renames myself.
		CmmUser user = userId == 0 ? confMgr.getMyself() : confMgr.getUserById(userId);
		if (user == null) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		// Others may be renamed by the host or a co-host only; oneself when the host allows it.
		boolean self = isMyself(user.getNodeId());
		// For example, a plain participant renaming another user has self false, so the result is
		// SDKERR_NO_PERMISSION even when renaming is allowed; renaming oneself passes only if
		// isAllowParticipantRename is true.
		if (!MeetingStateHelper.isHostOrCoHost() && (!self || !confMgr.getConfContext().isAllowParticipantRename())) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		return result(confMgr.changeUserName(user.getNodeId(), username));
	}

	@Override
	public List<Long> getInMeetingUserList() {
		List<Long> ids = new ArrayList<>();
		// Disconnected gives a new empty list, never null.
		if (!isMeetingConnected()) {
			return ids;
		}
		for (CmmUser user : ConfMgr.getInstance().getUsers()) {
			// These are the engine's node ids, the same values that getUserById, isMyself and the
			// other id-taking methods use.
			ids.add(user.getNodeId());
		}
		return ids;
	}

	@Override
	public long getMyUserID() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		// 0 means there is no local user to report.
		return myself == null ? 0 : myself.getNodeId();
	}

	@Override
	public long getParticipantId() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		// The engine gives the participant id as text; null or non-numeric text such as "abc"
		// yields 0 instead of an exception.
		if (myself == null || myself.getParticipantID() == null) {
			return 0;
		}
		try {
			return Long.parseLong(myself.getParticipantID());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	@Override
	public InMeetingUserInfo getMyUserInfo() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		return myself == null ? null : MeetingStateHelper.toInMeetingUserInfo(myself);
	}

	/** A user of the meeting, or else a webinar attendee. */
	@Override
	public InMeetingUserInfo getUserInfoById(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if (user != null) {
			return MeetingStateHelper.toInMeetingUserInfo(user);
		}
		// Attendees are looked up only when no meeting user has the id, so a meeting user with the
		// same id wins.
		ZoomQABuddy attendee = WebinarMgr.getInstance().getAttendee(userId);
		return attendee == null ? null : MeetingStateHelper.toInMeetingUserInfo(attendee);
	}

	@Override
	public MobileRTCSDKError makeHost(long userId) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		// Only the host, not a co-host, may hand over the host role.
		if (!isMeetingHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		// Handing the host role to oneself or to an unknown id is a parameter error.
		if (ConfMgr.getInstance().getUserById(userId) == null || isMyself(userId)) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		return result(ConfMgr.getInstance().makeHost(userId));
	}

	@Override
	public boolean canReclaimHost() {
		return isMeetingConnected() && ConfMgr.getInstance().canReclaimHost();
	}

	@Override
	public MobileRTCSDKError reclaimHost() {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		// The engine's canReclaimHost decides permission here; a connected meeting where it says
		// false gives SDKERR_NO_PERMISSION.
		if (!canReclaimHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		return result(ConfMgr.getInstance().reclaimHost());
	}

	@Override
	public MobileRTCSDKError assignCohost(long userId) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (!isMeetingHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		// canbeCohost covers connection, existence, self and role, so any of those failing is
		// reported as SDKERR_INVALID_PARAMETER.
		if (!canbeCohost(userId)) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		return result(ConfMgr.getInstance().assignCohost(userId));
	}

	@Override
	public boolean canbeCohost(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		if (!isMeetingConnected() || user == null || isMyself(userId)) {
			return false;
		}
		// In a normal meeting an attendee qualifies; in a webinar only a panelist does; any other
		// role returns false.
		InMeetingUserInfo.InMeetingUserRole role = MeetingStateHelper.toInMeetingUserInfo(user).getInMeetingUserRole();
		// Only plain participants (panelists in a webinar) can be made co-host.
		return (role == InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE && !MeetingStateHelper.isWebinarSession())
				|| role == InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
	}

	@Override
	public MobileRTCSDKError revokeCohost(long userId) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (!isMeetingHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		// Revoking from someone who is not a co-host is a parameter error, not a silent success.
		if (user == null || !user.isCoHost()) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		return result(ConfMgr.getInstance().revokeCohost(userId));
	}

	@Override
	public MobileRTCSDKError removeUser(long userId) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (!MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		// Unknown ids, oneself and the host cannot be removed; by these checks a co-host may
		// remove anyone else who is not the host.
		if (user == null || isMyself(userId) || user.isHost()) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		return result(ConfMgr.getInstance().expelUser(userId));
	}

	@Override
	public MobileRTCSDKError setPlayChimeOnOff(boolean on) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (!MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		return result(ConfMgr.getInstance().getConfContext().setPlayChimeOn(on));
	}

	@Override
	public boolean isPlayChimeOn() {
		return isMeetingConnected() && ConfMgr.getInstance().getConfContext().isPlayChimeOn();
	}

	@Override
	public long activeShareUserID() {
		// The share object is read only while connected; otherwise 0 means nobody is sharing.
		return isMeetingConnected() ? ConfMgr.getInstance().getShareObj().getActiveShareUserId() : 0;
	}

	@Override
	public boolean isHostUser(long userId) {
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		return user != null && user.isHost();
	}

	@Override
	public boolean isMyself(long userId) {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		return myself != null && myself.getNodeId() == userId;
	}

	@Override
	public MobileRTCSDKError raiseMyHand() {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		CmmUser myself = ConfMgr.getInstance().getMyself();
		// Raising a hand that is already up returns success without sending a command, so repeated
		// calls change nothing.
		if (myself.getRaiseHandState()) {
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		// The result of handleUserCmd is not read, so success means only that the command was
		// issued.
		ConfMgr.getInstance().handleUserCmd(ConfMgr.USER_CMD_RAISE_HAND, myself.getNodeId());
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError lowerHand(long userId) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		// The user lookup comes before the role check, so an unknown id gives
		// SDKERR_INVALID_PARAMETER even to a non-host.
		if (user == null) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		// Lowering one's own hand needs no role; lowering someone else's needs host or co-host
		// rights.
		if (!isMyself(userId) && !MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		// A hand that is already down returns success without a command.
		if (!user.getRaiseHandState()) {
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
		ConfMgr.getInstance().handleUserCmd(ConfMgr.USER_CMD_LOWER_HAND, userId);
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError lowerAllHands() {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (!MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		for (CmmUser user : ConfMgr.getInstance().getUsers()) {
			// Sends one lower-hand command per user whose hand is up, and none for the others.
			if (user.getRaiseHandState()) {
				ConfMgr.getInstance().handleUserCmd(ConfMgr.USER_CMD_LOWER_HAND, user.getNodeId());
			}
		}
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public boolean isMeetingHost() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		// Unlike isHostUser, this also requires a connected meeting.
		return isMeetingConnected() && myself != null && myself.isHost();
	}

	@Override
	public void leaveCurrentMeeting(boolean end) {
		SDKMeetingMgr.getInstance().leaveMeeting(end);
	}

	@Override
	public String getCurrentMeetingID() {
		return SDKMeetingMgr.getInstance().getMeetingId();
	}

	@Override
	public long getCurrentMeetingNumber() {
		return SDKMeetingMgr.getInstance().getMeetingNumber();
	}

	@Override
	public String getCurrentMeetingTopic() {
		CmmConfContext context = connectedContext();
		return context == null ? null : context.getMeetingTopic();
	}

	/** The join link with the meeting's password as "pwd", the form that handZoomWebUrl reads. */
	@Override
	public String getCurrentMeetingUrl() {
		String url = SDKMeetingMgr.getInstance().getMeetingUrl();
		String password = getMeetingPassword();
		// If either the url or the password is null, the url is returned as it is (possibly null);
		// otherwise appendQueryParameter adds the encoded password, so password p turns a url
		// without a query into url?pwd=p.
		return url == null || password == null ? url
				: Uri.parse(url).buildUpon().appendQueryParameter("pwd", password).toString();
	}

	@Override
	public String getCurrentMeetingInviteEmailSubject() {
		CmmConfContext context = connectedContext();
		return context == null ? null : context.getInviteEmailSubject();
	}

	@Override
	public String getCurrentMeetingInviteEmailContent() {
		CmmConfContext context = connectedContext();
		return context == null ? null : context.getInviteEmailContent();
	}

	@Override
	public byte[] getE2EMeetingSecureKey() {
		CmmConfContext context = connectedContext();
		return context == null ? null : context.getE2EMeetingSecureKey();
	}

	@Override
	public boolean handleE2EMeetingExternalSessionKeyReady(Map<EnumComponentType, E2EMeetingExternalSessionKey> keys, boolean flag) {
		CmmConfContext context = connectedContext();
		// Keys go to the engine only when connected, the map is non-empty and the meeting has a
		// secure key; only the map's values are passed, and the component keys are dropped.
		if (context == null || keys == null || keys.isEmpty() || context.getE2EMeetingSecureKey() == null) {
			return false;
		}
		return ConfMgr.getInstance().handleE2EMeetingExternalSessionKeyReady(keys.values(), flag);
	}

	@Override
	public boolean isExternalMeeting() {
		CmmConfContext context = connectedContext();
		return context != null && context.isExternalMeeting();
	}

	@Override
	public boolean isInternalMeeting() {
		// When disconnected, both this and isExternalMeeting return false, so the two are not
		// always opposites.
		CmmConfContext context = connectedContext();
		return context != null && !context.isExternalMeeting();
	}

	@Override
	public boolean isFailoverMeeting() {
		CmmConfContext context = connectedContext();
		return context != null && context.isFailoverMeeting();
	}

	@Override
	public int querySessionNetworkStatus(EnumComponentType componentType, boolean isWired) {
		if (!isMeetingConnected() || componentType == null) {
			return InMeetingUserInfo.SDK_NETWORK_STATUS.Network_Unknow;
		}
		// The engine receives the component's enum ordinal, so reordering the EnumComponentType
		// constants changes which component is queried.
		return ConfMgr.getInstance().getNetworkStatus(componentType.ordinal(), isWired);
	}

	@Override
	public boolean claimHostWithHostKey(String hostKey) {
		// Only an active meeting and a non-empty key are checked here; the engine decides whether
		// the key is right.
		if (!MeetingStateHelper.isConfActive(false) || hostKey == null || hostKey.length() == 0) {
			return false;
		}
		return ConfMgr.getInstance().claimHostWithHostKey(hostKey);
	}

	@Override
	public boolean isWebinarMeeting() {
		return isMeetingConnected() && MeetingStateHelper.isWebinarSession();
	}

	@Override
	public void showZoomParticipantsUI(Activity activity, int requestCode) {
		// Any Activity other than MeetingActivity, or a meeting that is not connected, makes this
		// do nothing.
		if (activity instanceof MeetingActivity && isMeetingConnected()) {
			((MeetingActivity) activity).showParticipants();
		}
	}

	@Override
	public void showZoomQAUI(Activity activity, int requestCode) {
	}

	@Override
	public String getMeetingPassword() {
		// Null when disconnected, which makes getCurrentMeetingUrl return the bare url.
		return isMeetingConnected() ? SDKMeetingMgr.getInstance().getMeetingPassword() : null;
	}

	@Override
	public MobileRTCSDKError setMeetingTopic(String topic) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		// The topic is checked before the role, so a non-host passing "" gets
		// SDKERR_INVALID_PARAMETER.
		if (topic == null || topic.length() == 0) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		if (!MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		// The engine refuses a topic over its length limit; a webinar keeps its topic.
		if (MeetingStateHelper.isWebinarSession() || !ConfMgr.getInstance().getConfContext().setMeetingTopic(topic)) {
			return MobileRTCSDKError.SDKERR_INVALID_OPERATION;
		}
		return MobileRTCSDKError.SDKERR_SUCCESS;
	}

	@Override
	public MobileRTCSDKError allowParticipantsToRename(boolean allow) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (!MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		return result(ConfMgr.getInstance().getConfContext().setAllowParticipantRename(allow));
	}

	@Override
	public boolean isParticipantsRenameAllowed() {
		return isMeetingConnected() && ConfMgr.getInstance().getConfContext().isAllowParticipantRename();
	}

	@Override
	public MobileRTCSDKError allowParticipantsToUnmuteSelf(boolean allow) {
		if (!MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isSdkCallAllowed()) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (!MeetingStateHelper.isHostOrCoHost()) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		return result(ConfMgr.getInstance().getConfContext().setAllowUnmuteSelf(allow));
	}

	@Override
	public boolean isParticipantsUnmuteSelfAllowed() {
		return isMeetingConnected() && ConfMgr.getInstance().getConfContext().isAllowUnmuteSelf();
	}

	/**
	 * The topic, invite, E2E key and meeting-type queries share this, so each one returns null or
	 * false while disconnected.
	 */
	private CmmConfContext connectedContext() {
		return isMeetingConnected() ? ConfMgr.getInstance().getConfContext() : null;
	}

	/**
	 * Package-visible so the share and video controllers map engine booleans the same way: true
	 * becomes SDKERR_SUCCESS, false becomes SDKERR_OTHER_ERROR.
	 */
	static MobileRTCSDKError result(boolean done) {
		return done ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
	}
}
