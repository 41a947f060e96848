package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

/**
 * Sending the local user's video.
 */
public class RTCConfVideoHelper {

    /**
     * With an external video source in use, its send channel starts and stops with the video.
     */
    public int startSend() {
        int ret = ConfMgr.getInstance().getVideoObj().startMyVideo() ? 0 : 1;
        RTCVideoRawDataHelper rawData = RTCConference.getInstance().getVideoRawDataHelper();
        return ret == 0 && rawData.isUseVirtualDevice() ? rawData.startSendChannel() : ret;
    }

    public int stopSend() {
        int ret = ConfMgr.getInstance().getVideoObj().stopMyVideo() ? 0 : 1;
        RTCVideoRawDataHelper rawData = RTCConference.getInstance().getVideoRawDataHelper();
        return ret == 0 && rawData.isUseVirtualDevice() ? rawData.stopSendChannel() : ret;
    }

    /**
     * Rotation actions 0 to 3 are accepted; they turn the local camera.
     */
    public boolean rotateMyVideo(int rotation) {
        if (rotation < 0 || rotation > 3) {
            return false;
        }
        VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
        videoObj.rotateDevice(rotation, 0L);
        videoObj.updateRotation(rotation);
        return true;
    }
}
