/*
 * Wraps one engine participant so SDK callers read its node id, name, participant and GUID ids,
 * co-host flag and media status through SDK types. Each getter reads the wrapped user when called,
 * so the values follow the engine.
 */
package us.zoom.internal.user;

import us.zoom.internal.audio.CmmAudioStatus;
import us.zoom.internal.video.CmmVideoStatus;

/**
 * A participant as the SDK sees it: a view over the engine's user of the same node id.
 */
public class CmmUser {
    /**
     * Required: if it were null, every getter would throw NullPointerException.
     */
    private final com.belrozo.videobox.confapp.CmmUser user;

    public CmmUser(com.belrozo.videobox.confapp.CmmUser user) {
        this.user = user;
    }

    public long getNodeId() {
        return user.getNodeId();
    }

    public String getScreenName() {
        return user.getScreenName();
    }

    public String getParticipantID() {
        return user.getParticipantID();
    }

    public String getUserGUID() {
        return user.getUserGUID();
    }

    public boolean isCoHost() {
        return user.isCoHost();
    }

    public CmmAudioStatus getAudioStatusObj() {
        // Each call builds a new wrapper around the status the engine reports, or returns null
        // when the engine has none.
        return user.getAudioStatusObj() == null ? null : new CmmAudioStatus(user.getAudioStatusObj());
    }

    public CmmVideoStatus getVideoStatusObj() {
        return user.getVideoStatusObj() == null ? null : new CmmVideoStatus(user.getVideoStatusObj());
    }
}
