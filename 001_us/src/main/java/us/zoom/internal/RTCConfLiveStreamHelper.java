package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;

public class RTCConfLiveStreamHelper {

    public int canStartLiveStream() {
        return ConfMgr.getInstance().canStartLiveStream();
    }

    public int startLiveStream(String streamingUrl, String streamingName, String streamingKey) {
        return ConfMgr.getInstance().startLiveStream(streamingUrl, streamingName, streamingKey);
    }

    public int stopLiveStream() {
        return ConfMgr.getInstance().stopLiveStream();
    }
}
