package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;

/**
 * Sending the local user's video.
 */
public class RTCConfVideoHelper {

    public int startSend() {
        return ConfMgr.getInstance().startMyVideo(true);
    }

    public int stopSend() {
        return ConfMgr.getInstance().startMyVideo(false);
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
