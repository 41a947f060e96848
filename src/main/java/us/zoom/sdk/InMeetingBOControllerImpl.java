/*
 * Keeps one helper per breakout role in fields and recomputes them in onBORightsChanged, which
 * runs once at construction and again on each rights change from the breakout controller. For each
 * role, the current rights are compared with whether its helper exists. Only a difference creates
 * or drops the helper and notifies every listener of the gain or loss. Help requests go to the
 * admin helper; help results and the host's arrival go to whatever event an attendee helper set.
 * All breakout work itself is done by the BOController singleton.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.bo.BOController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

/**
 * Hands out a helper for each breakout role the local user holds, and tells the listeners when a
 * role is gained or lost. A lost admin keeps its event, so help requests still reach it.
 */
class InMeetingBOControllerImpl implements InMeetingBOController, BOController.Listener {
    private final ListenerList listeners = new ListenerList();
    private IBOCreator creator;
    /**
     * adminHeld, not whether admin is null, tells if admin rights are held now; getBOAdminHelper
     * returns null while it is false.
     */
    private BOAdminImpl admin;
    private boolean adminHeld;
    private IBOAssistant assistant;
    private IBOAttendee attendee;
    /**
     * Written by the attendee helper's setEvent. onBORightsChanged never clears it, so it outlives
     * a dropped attendee helper.
     */
    private IBOAttendeeEvent attendeeEvent;
    private BOData data;

    InMeetingBOControllerImpl() {
        BOController.getInstance().addListener(this);
        // Run here so the helpers match the rights held at construction; no listener can have been
        // added yet, so none hears this first pass.
        onBORightsChanged();
    }

    @Override
    public void addListener(InMeetingBOControllerListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(InMeetingBOControllerListener listener) {
        listeners.remove(listener);
    }

    @Override
    public IBOCreator getBOCreatorHelper() {
        return creator;
    }

    @Override
    public IBOAdmin getBOAdminHelper() {
        return adminHeld ? admin : null;
    }

    @Override
    public IBOAssistant getBOAssistantHelper() {
        return assistant;
    }

    @Override
    public IBOAttendee getBOAttendeeHelper() {
        return attendee;
    }

    @Override
    public IBOData getBODataHelper() {
        return data;
    }

    @Override
    public boolean isBOStarted() {
        return BOController.getInstance().isBOStarted();
    }

    @Override
    public boolean isBOEnabled() {
        return BOController.getInstance().isBOEnabled();
    }

    @Override
    public boolean isInBOMeeting() {
        return BOController.getInstance().isInBOMeeting();
    }

    /**
     * Copies into a fresh typed array, so listeners added or removed during a notification don't
     * change the loop in progress. The copy cannot meet another type, since only addListener fills
     * the list.
     */
    private InMeetingBOControllerListener[] all() {
        IListener[] ls = listeners.getAll();
        InMeetingBOControllerListener[] result = new InMeetingBOControllerListener[ls.length];
        System.arraycopy(ls, 0, result, 0, ls.length);
        return result;
    }

    @Override
    public void onBORightsChanged() {
        BOController bo = BOController.getInstance();
        long adminHandle = bo.getAdminHandle();
        boolean enabled = bo.isBOEnabled();
        // Host or co-host counts as manager only while breakouts are enabled; this decides the
        // assistant and data helpers.
        boolean manager = enabled && MeetingStateHelper.isHostOrCoHost();

        // The creator helper follows the admin handle: nonzero creates it, zero drops it. Because
        // both sides are compared as booleans, only a change acts; for example, a handle of 5 with
        // a creator already present does nothing.
        if ((adminHandle != 0) != (creator != null)) {
            creator = adminHandle != 0 ? new BOCreator() : null;
            for (InMeetingBOControllerListener l : all()) {
                if (creator != null) {
                    l.onHasCreatorRightsNotification(creator);
                } else {
                    l.onLostCreatorRightsNotification();
                }
            }
        }
        // A gain wraps the new handle in a fresh BOAdminImpl. A loss clears the existing helper's
        // handle but keeps the object.
        if (adminHandle != 0 && !adminHeld) {
            admin = new BOAdminImpl(adminHandle);
            adminHeld = true;
            for (InMeetingBOControllerListener l : all()) {
                l.onHasAdminRightsNotification(admin);
            }
        } else if (adminHandle == 0 && adminHeld) {
            admin.clearHandle();
            adminHeld = false;
            for (InMeetingBOControllerListener l : all()) {
                l.onLostAdminRightsNotification();
            }
        }
        // An assistant is a manager without an admin handle once breakouts have started. For
        // example, a co-host with breakouts enabled and started and handle 0 gets one; the same
        // user gaining a handle loses the assistant and becomes admin.
        boolean assistantNow = manager && adminHandle == 0 && bo.isBOStarted();
        if (assistantNow != (assistant != null)) {
            assistant = assistantNow ? new BOAssistant() : null;
            for (InMeetingBOControllerListener l : all()) {
                if (assistant != null) {
                    l.onHasAssistantRightsNotification(assistant);
                } else {
                    l.onLostAssistantRightsNotification();
                }
            }
        }
        if (bo.hasAttendeeRights() != (attendee != null)) {
            // Each gain builds a new BOAttendee; an event set through an earlier one stays in
            // attendeeEvent.
            attendee = bo.hasAttendeeRights() ? new BOAttendee() : null;
            for (InMeetingBOControllerListener l : all()) {
                if (attendee != null) {
                    l.onHasAttendeeRightsNotification(attendee);
                } else {
                    l.onLostAttendeeRightsNotification();
                }
            }
        }
        if (manager != (data != null)) {
            // Reached only on a loss, since a gain finds data null; the cached room wrappers are
            // destroyed before the helper is dropped.
            if (data != null) {
                data.destroy();
            }
            data = manager ? new BOData() : null;
            for (InMeetingBOControllerListener l : all()) {
                if (data != null) {
                    l.onHasDataHelperRightsNotification(data);
                } else {
                    l.onLostDataHelperRightsNotification();
                }
            }
        }
    }

    @Override
    public void onHelpRequestReceived(String userId) {
        // Checks admin rather than adminHeld, so a user who lost admin rights still passes help
        // requests to the kept helper.
        if (admin != null) {
            admin.notifyHelpRequest(userId);
        }
    }

    @Override
    public void onBroadcastMessageReceived(String msg) {
        for (InMeetingBOControllerListener l : all()) {
            l.onNewBroadcastMessageReceived(msg);
        }
    }

    @Override
    public void onHelpRequestHandled(boolean accepted) {
        // Delivered only if an attendee helper's setEvent supplied an event; otherwise the result
        // is dropped.
        if (attendeeEvent != null) {
            attendeeEvent.onHelpRequestHandleResultReceived(accepted);
        }
    }

    @Override
    public void onHostJoinedMyBO() {
        if (attendeeEvent != null) {
            attendeeEvent.onHostJoinedThisBOMeeting();
        }
    }

    /**
     * Holds no handle; each call goes straight to the controller singleton.
     */
    private static final class BOCreator implements IBOCreator {
        @Override
        public String createBO(String name) {
            return BOController.getInstance().createBO(name);
        }

        @Override
        public boolean updateBOName(String boName, String boId) {
            return BOController.getInstance().updateBOName(boName, boId);
        }

        @Override
        public boolean removeBO(String boId) {
            return BOController.getInstance().removeBO(boId);
        }

        @Override
        public boolean assignUserToBO(String userName, String boId) {
            return BOController.getInstance().assignUserToBO(userName, boId);
        }

        @Override
        public boolean removeUserFromBO(String userName, String boId) {
            return BOController.getInstance().removeUserFromBO(userName, boId);
        }
    }

    private static final class BOAssistant implements IBOAssistant {
        @Override
        public boolean joinBO(String boId) {
            return BOController.getInstance().joinBO(boId);
        }

        @Override
        public boolean leaveBO() {
            return BOController.getInstance().leaveMyBO();
        }
    }

    /**
     * Not static, because setEvent writes the enclosing controller's attendeeEvent.
     */
    private final class BOAttendee implements IBOAttendee {
        @Override
        public boolean joinBo() {
            return BOController.getInstance().joinMyBO();
        }

        @Override
        public boolean leaveBo() {
            return BOController.getInstance().leaveMyBO();
        }

        @Override
        public String getBoName() {
            return BOController.getInstance().getMyBOName();
        }

        @Override
        public void setEvent(IBOAttendeeEvent event) {
            attendeeEvent = event;
        }

        @Override
        public boolean requestForHelp() {
            return BOController.getInstance().requestForHelp();
        }

        @Override
        public boolean isHostInThisBO() {
            return BOController.getInstance().isHostInMyBO();
        }
    }

    /**
     * Caches one BOMeeting wrapper per engine handle, so repeated lookups of the same room return
     * the same object.
     */
    private static final class BOData implements IBOData {
        private final Map<Long, BOMeeting> meetings = new HashMap<>();

        @Override
        public List<String> getBOMeetingIDList() {
            return BOController.getInstance().getBOMeetingIDList();
        }

        @Override
        public IBOMeeting getBOMeetingByID(String boId) {
            long handle = BOController.getInstance().getBOMeetingHandle(boId);
            // A handle of 0 means the room is unknown: null is returned and nothing is cached.
            if (handle == 0) {
                return null;
            }
            BOMeeting meeting = meetings.get(handle);
            if (meeting == null) {
                meeting = new BOMeeting(handle);
                meetings.put(handle, meeting);
            }
            return meeting;
        }

        /**
         * Called when manager rights are lost: destroys every cached wrapper, then empties the
         * cache.
         */
        void destroy() {
            for (BOMeeting meeting : meetings.values()) {
                meeting.destroy();
            }
            meetings.clear();
        }
    }
}
