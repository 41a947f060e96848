package us.zoom.internal.video;

import android.hardware.Camera;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.videobox.confapp.ConfMgr;

import java.util.ArrayList;
import java.util.List;

/**
 * The device's cameras, as the engine finds them, and which of them the engine uses.
 */
public class VideoSessionMgr {

    public int getNumberOfCameras() {
        return NydusUtil.getNumberOfCameras();
    }

    public List<MediaDevice> getCamList() {
        List<MediaDevice> list = new ArrayList<>();
        for (int i = 0; i < getNumberOfCameras(); i++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            NydusUtil.getCameraInfo(i, info);
            list.add(new MediaDevice(String.valueOf(i), info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "Front Camera" : "Back Camera"));
        }
        return list;
    }

    /**
     * Moves to the next camera, after the last back to the first.
     */
    public boolean switchCamera() {
        int count = getNumberOfCameras();
        if (count < 2) {
            return false;
        }
        String current = ConfMgr.getInstance().getVideoObj().getDefaultDevice();
        int next = 0;
        try {
            next = (Integer.parseInt(current) + 1) % count;
        } catch (NumberFormatException e) {
            // no camera chosen yet: the first one
        }
        return switchCameraWithId(String.valueOf(next));
    }

    public boolean switchCameraWithId(String deviceId) {
        for (MediaDevice device : getCamList()) {
            if (device.getDeviceId().equals(deviceId)) {
                ConfMgr.getInstance().getVideoObj().setDefaultDevice(deviceId);
                return true;
            }
        }
        return false;
    }

    public int getCurrentRotation() {
        return ConfMgr.getInstance().getVideoObj().getLastRotation();
    }
}
