package us.zoom.sdk;

import com.belrozo.videobox.sdk.SDKMeetingMgr;

/**
 * Answers the engine's prompts while a meeting is being joined.
 */
class InMeetingEventHandlerImpl implements InMeetingEventHandler {

	@Override
	public void setMeetingNamePassword(String name, String pwd) {
		SDKMeetingMgr.getInstance().inputNamePassword(name, pwd);
	}

	@Override
	public boolean endOtherMeeting() {
		if (SDKMeetingMgr.getInstance().getStatus() == SDKMeetingMgr.STATUS_IDLE) {
			return false;
		}
		SDKMeetingMgr.getInstance().leaveMeeting(true);
		SDKMeetingMgr.getInstance().goOnWithJoin();
		return true;
	}

	/**
	 * Registers the name and email, and the join goes on under that name; cancelling leaves the
	 * webinar being joined.
	 */
	@Override
	public void setRegisterWebinarInfo(String name, String email, boolean cancel) {
		if (cancel) {
			SDKMeetingMgr.getInstance().leaveMeeting(false);
		} else {
			SDKMeetingMgr.getInstance().registerWebinar(name, email);
		}
	}
}
