/*
 * Forwards chat state queries and chat sends to the current conference's chat helper, and each
 * send returns 3 when no conference exists.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCConference;

final class ZoomInstantSDKChatHelperImpl implements ZoomInstantSDKChatHelper {

	@Override
	public final boolean isChatDisabled() {
		RTCConference conference = RTCConference.getInstance();
		// With no conference, chat is reported as enabled.
		if(conference==null)
			return false;
		return conference.getConfChatHelper().isChatDisabled();
	}

	@Override
	public final boolean isPrivateChatDisabled() {
		RTCConference conference = RTCConference.getInstance();
		// As with isChatDisabled, a missing conference makes private chat read as allowed.
		if(conference==null)
			return false;
		return conference.getConfChatHelper().isPrivateChatDisabled();
	}

	@Override
	public final int sendChatToUser(ZoomInstantSDKUser user, String content) {
		RTCConference conference = RTCConference.getInstance();
		if(conference==null)
			return 3;
		// user must be non-null; its id is converted to the conference's numeric id before
		// sending.
		int userId = conference.getConfUserHelper().getUserIdByGuId(user.getUserId());
		// The chat helper's result code is returned unchanged.
		return conference.getConfChatHelper().sendChatToUser(userId, content);
	}

	@Override
	public final int sendChatToAll(String content) {
		RTCConference conference = RTCConference.getInstance();
		if(conference==null)
			return 3;
		// The content is passed on as given, with no check here for null or empty text.
		return conference.getConfChatHelper().sendChatToAll(content);
	}
}
