// Stand-in for the engine's camera utilities: as many cameras as Android reports, 0 at the back
// (sensor at 90°) and 1 at the front (sensor at 270°), none mirrored.
package com.belrozo.nydus;

import android.hardware.Camera;

public class NydusUtil {
    private static final int FRONT_CAMERA = 1;

    public static int getFrontCameraId() {
        return FRONT_CAMERA;
    }

    public static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = cameraId == FRONT_CAMERA ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = getRealCameraOrientation(cameraId);
    }

    public static int getRealCameraOrientation(int cameraId) {
        return cameraId == FRONT_CAMERA ? 270 : 90;
    }

    public static boolean isCameraMirror(int cameraId) {
        return false;
    }

    public static boolean isFrontCamera(String cameraId) {
        return String.valueOf(FRONT_CAMERA).equals(cameraId);
    }

    public static int getNumberOfCameras() {
        return Camera.getNumberOfCameras();
    }
}
