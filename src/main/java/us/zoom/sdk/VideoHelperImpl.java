/*
 * Forwards camera start and stop, rotation and camera switching to the engine's video helper and
 * VideoSessionMgr. It keeps the last rotation the engine accepted and reapplies it after each
 * camera switch that reaches the session manager.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.RTCConference;
import us.zoom.internal.video.MediaDevice;
import us.zoom.internal.video.VideoSessionMgr;

final class VideoHelperImpl implements ZoomInstantSDKVideoHelper {
    /**
     * Starts at 0 and changes only when the engine accepts a rotation, so a rejected value is
     * never reapplied.
     */
    private int rotation;

    @Override
    public int startVideo() {
        return RTCConference.getInstance().getConfVideoHelper().startSend();
    }

    @Override
    public int stopVideo() {
        return RTCConference.getInstance().getConfVideoHelper().stopSend();
    }
    @Override
    public boolean rotateMyVideo(int rotation) {
        boolean ret = RTCConference.getInstance().getConfVideoHelper().rotateMyVideo(rotation);
        if(ret) {
            this.rotation = rotation;
        }
        return ret;
    }

    @Override
    public int getNumberOfCameras() {
        VideoSessionMgr videoSessionMgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (videoSessionMgr == null) {
            return 0;
        }

        return videoSessionMgr.getNumberOfCameras();
    }

    @Override
    public boolean switchCamera() {
        VideoSessionMgr videoSessionMgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (videoSessionMgr == null) {
            return false;
        }

        boolean ret = videoSessionMgr.switchCamera();
        // The rotation is reapplied whether or not the switch succeeded, and its result does not
        // affect the returned value.
        rotateMyVideo(rotation);
        return ret;
    }

    @Override
    public boolean switchCamera(ZoomInstantSDKCameraDevice device) {
        if (device == null
                || TextUtils.isEmpty(device.getDeviceId())) {
            return false;
        }

        VideoSessionMgr videoSessionMgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (videoSessionMgr == null) {
            return false;
        }

        boolean ret =  videoSessionMgr.switchCameraWithId(device.getDeviceId());
        rotateMyVideo(rotation);
        return ret;
    }

    @Override
    public List<ZoomInstantSDKCameraDevice> getCameraList() {
        VideoSessionMgr videoSessionMgr = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr();
        if (videoSessionMgr == null) {
            // Returns null, not an empty list, when the session manager or its camera list is
            // unavailable.
            return null;
        }

        List<MediaDevice> camList = videoSessionMgr.getCamList();
        if (camList == null) {
            return null;
        }

        // Each engine device becomes a wrapper that carries only its id and name.
        List<ZoomInstantSDKCameraDevice> list = new ArrayList<>(camList.size());
        for (MediaDevice devInfo : camList) {
            list.add(new ZoomInstantSDKCameraDevice(devInfo.getDeviceId(), devInfo.getDeviceName()));
        }
        return list;
    }
}
