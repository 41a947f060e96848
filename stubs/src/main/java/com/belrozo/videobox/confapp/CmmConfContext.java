// Stand-in for the engine's context of the meeting in progress: its options, the app's context
// parameters, and whether I wait in silent mode.
package com.belrozo.videobox.confapp;

import us.zoom.androidlib.util.ParamsList;

public class CmmConfContext {
    private final ParamsList appContextParams = new ParamsList();
    private final SDKConfContext sdkConfContext = new SDKConfContext();
    private String realNameAuthPrivacyURL = "";
    private boolean chatOff;
    private boolean privateChatOff;
    private boolean webinar;

    /** A copy: changes reach the meeting only through setAppContextParams. */
    public ParamsList getAppContextParams() {
        ParamsList copy = new ParamsList();
        copy.putAll(appContextParams);
        return copy;
    }

    public void setAppContextParams(ParamsList params) {
        appContextParams.clear();
        if (params != null) {
            appContextParams.putAll(params);
        }
    }

    public String getRealNameAuthPrivacyURL() {
        return realNameAuthPrivacyURL;
    }

    public SDKConfContext getSDKConfContext() {
        return sdkConfContext;
    }

    /** I am held in silent mode (the waiting room) until the host admits me. */
    public boolean inSilentMode() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        return myself != null && myself.inSilentMode();
    }

    public boolean isChatOff() {
        return chatOff;
    }

    public boolean isPrivateChatOff() {
        return privateChatOff;
    }

    public boolean isWebinar() {
        return webinar;
    }

    // ---- engine side: what the service sends with the meeting ----

    public void setMeetingOptions(boolean webinar, boolean chatOff, String realNameAuthPrivacyURL) {
        this.webinar = webinar;
        this.chatOff = chatOff;
        this.realNameAuthPrivacyURL = realNameAuthPrivacyURL != null ? realNameAuthPrivacyURL : "";
    }

    /** The host turns chat, or private chat, off or on. */
    public void setChatPolicy(boolean chatOff, boolean privateChatOff) {
        this.chatOff = chatOff;
        this.privateChatOff = privateChatOff;
    }

    // ---- the meeting's topic, keys, settings and connection quality ----

    /** The longest topic the service takes. */
    public static final int MAX_TOPIC_LENGTH = 200;

    private String meetingTopic;
    private String hostKey;
    private byte[] e2eMeetingSecureKey;
    private boolean externalMeeting;
    private boolean failoverMeeting;
    private final int[] networkQuality = {2, 2, 2};
    private boolean playChimeOn;
    private boolean allowParticipantRename = true;
    private boolean allowUnmuteSelf = true;
    private int attendeeChatPriviledge = 3;
    private long originalHostId;

    public String getMeetingTopic() {
        return meetingTopic;
    }

    public boolean setMeetingTopic(String topic) {
        if (topic.length() > MAX_TOPIC_LENGTH) {
            return false;
        }
        meetingTopic = topic;
        return true;
    }

    public String getInviteEmailSubject() {
        return "Please join meeting: " + meetingTopic;
    }

    public String getInviteEmailContent() {
        com.belrozo.videobox.sdk.SDKMeetingMgr meeting = com.belrozo.videobox.sdk.SDKMeetingMgr.getInstance();
        return "Join meeting \"" + meetingTopic + "\"\n" + meeting.getMeetingUrl() + "\nMeeting ID: " + meeting.getMeetingNumber()
                + (meeting.getMeetingPassword() == null ? "" : "\nPassword: " + meeting.getMeetingPassword());
    }

    public String getHostKey() {
        return hostKey;
    }

    public byte[] getE2EMeetingSecureKey() {
        return e2eMeetingSecureKey;
    }

    public boolean isExternalMeeting() {
        return externalMeeting;
    }

    public boolean isFailoverMeeting() {
        return failoverMeeting;
    }

    public int getNetworkQuality(int component) {
        return networkQuality[component];
    }

    public boolean isPlayChimeOn() {
        return playChimeOn;
    }

    public boolean setPlayChimeOn(boolean on) {
        playChimeOn = on;
        return true;
    }

    public boolean isAllowParticipantRename() {
        return allowParticipantRename;
    }

    public boolean setAllowParticipantRename(boolean allow) {
        allowParticipantRename = allow;
        return true;
    }

    public boolean isAllowUnmuteSelf() {
        return allowUnmuteSelf;
    }

    public boolean setAllowUnmuteSelf(boolean allow) {
        allowUnmuteSelf = allow;
        return true;
    }

    public int getAttendeeChatPriviledge() {
        return attendeeChatPriviledge;
    }

    /** The host sets whom participants may chat with; they hear it as conference status 21. */
    public boolean setAttendeeChatPriviledge(int priviledge) {
        attendeeChatPriviledge = priviledge;
        ConfUI.getInstance().onConfStatusChanged2(CONF_STATUS_CHAT_PRIVILEGE, priviledge);
        return true;
    }

    public long getOriginalHostId() {
        return originalHostId;
    }

    public void setOriginalHostId(long nodeId) {
        originalHostId = nodeId;
    }

    public static final int CONF_STATUS_CHAT_PRIVILEGE = 21;
    public static final int CONF_STATUS_SECURE_KEY = 22;

    // ---- engine side: what the service sends ----

    public void setMeetingInfo(String topic, String hostKey, boolean external, boolean failover) {
        this.meetingTopic = topic;
        this.hostKey = hostKey;
        this.externalMeeting = external;
        this.failoverMeeting = failover;
    }

    /** The meeting is end-to-end encrypted with this key; the SDK hears conference status 22. */
    public void setE2EMeetingSecureKey(byte[] key) {
        e2eMeetingSecureKey = key;
        ConfUI.getInstance().onConfStatusChanged2(CONF_STATUS_SECURE_KEY, 0);
    }

    public void setNetworkQuality(int component, int quality) {
        networkQuality[component] = quality;
    }

    private String freeMeetingGiftUrl;

    public String getFreeMeetingGiftUrl() {
        return freeMeetingGiftUrl;
    }

    /** A free meeting hits its time limit: it may be upgraded as the type says (1 by the admin, 2 by a gift url). */
    public void freeMeetingNeedsUpgrade(int type, String giftUrl) {
        freeMeetingGiftUrl = giftUrl;
        ConfUI.getInstance().onConfStatusChanged2(26, type);
    }
}
