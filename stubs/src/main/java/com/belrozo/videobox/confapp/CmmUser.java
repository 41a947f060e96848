// Stand-in for the engine's conference participant: one user of the meeting, by node id.
package com.belrozo.videobox.confapp;

public class CmmUser {
    private final long nodeId;
    private String screenName;

    public CmmUser(long nodeId, String screenName) {
        this.nodeId = nodeId;
        this.screenName = screenName;
    }

    public long getNodeId() {
        return nodeId;
    }

    public String getScreenName() {
        return screenName;
    }

    // ---- what the meeting screen, views and user info read ----

    public static final long AUDIO_TYPE_VOIP = 0;
    public static final long AUDIO_TYPE_TELEPHONY = 1;
    public static final long AUDIO_TYPE_NONE = 2;

    private long audioType = AUDIO_TYPE_NONE;
    private final java.util.Set<String> flags = new java.util.HashSet<>();

    /**
     * Sets one of the user's states by the name of its query, e.g. "isHost", "getRaiseHandState",
     * "inSilentMode", "isAudioMuted", "isVideoSending", "isShareReceiving".
     */
    public void setFlag(String name, boolean on) {
        if (on) {
            flags.add(name);
        } else {
            flags.remove(name);
        }
    }

    public void setAudioType(long audioType) {
        this.audioType = audioType;
    }

    public boolean isHost() {
        return flags.contains("isHost");
    }

    public boolean isCoHost() {
        return flags.contains("isCoHost");
    }

    public boolean getRaiseHandState() {
        return flags.contains("getRaiseHandState");
    }

    public boolean inSilentMode() {
        return flags.contains("inSilentMode");
    }

    public boolean isH323User() {
        return flags.contains("isH323User");
    }

    public boolean isPureCallInUser() {
        return flags.contains("isPureCallInUser");
    }

    public boolean isViewOnlyUser() {
        return flags.contains("isViewOnlyUser");
    }

    public boolean isViewOnlyUserCanTalk() {
        return flags.contains("isViewOnlyUserCanTalk");
    }

    public boolean isBOModerator() {
        return flags.contains("isBOModerator");
    }

    public String getParticipantID() {
        return participantID != null ? participantID : String.valueOf(nodeId);
    }

    public String getSmallPicPath() {
        return null;
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return new ConfAppProtos.CmmAudioStatus(audioType, flags.contains("isAudioMuted"), flags.contains("isTalking"));
    }

    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        boolean sending = flags.contains("isVideoSending");
        return new ConfAppProtos.CmmVideoStatus(!isPureCallInUser(), sending, sending ? 2 : 0);
    }

    public ConfAppProtos.CmmShareStatus getShareStatusObj() {
        return new ConfAppProtos.CmmShareStatus(flags.contains("isShareReceiving"));
    }

    // ---- renaming, video stopped by the host ----

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public boolean isVideoStoppedByHost() {
        return flags.contains("isVideoStoppedByHost");
    }

    // ---- sessions: the user's lasting id, and the identity given at joining ----

    private final String userGUID = java.util.UUID.randomUUID().toString();
    private String participantID;

    public String getUserGUID() {
        return userGUID;
    }

    public void setParticipantID(String participantID) {
        this.participantID = participantID;
    }
}
