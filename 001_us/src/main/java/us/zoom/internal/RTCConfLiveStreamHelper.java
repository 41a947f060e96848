package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;

public class RTCConfLiveStreamHelper {

    public int canStartLiveStream() {
        return ConfMgr.getInstance().canStartLiveStream();
    }

    public int startLiveStream(String streamUrl, String key, String broadcastUrl) {
        return ConfMgr.getInstance().startLiveStream(streamUrl, key, broadcastUrl);
    }

    public int stopLiveStream() {
        return ConfMgr.getInstance().stopLiveStream();
    }
}
