package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * The status arrives as a plain int code, not as an enum.
 */
public interface DialOutStatusListener extends IListener {
    /**
     * Callback event when PSTN users call out status changed.
     */
    void onDialOutStatusChanged(int status);
}
