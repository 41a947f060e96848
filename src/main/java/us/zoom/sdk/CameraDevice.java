/*
 * Holds one camera's ID, name, type code and whether it is the selected device, all set in the
 * constructor and only read back afterwards.
 */
package us.zoom.sdk;

public class CameraDevice {
    private String mDeviceId;
    private String mDeviceName;
    private boolean mSelectedDevice;
    /**
     * The constructor always overwrites this value, so -1 is never observed through getCameraType.
     */
    private int mCameraType = -1;

    /**
     * Type codes for the cameraType argument; the constructor stores whatever int it is given
     * without checking it against these.
     */
    public static int CAMERA_TYPE_FRONT = 0;
    public static int CAMERA_TYPE_BACK = 1;
    public static int CAMERA_TYPE_UVC = 2;

    public CameraDevice(String deviceID, String deviceName, int cameraType, boolean isDefault) {
        mDeviceId = deviceID;
        mDeviceName = deviceName;
        // The isDefault argument is what isSelectedDevice later reports.
        mSelectedDevice = isDefault;
        mCameraType = cameraType;
    }

    /**
     * Returns the device Id.
     */
    public String getDeviceId() {
        return mDeviceId;
    }

    /**
     * Returns the device name.
     */
    public String getDeviceName() {
        return mDeviceName;
    }

    /**
     * Check whether it is using device.
     */
    public boolean isSelectedDevice() {
        return mSelectedDevice;
    }

    /**
     * Return camera type.
     */
    public int getCameraType() {
        return mCameraType;
    }
}
