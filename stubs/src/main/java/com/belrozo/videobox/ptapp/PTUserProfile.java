// Stand-in for the engine's profile of the signed-in user, as the service sends it at sign-in.
package com.belrozo.videobox.ptapp;

import java.util.HashSet;
import java.util.Set;

public class PTUserProfile {
    private final String userName;
    private final String email;
    private final Set<String> flags = new HashSet<>();
    private String myTelephoneInfo;
    private String restrictJoinUserDomains;
    private MeetingInfoProtos.AvailableDialinCountry availableDialinCountry;

    /**
     * The flags are the names of the boolean answers below that are on, e.g. "isDisablePSTN".
     */
    public PTUserProfile(String userName, String email, String myTelephoneInfo, String restrictJoinUserDomains,
                         MeetingInfoProtos.AvailableDialinCountry availableDialinCountry, String... flags) {
        this.userName = userName;
        this.email = email;
        this.myTelephoneInfo = myTelephoneInfo;
        this.restrictJoinUserDomains = restrictJoinUserDomains;
        this.availableDialinCountry = availableDialinCountry;
        for (String flag : flags) {
            this.flags.add(flag);
        }
    }

    public String getUserName() {
        return userName;
    }

    public String getEmail() {
        return email;
    }

    public String getMyTelephoneInfo() {
        return myTelephoneInfo;
    }

    public String getRestrictJoinUserDomains() {
        return restrictJoinUserDomains;
    }

    public MeetingInfoProtos.AvailableDialinCountry getAvailableDiallinCountry() {
        return availableDialinCountry;
    }

    public boolean isDisablePSTN() {
        return flags.contains("isDisablePSTN");
    }

    public boolean alwaysUseTelephonyAsDefaultAudio() {
        return flags.contains("alwaysUseTelephonyAsDefaultAudio");
    }

    public boolean alwaysUseBothAsDefaultAudio() {
        return flags.contains("alwaysUseBothAsDefaultAudio");
    }

    public boolean alwaysUse3rdPartyAsDefaultAudio() {
        return flags.contains("alwaysUse3rdPartyAsDefaultAudio");
    }

    public boolean hasSelfTelephony() {
        return flags.contains("hasSelfTelephony");
    }

    public boolean isEnableLocalRecording() {
        return flags.contains("isEnableLocalRecording");
    }

    public boolean isEnableCloudRecording() {
        return flags.contains("isEnableCloudRecording");
    }

    public boolean isDefaultEnableRecording() {
        return flags.contains("isDefaultEnableRecording");
    }

    public boolean isDefaultEnableCloudRecording() {
        return flags.contains("isDefaultEnableCloudRecording");
    }

    public boolean alwaysTurnOnHostVideoByDefault() {
        return flags.contains("alwaysTurnOnHostVideoByDefault");
    }

    public boolean alwaysTurnOnAttendeeVideoByDefault() {
        return flags.contains("alwaysTurnOnAttendeeVideoByDefault");
    }

    public boolean alwaysEnableJoinBeforeHostByDefault() {
        return flags.contains("alwaysEnableJoinBeforeHostByDefault");
    }
}
