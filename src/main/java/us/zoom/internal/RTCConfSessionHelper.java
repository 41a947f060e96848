/*
 * Holds one audio, one video and one share manager, all created with the helper. Each getter
 * returns that same object, so what one caller sets on it is seen by the next.
 */
package us.zoom.internal;

import us.zoom.internal.audio.AudioSessionMgr;
import us.zoom.internal.share.ShareSessionMgr;
import us.zoom.internal.video.VideoSessionMgr;

/**
 * The conference's audio, video and share sessions.
 */
public class RTCConfSessionHelper {
    private final AudioSessionMgr audioSessionMgr = new AudioSessionMgr();
    private final VideoSessionMgr videoSessionMgr = new VideoSessionMgr();
    private final ShareSessionMgr shareSessionMgr = new ShareSessionMgr();

    public AudioSessionMgr getAudioSessionMgr() {
        return audioSessionMgr;
    }

    public VideoSessionMgr getVideoSessionMgr() {
        return videoSessionMgr;
    }

    public ShareSessionMgr getShareSessionMgr() {
        return shareSessionMgr;
    }
}
