// Stand-in for the meeting engine's webinar part: the attendees (Q&A buddies, not users of the meeting),
// promoting them to panelists and back, who of them may talk, and the panelist video and attendee chat
// settings.
package com.belrozo.videobox.confapp;

import com.belrozo.videobox.confapp.qa.ZoomQABuddy;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebinarMgr extends MeetingPart<WebinarMgr.Listener> {
    public static final int EVT_PROMOTED = 0;
    public static final int EVT_DEMOTED = 1;
    public static final int EVT_ALLOW_TALK = 2;
    public static final int EVT_DISALLOW_TALK = 3;
    public static final int EVT_ALLOW_PANELIST_VIDEO = 4;
    public static final int EVT_DISALLOW_PANELIST_VIDEO = 5;
    public static final int EVT_ALLOW_ATTENDEE_CHAT = 6;
    public static final int EVT_DISALLOW_ATTENDEE_CHAT = 7;

    public interface Listener {
        void onWebinarEvent(int event, long userId);
        void onAttendeeAudioStatus(long userId, boolean muted, boolean talking);
    }

    private static final WebinarMgr instance = new WebinarMgr();

    private final Map<Long, ZoomQABuddy> attendees = new LinkedHashMap<>();
    private boolean panelistVideoAllowed;
    private boolean attendeeChatAllowed;

    public static WebinarMgr getInstance() {
        return ofMeeting(instance);
    }

    public ZoomQABuddy getAttendee(long userId) {
        return attendees.get(userId);
    }

    /** An attendee becomes a panelist: a user of the meeting. */
    public boolean promote(long userId) {
        ZoomQABuddy buddy = attendees.remove(userId);
        if (buddy == null) {
            return false;
        }
        ConfMgr.getInstance().onUserJoined(new CmmUser(userId, buddy.getName()));
        fire(EVT_PROMOTED, userId);
        return true;
    }

    public boolean demote(long userId) {
        CmmUser user = ConfMgr.getInstance().onUserLeft(userId);
        if (user == null) {
            return false;
        }
        attendeeJoins(userId, user.getScreenName());
        fire(EVT_DEMOTED, userId);
        return true;
    }

    public boolean setAttendeeCanTalk(long userId, boolean allow) {
        ZoomQABuddy buddy = attendees.get(userId);
        if (buddy == null) {
            return false;
        }
        attendees.put(userId, new ZoomQABuddy(userId, buddy.getName(), buddy.getRole(), buddy.getRaiseHandStatus(), allow));
        fire(allow ? EVT_ALLOW_TALK : EVT_DISALLOW_TALK, userId);
        return true;
    }

    public boolean isPanelistVideoAllowed() {
        return panelistVideoAllowed;
    }

    public void setPanelistVideoAllowed(boolean allow) {
        panelistVideoAllowed = allow;
        fire(allow ? EVT_ALLOW_PANELIST_VIDEO : EVT_DISALLOW_PANELIST_VIDEO, 0);
    }

    public boolean isAttendeeChatAllowed() {
        return attendeeChatAllowed;
    }

    public void setAttendeeChatAllowed(boolean allow) {
        attendeeChatAllowed = allow;
        fire(allow ? EVT_ALLOW_ATTENDEE_CHAT : EVT_DISALLOW_ATTENDEE_CHAT, 0);
    }

    // ---- the far end ----

    public void attendeeJoins(long userId, String name) {
        attendees.put(userId, new ZoomQABuddy(userId, name, ZoomQABuddy.ROLE_ATTENDEE, false, false));
    }

    public void attendeeAudio(long userId, boolean muted, boolean talking) {
        for (Listener l : listeners()) {
            l.onAttendeeAudioStatus(userId, muted, talking);
        }
    }

    private void fire(int event, long userId) {
        for (Listener l : listeners()) {
            l.onWebinarEvent(event, userId);
        }
    }

    @Override
    protected void reset() {
        attendees.clear();
        panelistVideoAllowed = attendeeChatAllowed = true;
    }
}
