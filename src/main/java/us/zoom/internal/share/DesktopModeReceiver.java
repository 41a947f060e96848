package us.zoom.internal.share;

/**
 * Tells whether the device entered or left desktop mode while the screen is shared.
 */
public class DesktopModeReceiver {

    public interface DesktopModeListener {
        void onDesktopModeChange(boolean isDesktopMode);
    }
}
