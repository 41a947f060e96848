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

    // ---- sessions: identity, roles, audio and video status

    private final String userGUID = java.util.UUID.randomUUID().toString();
    private String participantID = "";
    private boolean host;
    private boolean coHost;
    private final ConfAppProtos.CmmAudioStatus audioStatus = new ConfAppProtos.CmmAudioStatus();
    private final ConfAppProtos.CmmVideoStatus videoStatus = new ConfAppProtos.CmmVideoStatus();

    public String getUserGUID() {
        return userGUID;
    }

    public String getParticipantID() {
        return participantID;
    }

    void setParticipantID(String participantID) {
        this.participantID = participantID;
    }

    void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public boolean isHost() {
        return host;
    }

    void setHost(boolean host) {
        this.host = host;
    }

    public boolean isCoHost() {
        return coHost;
    }

    void setCoHost(boolean coHost) {
        this.coHost = coHost;
    }

    public ConfAppProtos.CmmAudioStatus getAudioStatusObj() {
        return audioStatus;
    }

    public ConfAppProtos.CmmVideoStatus getVideoStatusObj() {
        return videoStatus;
    }
}
