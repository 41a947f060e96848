// Stand-in for the meeting engine's per-meeting parts (annotation, remote control, live stream, waiting
// room, webinar, breakout rooms): each lives for one meeting and tells its listeners of its changes.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public abstract class MeetingPart<L> {
    private final List<L> listeners = new ArrayList<>();
    private CmmUser meeting;

    /** A new meeting (a new "me") starts the part afresh. */
    protected static <P extends MeetingPart<?>> P ofMeeting(P part) {
        MeetingPart<?> p = part;
        CmmUser me = ConfMgr.getInstance().getMyself();
        if (me != p.meeting) {
            p.meeting = me;
            p.reset();
        }
        return part;
    }

    protected abstract void reset();

    public void addListener(L l) {
        if (!listeners.contains(l)) {
            listeners.add(l);
        }
    }

    public void removeListener(L l) {
        listeners.remove(l);
    }

    /** The listeners now, so that one may remove itself while it is told. */
    protected List<L> listeners() {
        return new ArrayList<>(listeners);
    }
}
