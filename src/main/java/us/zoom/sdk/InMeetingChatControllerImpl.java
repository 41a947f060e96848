/*
 * Checks the local user's chat rights and sends chat messages through the conference manager.
 * isChatDisabled is the base check. isPrivateChatDisabled builds on it. The two send methods
 * combine both checks with the recipient's role or the target group, then call sendChatMessage
 * with one of the CHAT_TO_* kinds and map the engine's result through InMeetingServiceImpl.result.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

/**
 * The host and co-hosts may always chat; other participants as the host's chat privilege lets
 * them. Messages reach the listeners (the sender's too) through onChatMessageReceived.
 */
class InMeetingChatControllerImpl implements InMeetingChatController {
	/**
	 * The engine's message kinds: to everyone, to the panelists, to one user.
	 */
	static final int CHAT_TO_ALL = 0;
	static final int CHAT_TO_PANELISTS = 1;
	static final int CHAT_TO_USER = 2;
	/**
	 * The javadoc above lists only three kinds; this waiting-room kind is never sent from this
	 * class. InMeetingEventDispatcher.onChatMessageReceived switches on all four values, so they
	 * must match the engine's type codes.
	 */
	static final int CHAT_TO_WAITING_ROOM = 3;

	@Override
	public boolean isChatDisabled() {
		CmmConfContext context = ConfMgr.getInstance().getConfContext();
		// Any of these three conditions turns chat off for everyone, hosts included; the context
		// is null-checked before isChatOff is read.
		if (!ConfMgr.getInstance().isConfConnected() || context == null || context.isChatOff()) {
			return true;
		}
		// Hosts and co-hosts skip the privilege check. For anyone else only No_One disables chat,
		// so Host_Only still counts as enabled here and is narrowed by the send methods.
		return !MeetingStateHelper.isHostOrCoHost() && attendeePrivilege() == MobileRTCMeetingChatPriviledge.No_One.ordinal();
	}

	@Override
	public boolean isPrivateChatDisabled() {
		if (isChatDisabled()) {
			return true;
		}
		// In a webinar, or for a host, private chat follows chat itself. A meeting participant
		// needs Everyone_Publicly_And_Privately, so Host_Only or any other level returns true.
		return !MeetingStateHelper.isHostOrCoHost() && !MeetingStateHelper.isWebinarSession()
				&& attendeePrivilege() != MobileRTCMeetingChatPriviledge.Everyone_Publicly_And_Privately.ordinal();
	}

	@Override
	public MobileRTCSDKError sendChatToUser(long userId, String content) {
		if (!MeetingStateHelper.isConfActive(false)) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		CmmUser user = ConfMgr.getInstance().getUserById(userId);
		// An id with no user in the conference, or the caller's own id, is an invalid parameter.
		if (content == null || content.length() == 0 || user == null || MeetingRoles.myUserId() == userId) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		// With chat to the host only, a participant may still write to the host and co-hosts.
		boolean toHost = user.isHost() || user.isCoHost();
		// Example: a participant under Host_Only writing to a co-host has private chat disabled,
		// but toHost clears the second clause, so the message is sent; writing to another attendee
		// returns SDKERR_NO_PERMISSION.
		if (isChatDisabled() || (isPrivateChatDisabled() && !(toHost && attendeePrivilege()
				== MobileRTCMeetingChatPriviledge.Host_Only.ordinal()))) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		return InMeetingServiceImpl.result(ConfMgr.getInstance().sendChatMessage(userId, content, CHAT_TO_USER));
	}

	@Override
	public MobileRTCSDKError sendChatToGroup(MobileRTCChatGroup eGroup, String content) {
		if (!MeetingStateHelper.isConfActive(false)) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		if (eGroup == null || content == null || content.length() == 0) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		// Panelist messages exist only in webinars, carry no target user (id 0) and skip the
		// Host_Only check that applies to messages to everyone.
		if (eGroup == MobileRTCChatGroup.MobileRTCChatGroup_Panelists) {
			if (!MeetingStateHelper.isWebinarSession()) {
				return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
			}
			if (isChatDisabled()) {
				return MobileRTCSDKError.SDKERR_NO_PERMISSION;
			}
			return InMeetingServiceImpl.result(ConfMgr.getInstance().sendChatMessage(0, content, CHAT_TO_PANELISTS));
		}
		// A non-host under Host_Only may not post to everyone, though sendChatToUser still lets
		// them reach a host or co-host.
		if (isChatDisabled() || (!MeetingStateHelper.isHostOrCoHost()
				&& attendeePrivilege() == MobileRTCMeetingChatPriviledge.Host_Only.ordinal())) {
			return MobileRTCSDKError.SDKERR_NO_PERMISSION;
		}
		return InMeetingServiceImpl.result(ConfMgr.getInstance().sendChatMessage(0, content, CHAT_TO_ALL));
	}

	@Override
	public boolean allowAttendeeChat(MobileRTCWebinarChatPriviledge privilege) {
		if (privilege == null || !MeetingStateHelper.isConfActive(false) || !MeetingStateHelper.isWebinarSession()
				|| !MeetingStateHelper.isHostOrCoHost()) {
			return false;
		}
		// Webinar path; the enum ordinal is passed straight to the engine, so the order of the
		// enum constants must match the engine's privilege codes.
		return ConfMgr.getInstance().getConfContext().setAttendeeChatPriviledge(privilege.ordinal());
	}

	@Override
	public boolean changeAttendeeChatPriviledge(MobileRTCMeetingChatPriviledge privilege) {
		// Meeting counterpart of allowAttendeeChat, using the same setter with the meeting enum's
		// ordinal.
		if (privilege == null || !MeetingStateHelper.isConfActive(false) || MeetingStateHelper.isWebinarSession()
				|| !MeetingStateHelper.isHostOrCoHost()) {
			return false;
		}
		return ConfMgr.getInstance().getConfContext().setAttendeeChatPriviledge(privilege.ordinal());
	}

	/**
	 * In a meeting the ordinal of {@link MobileRTCMeetingChatPriviledge}, in a webinar that of
	 * {@link MobileRTCWebinarChatPriviledge}.
	 */
	private static int attendeePrivilege() {
		return ConfMgr.getInstance().getConfContext().getAttendeeChatPriviledge();
	}
}
