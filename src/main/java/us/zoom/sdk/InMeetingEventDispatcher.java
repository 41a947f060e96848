/*
 * Receives the engine's conference, meeting-status and prompt callbacks once register has been
 * called, and fans each one out to every listener in the lists handed to the constructor. Numeric
 * event codes are mapped to listener methods. Share events go to the share listeners and all
 * others to the service listeners; unknown codes are dropped. The only state kept is the last
 * meeting status, used to recognise a finished leave. Prompts pass one InMeetingEventHandlerImpl
 * that sends the user's answer back to the meeting manager.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.sdk.SDKMeetingMgr;

import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

/**
 * Turns the engine's meeting, conference and user events into {@link InMeetingServiceListener} and
 * {@link InMeetingShareController.InMeetingShareListener} calls; prompts come with an
 * {@link InMeetingEventHandler} that answers them.
 */
class InMeetingEventDispatcher extends SdkConfUIBridge.SimpleSDKConfUIListener
		implements SDKMeetingMgr.IMeetingStatusListener, SDKMeetingMgr.IMeetingPromptListener {
	// onUserEvents
	private static final int USER_JOINED = 0;
	private static final int USER_LEFT = 1;

	// onUserStatusChanged; the extra value is the new state where one is named.
	private static final int USER_HOST_CHANGED = 1;
	private static final int USER_COHOST_CHANGED = 2;
	private static final int USER_NAME_CHANGED = 3;
	private static final int USER_VIDEO_STATUS = 4;
	private static final int USER_AUDIO_STATUS = 5;
	private static final int USER_ACTIVE_VIDEO = 6;
	private static final int USER_ACTIVE_SPEAKER = 7;
	private static final int USER_HAND = 8;
	private static final int USER_NETWORK_QUALITY = 9;
	/**
	 * Code 10 has no constant, so it falls to the default branch of onUserStatusChanged and
	 * reaches no listener.
	 */
	private static final int USER_AUDIO_TYPE = 11;
	private static final int USER_HOST_ASK_UNMUTE = 12;
	private static final int USER_HOST_ASK_START_VIDEO = 13;
	private static final int USER_SPOTLIGHT = 14;
	private static final int USER_UPDATED = 15;
	/**
	 * These two codes are routed to the share listeners before any user lookup and never reach the
	 * service listeners.
	 */
	private static final int USER_SHARE_ACTIVE = 50;
	private static final int USER_SHARE_RECEIVING = 53;

	// onConfStatusChanged2; the argument is the new value where one is named.
	private static final int CONF_SILENT_MODE = 20;
	private static final int CONF_CHAT_PRIVILEGE = 21;
	private static final int CONF_SECURE_KEY = 22;
	private static final int CONF_MIC_ERROR = 23;
	private static final int CONF_MY_AUDIO_SOURCE = 24;
	/** Argument: bit 0 original host, bit 1 first gift, bit 2 from the pop-up view. */
	private static final int CONF_FREE_MEETING_REMINDER = 25;
	private static final int CONF_FREE_MEETING_NEED_UPGRADE = 26;
	private static final int CONF_FREE_MEETING_TRIAL_START = 27;
	private static final int CONF_FREE_MEETING_TRIAL_STOP = 28;
	private static final int CONF_FREE_MEETING_UPGRADED = 29;
	private static final int CONF_WEBINAR_NEED_REGISTER = 30;
	private static final int CONF_WEBINAR_NEED_NAME_AND_EMAIL = 31;

	/**
	 * The lists belong to the caller and are only read here; getAll is called per event, so
	 * listeners added later still receive later events.
	 */
	private final ListenerList mListeners;
	private final ListenerList mShareListeners;
	/**
	 * InMeetingEventHandlerImpl has no fields, so one instance serves every prompt and every
	 * listener.
	 */
	private final InMeetingEventHandler mHandler = new InMeetingEventHandlerImpl();
	/**
	 * Starts idle so that the first status change can never look like the end of a leave.
	 */
	private int mMeetingStatus = SDKMeetingMgr.STATUS_IDLE;

	InMeetingEventDispatcher(ListenerList listeners, ListenerList shareListeners) {
		mListeners = listeners;
		mShareListeners = shareListeners;
	}

	/**
	 * Nothing reaches the listeners until this has been called.
	 */
	void register() {
		SdkConfUIBridge.getInstance().addListener(this);
		SDKMeetingMgr.getInstance().addStatusListener(this);
		SDKMeetingMgr.getInstance().addPromptListener(this);
	}

	@Override
	public void onMeetingStatusChanged(int status, int error) {
		// A leave is recognised only as the step from disconnecting to idle. Example:
		// disconnecting then idle gives onMeetingLeaveComplete, but idle reached from any other
		// status does not. The flag must be computed before mMeetingStatus is overwritten.
		boolean left = status == SDKMeetingMgr.STATUS_IDLE && mMeetingStatus == SDKMeetingMgr.STATUS_DISCONNECTING;
		mMeetingStatus = status;
		for (IListener l : mListeners.getAll()) {
			// Only a failure or a completed leave reaches the listeners; every other status is
			// recorded and not forwarded.
			if (status == SDKMeetingMgr.STATUS_FAILED) {
				((InMeetingServiceListener) l).onMeetingFail(error, error);
			} else if (left) {
				((InMeetingServiceListener) l).onMeetingLeaveComplete(error);
			}
		}
	}

	@Override
	public void onNeedPasswordOrName(boolean needPassword, boolean needName) {
		for (IListener l : mListeners.getAll()) {
			((InMeetingServiceListener) l).onMeetingNeedPasswordOrDisplayName(needPassword, needName, mHandler);
		}
	}

	@Override
	public void onNeedCloseOtherMeeting() {
		for (IListener l : mListeners.getAll()) {
			((InMeetingServiceListener) l).onMeetingNeedColseOtherMeeting(mHandler);
		}
	}

	@Override
	public boolean onUserEvents(int event, List<Long> userIds) {
		for (IListener l : mListeners.getAll()) {
			if (event == USER_JOINED) {
				((InMeetingServiceListener) l).onMeetingUserJoin(userIds);
			} else if (event == USER_LEFT) {
				((InMeetingServiceListener) l).onMeetingUserLeave(userIds);
			}
		}
		// Join and leave are the only events forwarded; all others are still answered with true.
		return true;
	}

	@Override
	public boolean onUserStatusChanged(int status, long userId, int extendInfo) {
		if (status == USER_SHARE_ACTIVE || status == USER_SHARE_RECEIVING) {
			for (IListener l : mShareListeners.getAll()) {
				if (status == USER_SHARE_ACTIVE) {
					// A share that ends leaves nobody sharing.
					((InMeetingShareController.InMeetingShareListener) l).onShareActiveUser(extendInfo != 0 ? userId : 0);
				} else {
					((InMeetingShareController.InMeetingShareListener) l).onShareUserReceivingStatus(userId);
				}
			}
			return true;
		}
		// Looked up once before the loop and used only for the name change, where a user no longer
		// in the conference gives a null name.
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		for (IListener o : mListeners.getAll()) {
			InMeetingServiceListener l = (InMeetingServiceListener) o;
			switch (status) {
				case USER_HOST_CHANGED:
					l.onMeetingHostChanged(userId);
					break;
				case USER_COHOST_CHANGED:
					l.onMeetingCoHostChanged(userId);
					break;
				case USER_NAME_CHANGED:
					l.onUserNameChanged(userId, user == null ? null : user.getScreenName());
					break;
				case USER_VIDEO_STATUS:
					l.onUserVideoStatusChanged(userId);
					// The id-only callback is called first, then the one with the status;
					// extendInfo indexes VideoStatus, so the engine's code must be a valid
					// ordinal.
					l.onUserVideoStatusChanged(userId, InMeetingServiceListener.VideoStatus.values()[extendInfo]);
					break;
				case USER_AUDIO_STATUS:
					l.onUserAudioStatusChanged(userId);
					// Same pattern as video: extendInfo must be a valid AudioStatus ordinal.
					l.onUserAudioStatusChanged(userId, InMeetingServiceListener.AudioStatus.values()[extendInfo]);
					break;
				case USER_ACTIVE_VIDEO:
					l.onActiveVideoUserChanged(userId);
					// Both active-video callbacks receive the same user id.
					l.onMeetingActiveVideo(userId);
					break;
				case USER_ACTIVE_SPEAKER:
					l.onActiveSpeakerVideoUserChanged(userId);
					break;
				case USER_HAND:
					l.onLowOrRaiseHandStatusChanged(userId, extendInfo != 0);
					break;
				case USER_NETWORK_QUALITY:
					l.onUserNetworkQualityChanged(userId);
					break;
				case USER_AUDIO_TYPE:
					l.onUserAudioTypeChanged(userId);
					break;
				case USER_HOST_ASK_UNMUTE:
					l.onHostAskUnMute(userId);
					break;
				case USER_HOST_ASK_START_VIDEO:
					l.onHostAskStartVideo(userId);
					break;
				case USER_SPOTLIGHT:
					// Spotlight passes only on or off; the user id is not forwarded.
					l.onSpotlightVideoChanged(extendInfo != 0);
					break;
				case USER_UPDATED:
					l.onMeetingUserUpdated(userId);
					break;
				default:
					break;
			}
		}
		return true;
	}

	@Override
	public boolean onConfStatusChanged2(int status, long arg) {
		for (IListener o : mListeners.getAll()) {
			InMeetingServiceListener l = (InMeetingServiceListener) o;
			switch (status) {
				case CONF_SILENT_MODE:
					l.onSilentModeChanged(arg != 0);
					break;
				case CONF_CHAT_PRIVILEGE:
					// One privilege event is reported as the webinar attendee-chat change or the
					// meeting privilege change, matching which enum the chat controller's
					// attendeePrivilege holds in each kind of session.
					if (MeetingStateHelper.isWebinarSession()) {
						l.onSinkAllowAttendeeChatNotification((int) arg);
					} else {
						l.onSinkAttendeeChatPriviledgeChanged((int) arg);
					}
					break;
				case CONF_SECURE_KEY:
					CmmConfContext context = ConfMgr.getInstance().getConfContext();
					// The key comes from the context when the event is handled, not from arg; with
					// no context, listeners get null.
					l.onMeetingSecureKeyNotification(context == null ? null : context.getE2EMeetingSecureKey());
					break;
				case CONF_MIC_ERROR:
					// arg is cast to int and used as a MobileRTCMicrophoneError ordinal.
					l.onMicrophoneStatusError(InMeetingAudioController.MobileRTCMicrophoneError.values()[(int) arg]);
					break;
				case CONF_MY_AUDIO_SOURCE:
					l.onMyAudioSourceTypeChanged((int) arg);
					break;
				case CONF_FREE_MEETING_REMINDER:
					// Example: arg 5 (binary 101) means original host and from the pop-up view,
					// but not first gift.
					l.onFreeMeetingReminder((arg & 1) != 0, (arg & 2) != 0, (arg & 4) != 0);
					break;
				case CONF_FREE_MEETING_NEED_UPGRADE:
					CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
					// arg indexes FreeMeetingNeedUpgradeType; the gift URL is read from the
					// context, or null without one.
					l.onFreeMeetingNeedToUpgrade(FreeMeetingNeedUpgradeType.values()[(int) arg],
							confContext == null ? null : confContext.getFreeMeetingGiftUrl());
					break;
				case CONF_FREE_MEETING_TRIAL_START:
					l.onFreeMeetingUpgradeToGiftFreeTrialStart();
					break;
				case CONF_FREE_MEETING_TRIAL_STOP:
					l.onFreeMeetingUpgradeToGiftFreeTrialStop();
					break;
				case CONF_FREE_MEETING_UPGRADED:
					l.onFreeMeetingUpgradeToProMeeting();
					break;
				case CONF_WEBINAR_NEED_REGISTER:
					l.onWebinarNeedRegister();
					break;
				case CONF_WEBINAR_NEED_NAME_AND_EMAIL:
					// Listeners answer through the handler, whose setRegisterWebinarInfo registers
					// the name and email or, on cancel, leaves.
					l.onJoinWebinarNeedUserNameAndEmail(mHandler);
					break;
				default:
					break;
			}
		}
		return true;
	}

	@Override
	public boolean onChatMessageReceived(String msgId, long senderId, long receiverId, String content, long time, int type) {
		ConfMgr confMgr = ConfMgr.getInstance();
		InMeetingChatMessage msg = new InMeetingChatMessage();
		msg.setMsgId(msgId);
		msg.setSenderUserId(senderId);
		CmmUser sender = confMgr.getUserById(senderId);
		msg.setSenderDisplayName(sender == null ? null : sender.getScreenName());
		msg.setReceiverUserId(receiverId);
		// Receiver id 0, which sendChatToGroup uses for group messages, is not looked up, so the
		// receiver name stays null.
		CmmUser receiver = receiverId == 0 ? null : confMgr.getUserById(receiverId);
		msg.setReceiverDisplayName(receiver == null ? null : receiver.getScreenName());
		msg.setContent(content);
		msg.setTime(time);
		ZoomSDKChatMessageType messageType;
		// Codes are the chat controller's CHAT_TO_* values; individual messages set no extra flag
		// and an unknown code becomes To_None.
		switch (type) {
			case InMeetingChatControllerImpl.CHAT_TO_ALL:
				messageType = ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_All;
				msg.setChatToAll(true);
				break;
			case InMeetingChatControllerImpl.CHAT_TO_PANELISTS:
				messageType = ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_Panelist;
				msg.setChatToAllPanelist(true);
				break;
			case InMeetingChatControllerImpl.CHAT_TO_USER:
				messageType = ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_Individual;
				break;
			case InMeetingChatControllerImpl.CHAT_TO_WAITING_ROOM:
				messageType = ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_WaitingRoomUsers;
				msg.setChatToWaitingroom(true);
				break;
			default:
				messageType = ZoomSDKChatMessageType.ZoomSDKChatMessageType_To_None;
				break;
		}
		msg.setChatMessageType(messageType);
		// The same message object is handed to every listener.
		for (IListener l : mListeners.getAll()) {
			((InMeetingServiceListener) l).onChatMessageReceived(msg);
		}
		return true;
	}
}
