// Stand-in for the meeting engine's live stream part: the channels the service offers, the portal's
// custom-streaming setting, the stream the meeting sends and its status as the streaming service reports it.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamMgr extends MeetingPart<LiveStreamMgr.Listener> {
    public static final int STATUS_STARTED = 0;
    public static final int STATUS_FAILED_OR_ENDED = 1;
    public static final int STATUS_TIMEOUT = 2;

    public interface Listener {
        void onLiveStreamStatus(int status);
    }

    private static final LiveStreamMgr instance = new LiveStreamMgr();

    private final List<String[]> channels = new ArrayList<>();
    private boolean customStreamingAllowed;
    private String streamingUrl;

    public static LiveStreamMgr getInstance() {
        return ofMeeting(instance);
    }

    /** Each channel as {key, url}. */
    public List<String[]> getChannels() {
        return new ArrayList<>(channels);
    }

    public boolean isCustomStreamingAllowed() {
        return customStreamingAllowed;
    }

    public boolean start(String url, String key, String broadcastUrl) {
        if (streamingUrl != null) {
            return false;
        }
        streamingUrl = url;
        return true;
    }

    public boolean stop() {
        if (streamingUrl == null) {
            return false;
        }
        streamingUrl = null;
        fire(STATUS_FAILED_OR_ENDED);
        return true;
    }

    // ---- moves of the far end and the portal ----

    public void setCustomStreamingAllowed(boolean allowed) {
        customStreamingAllowed = allowed;
    }

    public void addChannel(String key, String url) {
        channels.add(new String[] {key, url});
    }

    public void reportStatus(int status) {
        if (status != STATUS_STARTED) {
            streamingUrl = null;
        }
        fire(status);
    }

    @Override
    protected void reset() {
        channels.clear();
        customStreamingAllowed = false;
        streamingUrl = null;
    }

    private void fire(int status) {
        for (Listener l : listeners()) {
            l.onLiveStreamStatus(status);
        }
    }
}
