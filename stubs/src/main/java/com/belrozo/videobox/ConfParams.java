// Stand-in for the engine's parameters of the meeting screen, as the app started it.
package com.belrozo.videobox;

public class ConfParams {
    private String customMeetingId;

    public void setCustomMeetingId(String customMeetingId) {
        this.customMeetingId = customMeetingId;
    }

    public String getCustomMeetingId() {
        return customMeetingId;
    }
}
