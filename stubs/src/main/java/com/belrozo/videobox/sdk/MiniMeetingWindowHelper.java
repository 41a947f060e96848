// Stand-in for the engine's mini meeting window, shown over other screens while a meeting is
// minimized.
package com.belrozo.videobox.sdk;

import us.zoom.sdk.CustomizedMiniMeetingViewSize;

public class MiniMeetingWindowHelper {
    private static final MiniMeetingWindowHelper instance = new MiniMeetingWindowHelper();

    private boolean shown;
    private CustomizedMiniMeetingViewSize viewSize;

    public static MiniMeetingWindowHelper getInstance() {
        return instance;
    }

    public void hideMiniMeetingWindow() {
        shown = false;
    }

    public void setMiniMeetingViewSize(CustomizedMiniMeetingViewSize size) {
        viewSize = size;
    }

    /**
     * The meeting screen minimizes: the window shows only when the app allows minimizing.
     */
    public boolean showMiniMeetingWindow() {
        shown = MeetingUIController.getInstance().isMinimizeMeetingEnabled();
        return shown;
    }

    public boolean isShown() {
        return shown;
    }

    public CustomizedMiniMeetingViewSize getViewSize() {
        return viewSize;
    }
}
