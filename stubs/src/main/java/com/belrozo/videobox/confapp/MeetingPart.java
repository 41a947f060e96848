// Stand-in for the meeting engine's per-meeting parts (annotation, remote control, live stream, waiting
// room, webinar, breakout rooms): each lives for one meeting and tells its listeners of its changes.
package com.belrozo.videobox.confapp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class MeetingPart<L> {
    private final CopyOnWriteArrayList<L> listeners = new CopyOnWriteArrayList<>();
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
        listeners.addIfAbsent(l);
    }

    public void removeListener(L l) {
        listeners.remove(l);
    }

    /** The listeners; one may remove itself while it is told. */
    protected List<L> listeners() {
        return listeners;
    }
}
