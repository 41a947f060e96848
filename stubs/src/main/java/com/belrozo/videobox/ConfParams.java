// Stand-in for the engine's parameters of the meeting screen, as the app started it.
package com.belrozo.videobox;

public class ConfParams implements java.io.Serializable {
    private String customMeetingId;

    public void setCustomMeetingId(String customMeetingId) {
        this.customMeetingId = customMeetingId;
    }

    public String getCustomMeetingId() {
        return customMeetingId;
    }

    // ---- the app's options that the screen follows ----

    private boolean noTitlebar;
    private boolean noDisconnectAudio;

    public void setNoTitlebar(boolean noTitlebar) {
        this.noTitlebar = noTitlebar;
    }

    public boolean isNoTitlebar() {
        return noTitlebar;
    }

    public void setNoDisconnectAudio(boolean noDisconnectAudio) {
        this.noDisconnectAudio = noDisconnectAudio;
    }

    public boolean isNoDisconnectAudio() {
        return noDisconnectAudio;
    }

    // ---- the meeting that the screen was opened for ----

    /** The intent extra that carries the parameters to the meeting screen. */
    public static final String EXTRA = "conf_params";

    private long meetingNumber;
    private String screenName;

    public void setMeeting(long meetingNumber, String screenName) {
        this.meetingNumber = meetingNumber;
        this.screenName = screenName;
    }

    public long getMeetingNumber() {
        return meetingNumber;
    }

    public String getScreenName() {
        return screenName;
    }
}
