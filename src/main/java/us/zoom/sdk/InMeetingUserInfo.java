/*
 * Holds a snapshot of one meeting participant: ID, name, avatar path, hand and waiting-room flags,
 * role, H.323 and call-in flags, and three inner status objects for video, audio and webinar talk
 * permission. Most setters are package-private, so only code in us.zoom.sdk fills an instance in,
 * while outside callers get getters; setPureCallInUser and setH323User are the public exceptions.
 * The status classes are non-static inner classes, so each instance is tied to an enclosing
 * InMeetingUserInfo and must be created through one.
 */
package us.zoom.sdk;

public class InMeetingUserInfo {

	/**
	 * * SDK network status 
	 */
	public static interface SDK_NETWORK_STATUS
	{
		/**
		 * Values run from -1 for unknown up to 2 for good, so a larger value means a better
		 * network; nothing in this class stores or reads them.
		 */
		public final static int Network_Unknow = -1;
		public final static int Network_Bad = 0;
		public final static int Network_Normal = 1;
		public final static int Network_Good = 2;
	}
	
	/**
	 * These codes are compared against the long returned by AudioStatus.getAudioType; the int
	 * constants widen to long in that comparison.
	 */
	public final static int Audio_Type_VoIP = 0;
	public final static int Audio_Type_Telephony = 1;
	public final static int Audio_Type_None = 2;
	
	private long userId;
	private String participantID;
    private String userName;
    private boolean isRaisedHand;
    private String avatarPath;
    private boolean isInWaitingRoom;
	/**
	 * The role and the three status objects start non-null (USERROLE_NONE and fresh instances), so
	 * getters return a value before the package setters run; the setters can still replace them
	 * with any value, including null.
	 */
	private InMeetingUserRole inMeetingUserRole = InMeetingUserRole.USERROLE_NONE;
	private VideoStatus videoStatus = new VideoStatus();
	private AudioStatus audioStatus = new AudioStatus();
	private WebinarAttendeeStatus webinarAttendeeStatus = new WebinarAttendeeStatus();
	private boolean isH323User;
	private boolean isPureCallInUser;

	public void setPureCallInUser(boolean isPureCallInUser) {
		this.isPureCallInUser = isPureCallInUser;
	}

	public void setH323User(boolean isH2323User) {
		this.isH323User = isH2323User;
	}

	public static enum InMeetingUserRole {
		USERROLE_NONE,
		USERROLE_HOST,
		USERROLE_COHOST,
		USERROLE_PANELIST,
		USERROLE_BREAKOUTROOM_MODERATOR,
		USERROLE_ATTENDEE
	}
	
	public long getUserId() {
		return userId;
	}
	
	void setUserId(long userId){
		this.userId = userId;
	}

	public String getParticipantID() {
		return participantID;
	}

	void setParticipantID(String participantID) {
		this.participantID = participantID;
	}

	public String getUserName(){
		return userName;
	}
	
	void setUserName(String userName){
		this.userName = userName;
	}
	
	void setRaisedHandState(boolean isRaisedHand)
	{
		this.isRaisedHand = isRaisedHand;
	}
	
	/**
	 * Check if the user hand is raised or not.
	 * @return true if yes, otherwise false.
	 */
	public boolean isRaisedHand()
	{
		return this.isRaisedHand;
	}

	public String getAvatarPath() {
		return avatarPath;
	}

	void setAvatarPath(String path){
		avatarPath = path;
	}
	
	/**
	 * Check if the user is waiting in the waiting room.
	 * @return true if yes, otherwise false.
	 */
	public boolean isInWaitingRoom()
	{
		return isInWaitingRoom;
	}
	
	void setInWaitingRoom(boolean isWaiting)
	{
		this.isInWaitingRoom = isWaiting;
	}

	/**
     * Get meeting user role.
     * @return InMeetingUserRole {@link InMeetingUserRole}
     */
    public InMeetingUserRole getInMeetingUserRole() {
        return inMeetingUserRole;
    }

	void setInMeetingUserRole(InMeetingUserRole role) {
		this.inMeetingUserRole = role;
	}

	void setVideoStatus(VideoStatus videoStatus){
    	this.videoStatus = videoStatus;
    }

	public VideoStatus getVideoStatus() {
		return videoStatus;
	}

	/**
	 * videoQuality has no range check here and stays 0 until setVideoQuality is called.
	 */
	public class VideoStatus{
		private boolean isSending;
		private int videoQuality;

		public boolean isSending() {
			return isSending;
		}

		void setSending(boolean sending) {
			isSending = sending;
		}

		void setVideoQuality(int videoQuality) {
			this.videoQuality = videoQuality;
		}

		public int getVideoQuality() {
			return videoQuality;
		}
	}

	void setAudioStatus(AudioStatus audioStatus){
		this.audioStatus = audioStatus;
	}

	public AudioStatus getAudioStatus() {
		return audioStatus;
	}

	/**
	 * audioType defaults to 0, which equals Audio_Type_VoIP, so an object that was never set
	 * reports VoIP rather than Audio_Type_None.
	 */
	public class AudioStatus{
		private boolean isMuted;
		private boolean isTalking;
		private long audioType;

		public boolean isMuted() {
			return isMuted;
		}

		void setMuted(boolean muted) {
			isMuted = muted;
		}

		public boolean isTalking() {
			return isTalking;
		}

		void setTalking(boolean talking) {
			isTalking = talking;
		}

		public long getAudioType() {
			return audioType;
		}

		void setAudioType(long audioType){
			this.audioType = audioType;
		}
	}

	public boolean isH323User() {
		return isH323User;
	}

	public boolean isPureCallInUser() {
		return isPureCallInUser;
	}

	void setWebinarAttendeeStatus(WebinarAttendeeStatus webinarAttendeeStatus) {
		this.webinarAttendeeStatus = webinarAttendeeStatus;
	}

	public WebinarAttendeeStatus getWebinarAttendeeStatus() {
		return webinarAttendeeStatus;
	}

	/**
	 * isAllowTalk starts false, so an attendee reads as not allowed to talk until package code
	 * sets it.
	 */
	public class WebinarAttendeeStatus {
		private boolean isAllowTalk = false;

		public boolean isAllowTalk() {
			return isAllowTalk;
		}

		void setAllowTalk(boolean allowTalk) {
			isAllowTalk = allowTalk;
		}
	}


}
