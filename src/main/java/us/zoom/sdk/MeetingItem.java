/*
 * Declares the record an app reads and edits for a scheduled meeting: topic, timing, recurrence,
 * password, audio and video defaults, join restrictions, recording and host lists. Some setters
 * return a boolean and others return nothing, so only the former can signal a rejected value to
 * the caller. The meeting number, unique id and meeting id have getters only.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * A scheduled meeting and its settings.
 */
public interface MeetingItem {

    enum AudioType {
        AUDIO_TYPE_VOIP,
        AUDIO_TYPE_TELEPHONY,
        AUDIO_TYPE_VOIP_AND_TELEPHONEY,
        AUDIO_TYPE_THIRD_PARTY_AUDIO
    }

    enum AutoRecordType {
        AutoRecordType_Disabled,
        AutoRecordType_LocalRecord,
        AutoRecordType_CloudRecord
    }

    String getMeetingTopic();
    boolean setMeetingTopic(String topic);
    /**
     * Start and repeat-end times are in milliseconds, as the setters' parameter names state, while
     * duration is in whole minutes.
     */
    long getStartTime();
    boolean setStartTime(long startTimeInMs);
    int getDurationInMinutes();
    boolean setDurationInMinutes(int duration);
    String getPassword();
    void setPassword(String password);
    boolean getCanJoinBeforeHost();
    void setCanJoinBeforeHost(boolean canJoinBeforeHost);
    boolean isUsePmiAsMeetingID();
    boolean setUsePmiAsMeetingID(boolean isUsePmiAsMeetingID);
    String getTimeZoneId();
    boolean setTimeZoneId(String timeZoneId);
    boolean isHostVideoOff();
    void setHostVideoOff(boolean hostVideoOff);
    boolean isAttendeeVideoOff();
    void setAttendeeVideoOff(boolean attendeeVideoOff);
    AudioType getAudioType();
    void setAudioType(AudioType audioType);
    String getThirdPartyAudioInfo();
    void setThirdPartyAudioInfo(String thirdPartyAudioInfo);
    long getMeetingNumber();
    long getMeetingUniqueId();
    /**
     * Recurrence has no setter of its own; it is read here, while repeat type and repeat end time
     * are set below.
     */
    boolean isRecurringMeeting();
    int getRepeatType();
    boolean setRepeatType(int repeatType);
    long getRepeatEndTime();
    boolean setRepeatEndTime(long repeatEndTimeInMs);
    String getMeetingId();
    boolean isPersonalMeeting();
    boolean isWebinarMeeting();
    String getInvitationEmailContentWithTime();
    boolean isOnlySignUserCanJoin();
    void setOnlySignUserCanJoin(boolean onlySignJoin);
    void setSpecifiedDomains(List<String> domains);
    List<String> getSpecifiedDomains();
    String getScheduleForHostEmail();
    boolean setScheduleForHostEmail(String scheduleForHostEmail);
    AutoRecordType getAutoRecordType();
    void setAutoRecordType(AutoRecordType autoRecordType);
    void setHostInChinaEnabled(boolean enabled);
    boolean isHostInChinaEnabled();
    void setAvailableDialinCountry(MobileRTCDialinCountry country);
    MobileRTCDialinCountry getAvailableDialinCountry();
    void setEnableWaitingRoom(boolean on);
    boolean isEnableWaitingRoom();
    void setEnableLanguageInterpretation(boolean on);
    boolean isEnableLanguageInterpretation();
    void setEnableMeetingToPublic(boolean on);
    boolean isEnableMeetingToPublic();
    /**
     * Alternative hosts, like specified domains, are set and read as a whole list.
     */
    void setAlternativeHostList(List<Alternativehost> list);
    List<Alternativehost> getAlternativeHostList();
}
