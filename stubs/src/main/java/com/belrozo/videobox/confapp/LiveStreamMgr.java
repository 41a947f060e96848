// Stand-in for the meeting engine's live stream part: the channels the service offers, the portal's
// custom-streaming setting, the stream the meeting sends and its status as the streaming service reports it.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class LiveStreamMgr extends MeetingPart<LiveStreamMgr.Listener> {
    /** The stream's status codes, as the streaming service and the session events give them. */
    public static final int STATUS_STARTED = 1;
    public static final int STATUS_CONNECTING = 2;
    public static final int STATUS_TIMEOUT = 3;
    public static final int STATUS_FAILED = 4;
    public static final int STATUS_ENDED = 5;

    public interface Listener {
        void onLiveStreamStatus(int status);
    }

    private static final LiveStreamMgr instance = new LiveStreamMgr();

    private final List<String[]> channels = new ArrayList<>();
    private boolean customStreamingAllowed;
    private boolean streaming;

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

    /** I may start a stream of the session: in it as its host, with none running. */
    public boolean canStart() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        return me != null && me.isHost() && !streaming;
    }

    public boolean start(String url, String key, String broadcastUrl) {
        if (streaming || url == null || key == null) {
            return false;
        }
        streaming = true;
        fire(STATUS_CONNECTING);
        return true;
    }

    public boolean stop() {
        if (!streaming) {
            return false;
        }
        streaming = false;
        fire(STATUS_ENDED);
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
        streaming = status == STATUS_STARTED || status == STATUS_CONNECTING;
        fire(status);
    }

    @Override
    protected void reset() {
        channels.clear();
        customStreamingAllowed = false;
        streaming = false;
    }

    private void fire(int status) {
        for (Listener l : listeners()) {
            l.onLiveStreamStatus(status);
        }
        ConfMgr.sessionEvent("onLiveStreamStatusChange", status);
    }
}
