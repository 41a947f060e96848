// Stand-in for the engine's Q&A attendee of a webinar: name, node id, role and hand.
package com.belrozo.videobox.confapp.qa;

public class ZoomQABuddy {
    public static final int ROLE_ATTENDEE = 0;

    private final long nodeId;
    private final String name;
    private final int role;
    private boolean raiseHand;
    private boolean attendeeCanTalk;

    public ZoomQABuddy(long nodeId, String name, int role, boolean raiseHand, boolean attendeeCanTalk) {
        this.nodeId = nodeId;
        this.name = name;
        this.role = role;
        this.raiseHand = raiseHand;
        this.attendeeCanTalk = attendeeCanTalk;
    }

    public long getNodeID() {
        return nodeId;
    }

    public String getName() {
        return name;
    }

    public int getRole() {
        return role;
    }

    public boolean getRaiseHandStatus() {
        return raiseHand;
    }

    public boolean isAttendeeCanTalk() {
        return attendeeCanTalk;
    }
}
