/*
 * Carries two flags reporting whether a user has a video device and whether video is on.
 */
package us.zoom.sdk;

public class ZoomInstantSDKVideoStatus {

    private boolean hasVideoDevice;
    private boolean on;

    /**
     * hasDevice backs isHasVideoDevice and status backs isOn.
     */
    public ZoomInstantSDKVideoStatus(boolean hasDevice, boolean status) {
        hasVideoDevice = hasDevice;
        on = status;
    }

    public boolean isHasVideoDevice() {
        return hasVideoDevice;
    }

    public boolean isOn() {
        return on;
    }
}
