/*
 * Exposes the signed-in account's settings through the AccountService interface. It reads the
 * current user profile from the PTApp singleton on every call and caches nothing between calls.
 * Each profile-backed method falls back to a fixed answer when no profile is available: null for
 * text, lists and the dial-in object, false for flags, and preset defaults for the audio and
 * auto-record types. Four methods skip the profile and ask PTApp directly.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;

import java.util.ArrayList;
import java.util.List;

import us.zoom.util.ListUtils;

final class AccountServiceImpl implements AccountService {
    @Override
    public final String getAccountName() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        return currentUserProfile.getUserName();
    }

    @Override
    public final String getAccountEmail() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        return currentUserProfile.getEmail();
    }

    @Override
    public final MeetingItem.AudioType getDefaultAudioOption() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        // This default is used both when no profile exists and when none of the profile's audio
        // flags is set.
        MeetingItem.AudioType audioType = MeetingItem.AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY;
        // Flags are tested in a fixed order and the first true one wins: PSTN disabled, then
        // telephony, then both, then third-party. A profile with PSTN disabled and
        // alwaysUseTelephonyAsDefaultAudio set therefore yields AUDIO_TYPE_VOIP, because the PSTN
        // check comes first.
        return currentUserProfile == null ? audioType : currentUserProfile.isDisablePSTN() ? MeetingItem.AudioType.AUDIO_TYPE_VOIP : currentUserProfile.alwaysUseTelephonyAsDefaultAudio() ? MeetingItem.AudioType.AUDIO_TYPE_TELEPHONY : currentUserProfile.alwaysUseBothAsDefaultAudio() ? MeetingItem.AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY : currentUserProfile.alwaysUse3rdPartyAsDefaultAudio() ? MeetingItem.AudioType.AUDIO_TYPE_THIRD_PARTY_AUDIO : audioType;
    }

    @Override
    public final boolean isTelephonySupported() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return false;
        }
        // Telephony counts as supported unless the profile disables PSTN.
        return !currentUserProfile.isDisablePSTN();
    }

    @Override
    public final boolean isThirdPartyAudioSupported() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return false;
        }
        // Third-party audio support is reported from the profile's hasSelfTelephony flag rather
        // than from any audio-default setting.
        return currentUserProfile.hasSelfTelephony();
    }

    @Override
    public final String getDefaultThirdPartyAudioInfo() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        return currentUserProfile.getMyTelephoneInfo();
    }

    @Override
    public final boolean isSignedInUserMeetingOn() {
        return PTApp.getInstance().isSignedInUserMeetingOn();
    }

    @Override
    public final List<Alternativehost> getCanScheduleForUsersList() {
        int altHostCount = PTApp.getInstance().getAltHostCount();
        // No alternative hosts gives null rather than an empty list, so callers must check for
        // null.
        if (altHostCount <= 0) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < altHostCount; i++) {
            // Each entry is fetched from PTApp by index. Null entries are skipped, so the returned
            // list can be shorter than altHostCount.
            MeetingInfoProtos.AlterHost altHost = PTApp.getInstance().getAltHostAt(i);
            if (altHost != null) {
                arrayList.add(new Alternativehost(altHost.getEmail(), altHost.getFirstName(), altHost.getLastName(), altHost.getPicUrl(), altHost.getPmi()));
            }
        }
        return arrayList;
    }

    @Override
    public final boolean isLocalRecordingSupported() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return false;
        }
        return currentUserProfile.isEnableLocalRecording();
    }

    @Override
    public final boolean isCloudRecordingSupported() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return false;
        }
        return currentUserProfile.isEnableCloudRecording();
    }

    @Override
    public final MeetingItem.AutoRecordType getDefaultAutoRecordType() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return MeetingItem.AutoRecordType.AutoRecordType_Disabled;
        }
        // Cloud versus local only matters when recording is on by default. A profile with cloud
        // recording set but default recording off still yields AutoRecordType_Disabled.
        if (currentUserProfile.isDefaultEnableRecording()) {
            return currentUserProfile.isDefaultEnableCloudRecording() ? MeetingItem.AutoRecordType.AutoRecordType_CloudRecord : MeetingItem.AutoRecordType.AutoRecordType_LocalRecord;
        }
        return MeetingItem.AutoRecordType.AutoRecordType_Disabled;
    }

    @Override
    public final boolean isHostMeetingInChinaFeatureOn() {
        return PTApp.getInstance().isCNMeetingON();
    }

    @Override
    public final boolean isSpecifiedDomainsCanJoinFeatureOn() {
        return PTApp.getInstance().isSpecifiedDomainsMeetingOn();
    }

    @Override
    public final List<String> getDefaultCanJoinUserSpecifiedDomains() {
        PTUserProfile currentUserProfile;
        String restrictJoinUserDomains;
        // Null covers both a missing profile and an empty domain string.
        if ((currentUserProfile = PTApp.getInstance().getCurrentUserProfile()) == null || TextUtils.isEmpty(restrictJoinUserDomains = currentUserProfile.getRestrictJoinUserDomains())) {
            return null;
        }
        ArrayList arrayList = new ArrayList();
        // Domains are stored as one semicolon-separated string and empty pieces are dropped. For
        // example, "a.com;;b.org;" yields [a.com, b.org], and ";" yields an empty list rather than
        // null.
        for (String domain : restrictJoinUserDomains.split(";")) {
            if (!TextUtils.isEmpty(domain)) {
                arrayList.add(domain);
            }
        }
        return arrayList;
    }

    @Override
    public final boolean isTurnOnHostVideoByDefault() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return false;
        }
        return currentUserProfile.alwaysTurnOnHostVideoByDefault();
    }

    @Override
    public final boolean isTurnOnAttendeeVideoByDefault() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return false;
        }
        return currentUserProfile.alwaysTurnOnAttendeeVideoByDefault();
    }

    @Override
    public final boolean isEnableJoinBeforeHostByDefault() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return false;
        }
        return currentUserProfile.alwaysEnableJoinBeforeHostByDefault();
    }

    @Override
    public final MobileRTCDialinCountry getAvailableDialInCountry() {
        PTUserProfile currentUserProfile = PTApp.getInstance().getCurrentUserProfile();
        if (currentUserProfile == null) {
            return null;
        }
        MeetingInfoProtos.AvailableDialinCountry availableDiallinCountry = currentUserProfile.getAvailableDiallinCountry();
        if (availableDiallinCountry == null) {
            return null;
        }
        // Hash, toll-free flag and both country lists all come from the profile's dial-in record;
        // a profile without that record gives null above.
        return new MobileRTCDialinCountry(availableDiallinCountry.getHash(), availableDiallinCountry.getIncludedTollfree(), ListUtils.copyList(availableDiallinCountry.getSelectedCountriesList()), ListUtils.copyList(availableDiallinCountry.getAllCountriesList()));
    }
}
