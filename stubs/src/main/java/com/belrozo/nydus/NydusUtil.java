// Stand-in for the engine's camera utilities: as many cameras as Android reports, each facing and
// turned as Android's camera info says, none mirrored.
package com.belrozo.nydus;

import android.hardware.Camera;

public class NydusUtil {
    /** The first camera facing the user, -1 when there is none. */
    public static int getFrontCameraId() {
        for (int i = 0; i < getNumberOfCameras(); i++) {
            if (isFrontCamera(String.valueOf(i))) {
                return i;
            }
        }
        return -1;
    }

    /** An id that is no camera of the device leaves info as it was. */
    public static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        if (cameraId >= 0 && cameraId < getNumberOfCameras()) {
            Camera.getCameraInfo(cameraId, info);
        }
    }

    public static int getRealCameraOrientation(int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        getCameraInfo(cameraId, info);
        return info.orientation;
    }

    public static boolean isCameraMirror(int cameraId) {
        return false;
    }

    public static boolean isFrontCamera(String cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        getCameraInfo(Integer.parseInt(cameraId), info);
        return info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }
}
