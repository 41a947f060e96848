/*
 * Holds a camera's id and display name, both fixed at construction and only read afterwards.
 */
package us.zoom.internal.video;

/**
 * A camera as the engine lists it.
 */
public class MediaDevice {
    private final String deviceId;
    private final String deviceName;

    public MediaDevice(String deviceId, String deviceName) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }
}
