// Stand-in for the engine's meeting notification: the app's texts and icons for it and the app's handle
// that gets first say when the user taps it (SDKMeetingMgr posts it, the meeting screen asks the handle).
package com.belrozo.videobox.util;

import us.zoom.sdk.CustomizedNotificationData;
import us.zoom.sdk.InMeetingNotificationHandle;

public class NotificationMgr {
    private static CustomizedNotificationData customizedData;
    private static InMeetingNotificationHandle notificationHandle;

    public static void setCustomizedNotificationData(CustomizedNotificationData data, InMeetingNotificationHandle handle) {
        customizedData = data;
        notificationHandle = handle;
    }

    public static CustomizedNotificationData getCustomizedNotificationData() {
        return customizedData;
    }

    public static InMeetingNotificationHandle getNotificationHandle() {
        return notificationHandle;
    }
}
