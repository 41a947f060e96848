/*
 * Declares read-only account queries: identity, default audio and recording choices, scheduling
 * delegates, join-domain rules, video defaults and dial-in countries; every value comes from the
 * implementation.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * Answers about the signed-in account, read from its profile.
 */
public interface AccountService {
    String getAccountName();

    String getAccountEmail();

    /**
     * The audio and auto-record defaults come back as MeetingItem enum values.
     */
    MeetingItem.AudioType getDefaultAudioOption();

    boolean isTelephonySupported();

    boolean isThirdPartyAudioSupported();

    String getDefaultThirdPartyAudioInfo();

    boolean isSignedInUserMeetingOn();

    List<Alternativehost> getCanScheduleForUsersList();

    boolean isLocalRecordingSupported();

    boolean isCloudRecordingSupported();

    MeetingItem.AutoRecordType getDefaultAutoRecordType();

    boolean isHostMeetingInChinaFeatureOn();

    boolean isSpecifiedDomainsCanJoinFeatureOn();

    List<String> getDefaultCanJoinUserSpecifiedDomains();

    boolean isTurnOnHostVideoByDefault();

    boolean isTurnOnAttendeeVideoByDefault();

    boolean isEnableJoinBeforeHostByDefault();

    MobileRTCDialinCountry getAvailableDialInCountry();
}
