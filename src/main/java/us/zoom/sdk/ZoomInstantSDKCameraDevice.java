package us.zoom.sdk;

/**
 * A camera of the device, as the video helper lists it.
 */
public class ZoomInstantSDKCameraDevice extends CameraDevice {

    public ZoomInstantSDKCameraDevice(String deviceId, String deviceName) {
        super(deviceId, deviceName, -1, false);
    }
}
