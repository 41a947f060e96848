package us.zoom.sdk;

import android.content.Context;
import android.content.Intent;

/**
 * The app's own action when the user taps the meeting notification.
 */
public interface InMeetingNotificationHandle {
    /**
     * @param intent the intent that would bring the meeting screen back
     * @return true if the app handled the tap; false lets the meeting screen come back
     */
    boolean handleReturnToConfNotify(Context context, Intent intent);
}
