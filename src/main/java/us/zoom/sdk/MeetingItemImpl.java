/*
 * Holds the editable settings of one scheduled meeting as plain mutable fields behind the
 * MeetingItem interface, and is Serializable so an item can be passed around as a whole. Public
 * setters write straight to their field, but seven of them (topic, start time, duration, time
 * zone, repeat type, repeat end time, schedule-for email) return false and change nothing once the
 * item is flagged personal, so setPersonalMeeting must run before them for that guard to take
 * effect. Identity fields such as meeting number, unique id, meeting id and the recurring,
 * personal and webinar flags have package-private setters, so only code in this package fills
 * them.
 */
package us.zoom.sdk;

import java.io.Serializable;
import java.util.List;

/*pacakgeprivate*/
class MeetingItemImpl implements Serializable, MeetingItem {

	/**
	 * Fixed at 1; changing it makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private boolean isCreateByUser = false;

	private String mTopic;
	private long mMeetingNo;
	private long mMeetingUniqueId;
	private String mMeetingId;

	private long mStartTime;
	private int mDuration;

	private String mTimeZoneId;
	private boolean mIsRecurring;
	/**
	 * Starts at 0 and is replaced only by a successful setRepeatType; no range check is applied to
	 * the new value.
	 */
	private int mRepeatType = 0;
	private long mRepeatEndTime;

	private String mPassword;
	private boolean mCanJoinBeforeHost;
	private boolean mUsePmiAsMeetingID;
	private boolean mHostVideoOff;
	private boolean mAttendeeVideoOff;
	/**
	 * Defaults to VOIP, so a fresh item never reports a null audio type unless setAudioType(null)
	 * is called.
	 */
	private AudioType mAudioType = AudioType.AUDIO_TYPE_VOIP;
	private String thirdPartyAudioInfo;
	/**
	 * Defaults to false, leaving every guarded setter open until setPersonalMeeting(true) is
	 * called.
	 */
	private boolean isPersonalMeeting;
	private boolean isWebinarMeeting;
	private String mInvitationEmailContentWithTime;
	private boolean isOnlySignJoin;
	/**
	 * Null until setSpecifiedDomains runs; callers of the getter must handle null.
	 */
	private List<String> specifiedDomains;

	private String mScheduleForUserEmail;
	private AutoRecordType autoRecordType;
	private MobileRTCDialinCountry diallinCountry;
	private boolean isHostInChinaEnabled;
	private boolean enableWaitingRoom;
	private boolean enableLanguageInterpretation;
	private boolean enableMeetingToPublic;
	private List<Alternativehost> alternativehosts;
	public MeetingItemImpl() {
		super();
	}

	public void setCreateByUser(boolean createByUser) {
		isCreateByUser = createByUser;
	}
	
	public boolean isCreateByUser(){
		return isCreateByUser;
	}

	@Override
	public String getMeetingTopic() {
		return mTopic;
	}

	@Override
	public boolean setMeetingTopic(String topic) {
		// Example: with isPersonalMeeting true, setMeetingTopic("Weekly") returns false and
		// getMeetingTopic still returns the previous topic; the same early return guards the other
		// six personal-checked setters.
		if (isPersonalMeeting)
			return false;
		mTopic = topic;
		return true;
	}

	@Override
	public long getStartTime() {
		return mStartTime;
	}

	@Override
	public boolean setStartTime(long startTimeInMs) {
		if (isPersonalMeeting)
			return false;
		mStartTime = startTimeInMs;
		return true;
	}

	@Override
	public int getDurationInMinutes() {
		return mDuration;
	}

	@Override
	public boolean setDurationInMinutes(int duration) {
		if (isPersonalMeeting)
			return false;
		mDuration = duration;
		return true;
	}

	@Override
	public String getPassword() {
		return mPassword;
	}

	/* public */
	@Override
	public void setPassword(String password) {
		// Unlike the topic and schedule setters, this one is not blocked for personal meetings.
		mPassword = password;
	}

	/* public */ 
	@Override
	public boolean getCanJoinBeforeHost() {
		return mCanJoinBeforeHost;
	}

	/* public */
	@Override
	public void setCanJoinBeforeHost(boolean canJoinBeforeHost) {
		mCanJoinBeforeHost = canJoinBeforeHost;
	}

	@Override
	public boolean isUsePmiAsMeetingID() {
		return mUsePmiAsMeetingID;
	}

	@Override
	public boolean setUsePmiAsMeetingID(boolean isUsePmiAsMeetingID) {
		// Turning the option off is always accepted without touching the SDK, because && stops at
		// the false argument; turning it on asks the pre-meeting service of the ZoomSDK singleton,
		// and if PMI is disabled there, returns false and keeps the previous value.
		if (isUsePmiAsMeetingID && ZoomSDK.getInstance().getPreMeetingService().isDisabledPMI()){
			return false;
		}
		mUsePmiAsMeetingID = isUsePmiAsMeetingID;
		return true;
	}

	@Override
	public String getTimeZoneId() {
		return mTimeZoneId;
	}

	@Override
	public boolean setTimeZoneId(String timeZoneId) {
		if (isPersonalMeeting)
			return false;
		mTimeZoneId = timeZoneId;
		return true;
	}

	@Override
	public boolean isHostVideoOff() {
		return mHostVideoOff;
	}

	@Override
	public void setHostVideoOff(boolean hostVideoOff) {
		mHostVideoOff = hostVideoOff;
	}

	@Override
	public boolean isAttendeeVideoOff() {
		return mAttendeeVideoOff;
	}

	@Override
	public void setAttendeeVideoOff(boolean attendeeVideoOff) {
		mAttendeeVideoOff = attendeeVideoOff;
	}

	@Override
	public AudioType getAudioType() {
		return mAudioType;
	}

	@Override
	public void setAudioType(AudioType audioType) {
		mAudioType = audioType;
	}

	@Override
	public String getThirdPartyAudioInfo() {
		return thirdPartyAudioInfo;
	}

	@Override
	public void setThirdPartyAudioInfo(String thirdPartyAudioInfo) {
		this.thirdPartyAudioInfo = thirdPartyAudioInfo;
	}

	@Override
	public long getMeetingNumber() {
		return mMeetingNo;
	}
	
	/*pacakgeprivate*/void setMeetingNumber(long meetingNumber) {
		// Package-private like the other identity setters below, so public callers can read the
		// meeting number but not change it.
		mMeetingNo = meetingNumber;
	}
	
	@Override
	public long getMeetingUniqueId() {
		return mMeetingUniqueId;
	}
	
	/*pacakgeprivate*/void setMeetingUniqueId(long meetingUniqueId) {
		mMeetingUniqueId = meetingUniqueId;
	}
	
	@Override
	public boolean isRecurringMeeting() {
		return mIsRecurring;
	}

	/*pacakgeprivate*/void setAsRecurringMeeting(boolean isRecurring) {
		mIsRecurring = isRecurring;
	}

	@Override
	public int getRepeatType() {
		return mRepeatType;
	}

	@Override
	public boolean setRepeatType(int repeatType) {
		if (isPersonalMeeting)
			return false;
		mRepeatType = repeatType;
		return true;
	}

	@Override
	public long getRepeatEndTime() {
		return mRepeatEndTime;
	}

	@Override
	public boolean setRepeatEndTime(long repeatEndTimeInMs) {
		if (isPersonalMeeting)
			return false;
		mRepeatEndTime = repeatEndTimeInMs;
		return true;
	}

	@Override
	public String getMeetingId() {
		return mMeetingId;
	}

	/*pacakgeprivate*/void setMeetingId(String meetingID) {
		mMeetingId = meetingID;
	}

	@Override
	public boolean isPersonalMeeting() {
		return isPersonalMeeting;
	}

	/*pacakgeprivate*/ void setPersonalMeeting(boolean isPersonalMeeting) {
		// Flipping this to true does not clear values already set; it only makes later guarded
		// setters refuse, and setting it back to false reopens them.
		this.isPersonalMeeting = isPersonalMeeting;
	}

	@Override
	public boolean isWebinarMeeting() {
		return isWebinarMeeting;
	}

	/*pacakgeprivate*/ void setWebinarMeeting(boolean webinarMeeting) {
		isWebinarMeeting = webinarMeeting;
	}

	@Override
	public String getInvitationEmailContentWithTime() {
		return mInvitationEmailContentWithTime;
	}

	/*pacakgeprivate*/void setInvitationEmailContentWithTime(String invitationEmailContentWithTime) {
		mInvitationEmailContentWithTime = invitationEmailContentWithTime;
	}

	@Override
	public boolean isOnlySignUserCanJoin() {
		return isOnlySignJoin;
	}

	@Override
	public void setOnlySignUserCanJoin(boolean onlySignJoin) {
		isOnlySignJoin = onlySignJoin;
	}

	@Override
	public void setSpecifiedDomains(List<String> domains) {
		// Stores the caller's list reference as is, so later changes to that list show through
		// getSpecifiedDomains.
		this.specifiedDomains = domains;
	}

	@Override
	public List<String> getSpecifiedDomains() {
		return specifiedDomains;
	}

	@Override
	public String getScheduleForHostEmail() {
		return mScheduleForUserEmail;
	}

	@Override
	public boolean setScheduleForHostEmail(String scheduleForHostEmail) {
		if (isPersonalMeeting)
			return false;
		mScheduleForUserEmail = scheduleForHostEmail;
		return true;
	}

	@Override
	public AutoRecordType getAutoRecordType() {
		return autoRecordType;
	}

	@Override
	public void setAutoRecordType(AutoRecordType autoRecordType) {
		this.autoRecordType = autoRecordType;
	}

	@Override
	public void setHostInChinaEnabled(boolean enabled) {
		isHostInChinaEnabled = enabled;
	}

	@Override
	public boolean isHostInChinaEnabled() {
		return isHostInChinaEnabled;
	}

	@Override
	public void setAvailableDialinCountry(MobileRTCDialinCountry country) {
		diallinCountry = country;
	}

	@Override
	public MobileRTCDialinCountry getAvailableDialinCountry() {
		return diallinCountry;
	}

	@Override
	public void setEnableWaitingRoom(boolean on) {
		enableWaitingRoom = on;
	}

	@Override
	public boolean isEnableWaitingRoom() {
		return enableWaitingRoom;
	}

	@Override
	public void setEnableLanguageInterpretation(boolean on) {
		enableLanguageInterpretation = on;
	}

	@Override
	public boolean isEnableLanguageInterpretation() {
		return enableLanguageInterpretation;
	}

	@Override
	public void setEnableMeetingToPublic(boolean on) {
		enableMeetingToPublic = on;
	}

	@Override
	public boolean isEnableMeetingToPublic() {
		return enableMeetingToPublic;
	}

	@Override
	public void setAlternativeHostList(List<Alternativehost> list) {
		// Same as the domain list: the reference is kept, and null is accepted.
		alternativehosts = list;
	}

	@Override
	public List<Alternativehost> getAlternativeHostList() {
		return alternativehosts;
	}
}
