/*
 * Controls live streams through the engine's stream manager, answering 0 for yes or done and 1
 * otherwise.
 */
package us.zoom.internal;

import com.belrozo.videobox.confapp.LiveStreamMgr;

public class RTCConfLiveStreamHelper {

    public int canStartLiveStream() {
        return LiveStreamMgr.getInstance().canStart() ? 0 : 1;
    }

    public int startLiveStream(String streamingUrl, String streamingName, String streamingKey) {
        // Starting is tried only when canStart allows it; the key goes before the name in the
        // manager's call.
        return canStartLiveStream() == 0 && LiveStreamMgr.getInstance().start(streamingUrl, streamingKey, streamingName) ? 0 : 1;
    }

    public int stopLiveStream() {
        return LiveStreamMgr.getInstance().stop() ? 0 : 1;
    }
}
