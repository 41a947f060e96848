package us.zoom.internal.share;

import android.content.Intent;

/**
 * Shares the screen with the capture permission the app was granted (the intent returned by the
 * screen-capture request).
 */
public class ScreenShareServer {
    private static final ScreenShareServer instance = new ScreenShareServer();
    private Intent captureIntent;

    public static ScreenShareServer getInstance() {
        return instance;
    }

    public void prepare(Intent intent, DesktopModeReceiver.DesktopModeListener listener) {
        captureIntent = intent;
    }

    public boolean isSharing() {
        return captureIntent != null;
    }

    public void stopShare() {
        captureIntent = null;
    }
}
