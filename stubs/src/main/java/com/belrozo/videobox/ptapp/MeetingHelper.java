// Stand-in for the meeting service's scheduled meetings of the signed-in account: the list the service
// keeps, its answers to schedule, edit, delete and list requests (they reach the listeners later, on the
// main thread, as the service's replies do), and whether the account's personal meeting ID is disabled.
package com.belrozo.videobox.ptapp;

import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;
import java.util.TimeZone;

public class MeetingHelper {

    public interface IMeetingHelperListener {
        void onScheduleMeeting(int result, long meetingUniqueId);
        void onUpdateMeeting(int result, long meetingUniqueId);
        void onDeleteMeeting(int result);
        void onListMeeting(int result, List<Long> meetingList);
    }

    /** One meeting as the service keeps it. */
    public static class MeetingInfo implements Cloneable {
        public long uniqueId;
        public long meetingNumber;
        public String meetingId;
        public String topic;
        public long startTime;
        public int duration;
        public String timeZoneId;
        public int repeatType;
        public long repeatEndTime;
        public String password;
        public boolean canJoinBeforeHost;
        public boolean usePmi;
        public boolean hostVideoOff;
        public boolean attendeeVideoOff;
        public int audioType;
        public String thirdPartyAudioInfo;
        public boolean onlySignJoin;
        public List<String> specifiedDomains;
        public String scheduleFor;
        public int autoRecordType;
        public boolean hostInChina;
        public boolean waitingRoom;
        public boolean languageInterpretation;
        public boolean meetingToPublic;
        public List<String> alterHosts;
        public String dialinHash;
        public boolean dialinTollfree;
        public List<String> dialinSelected;
        public List<String> dialinAll;
        public boolean personal;
        public boolean webinar;
        public String invitationEmail;

        MeetingInfo copy() {
            try {
                return (MeetingInfo) clone();
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private final Map<Long, MeetingInfo> meetings = new LinkedHashMap<>();
    private final CopyOnWriteArrayList<IMeetingHelperListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long lastUniqueId;
    private long lastMeetingNumber = 8120000000L;
    private boolean disabledPMI;

    public void addListener(IMeetingHelperListener listener) {
        listeners.addIfAbsent(listener);
    }

    public boolean isDisabledPMI() {
        return disabledPMI;
    }

    /** The service assigns the meeting's ids; a PMI meeting takes the number of the personal meeting. */
    public boolean scheduleMeeting(MeetingInfo info) {
        MeetingInfo stored = info.copy();
        if (stored.usePmi) {
            MeetingInfo pmi = personalMeeting();
            if (pmi == null || disabledPMI) {
                return false;
            }
            stored.meetingNumber = pmi.meetingNumber;
        } else {
            stored.meetingNumber = ++lastMeetingNumber;
        }
        store(stored);
        reply(l -> l.onScheduleMeeting(0, stored.uniqueId));
        return true;
    }

    public boolean editMeeting(MeetingInfo info) {
        MeetingInfo old = meetings.get(info.uniqueId);
        if (old == null) {
            return false;
        }
        MeetingInfo stored = info.copy();
        stored.meetingNumber = old.meetingNumber;
        stored.meetingId = old.meetingId;
        stored.personal = old.personal;
        stored.webinar = old.webinar;
        meetings.put(stored.uniqueId, stored);
        stored.invitationEmail = invitation(stored);
        reply(l -> l.onUpdateMeeting(0, stored.uniqueId));
        return true;
    }

    /** The personal meeting stays; it can't be deleted. */
    public boolean deleteMeeting(long uniqueId) {
        MeetingInfo info = meetings.get(uniqueId);
        if (info == null || info.personal) {
            return false;
        }
        meetings.remove(uniqueId);
        reply(l -> l.onDeleteMeeting(0));
        return true;
    }

    public boolean listMeeting() {
        List<Long> ids = new ArrayList<>(meetings.keySet());
        reply(l -> l.onListMeeting(0, ids));
        return true;
    }

    public MeetingInfo getMeetingItemByUniqueId(long uniqueId) {
        MeetingInfo info = meetings.get(uniqueId);
        return info == null ? null : info.copy();
    }

    /** The account's meeting of that number, as the meeting service opens it; null if there is none. */
    public MeetingInfo getMeetingByNumber(long number) {
        for (MeetingInfo info : meetings.values()) {
            if (info.meetingNumber == number) {
                return info.copy();
            }
        }
        return null;
    }

    // ---- what the service sends (FarEnd) ----

    /** A meeting scheduled elsewhere (another device, the web) appears in the account's list. */
    public long addMeetingFromService(MeetingInfo info) {
        MeetingInfo stored = info.copy();
        if (stored.meetingNumber == 0) {
            stored.meetingNumber = ++lastMeetingNumber;
        }
        store(stored);
        return stored.uniqueId;
    }

    public void setDisabledPMI(boolean disabled) {
        disabledPMI = disabled;
    }

    private void store(MeetingInfo info) {
        info.uniqueId = ++lastUniqueId;
        info.meetingId = "mtg-" + info.uniqueId;
        info.invitationEmail = invitation(info);
        meetings.put(info.uniqueId, info);
    }

    private MeetingInfo personalMeeting() {
        for (MeetingInfo info : meetings.values()) {
            if (info.personal) {
                return info;
            }
        }
        return null;
    }

    private static String invitation(MeetingInfo info) {
        StringBuilder text = new StringBuilder("You are invited to a scheduled meeting.\n\n");
        text.append("Topic: ").append(info.topic).append('\n');
        SimpleDateFormat time = new SimpleDateFormat("MMM d, yyyy hh:mm a", Locale.US);
        if (info.timeZoneId != null) {
            time.setTimeZone(TimeZone.getTimeZone(info.timeZoneId));
        }
        text.append("Time: ").append(time.format(new Date(info.startTime))).append(' ').append(info.timeZoneId).append('\n');
        text.append("\nMeeting ID: ").append(info.meetingNumber).append('\n');
        if (info.password != null && !info.password.isEmpty()) {
            text.append("Password: ").append(info.password).append('\n');
        }
        return text.toString();
    }

    private interface Reply {
        void to(IMeetingHelperListener listener);
    }

    private void reply(Reply reply) {
        handler.post(() -> {
            for (IMeetingHelperListener listener : listeners) {
                reply.to(listener);
            }
        });
    }
}
