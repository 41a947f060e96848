/*
 * Exposes webinar controls by forwarding promotion, demotion, attendee talk, panelist video and
 * attendee chat to the engine's webinar manager. Every action first needs a running webinar
 * session. After that, hostCheck demands the host for role and setting changes, while talk
 * permission accepts what MeetingStateHelper.isHostOrCoHost accepts. Outcomes come back as SDK
 * error codes. The constructor registers this object with the manager, and onWebinarEvent turns
 * each numeric event into the matching callback on every listener the app added.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.WebinarMgr;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingWebinarControllerImpl implements InMeetingWebinarController, WebinarMgr.Listener {
    private final ListenerList listeners = new ListenerList();

    InMeetingWebinarControllerImpl() {
        WebinarMgr.getInstance().addListener(this);
    }

    @Override
    public void addListener(InMeetingWebinarListener l) {
        listeners.add(l);
    }

    @Override
    public void removeListener(InMeetingWebinarListener l) {
        listeners.remove(l);
    }

    private static boolean isWebinar() {
        // Shared by queries and actions, so every getter here reads false outside a connected
        // webinar session.
        return MeetingRoles.isInMeeting() && MeetingStateHelper.isWebinarSession();
    }

    /** Webinar role changes and settings belong to the host; null when allowed. */
    private static MobileRTCSDKError hostCheck() {
        // Session comes before role: a host outside a webinar gets SDKERR_WRONG_USEAGE, and a
        // non-host inside one gets SDKERR_NO_PERMISSION.
        if (!isWebinar()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!MeetingRoles.isHost()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        return null;
    }

    @Override
    public MobileRTCSDKError promptAttendee2Panelist(long userId) {
        MobileRTCSDKError error = hostCheck();
        if (error != null) {
            return error;
        }
        // Promotion asks the manager directly with no local user lookup; a false from it is
        // reported as SDKERR_INVALID_PARAMETER.
        return WebinarMgr.getInstance().promote(userId) ? MobileRTCSDKError.SDKERR_SUCCESS
                : MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
    }

    @Override
    public MobileRTCSDKError depromptPanelist2Attendee(long userId) {
        MobileRTCSDKError error = hostCheck();
        if (error != null) {
            return error;
        }
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        // Demotion refuses an unknown id, the host and a co-host before the manager is asked; by
        // short-circuit order, demote runs only when all three checks pass.
        if (user == null || user.isHost() || user.isCoHost() || !WebinarMgr.getInstance().demote(userId)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public boolean isSupportAttendeeTalk() {
        return isWebinar() && MeetingStateHelper.isHostOrCoHost();
    }

    private MobileRTCSDKError setTalk(long userId, boolean allow) {
        // A missing webinar and a missing role both give SDKERR_NO_PERMISSION here, since
        // isSupportAttendeeTalk folds them into one boolean, unlike hostCheck, which tells them
        // apart.
        if (!isSupportAttendeeTalk()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        return WebinarMgr.getInstance().setAttendeeCanTalk(userId, allow) ? MobileRTCSDKError.SDKERR_SUCCESS
                : MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
    }

    @Override
    public MobileRTCSDKError allowAttendeeTalk(long userId) {
        return setTalk(userId, true);
    }

    @Override
    public MobileRTCSDKError disAllowAttendeeTalk(long userId) {
        return setTalk(userId, false);
    }

    private static MobileRTCSDKError setPanelistVideo(boolean allow) {
        MobileRTCSDKError error = hostCheck();
        if (error != null) {
            return error;
        }
        // The setter returns no result, so success is reported as soon as the host check passes;
        // attendee chat below works the same way.
        WebinarMgr.getInstance().setPanelistVideoAllowed(allow);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError allowPanelistStartVideo() {
        return setPanelistVideo(true);
    }

    @Override
    public MobileRTCSDKError disallowPanelistStartVideo() {
        return setPanelistVideo(false);
    }

    @Override
    public boolean isAllowPanellistStartVideo() {
        return isWebinar() && WebinarMgr.getInstance().isPanelistVideoAllowed();
    }

    private static MobileRTCSDKError setAttendeeChat(boolean allow) {
        MobileRTCSDKError error = hostCheck();
        if (error != null) {
            return error;
        }
        WebinarMgr.getInstance().setAttendeeChatAllowed(allow);
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError allowAttendeeChat() {
        return setAttendeeChat(true);
    }

    @Override
    public MobileRTCSDKError disallowAttendeeChat() {
        return setAttendeeChat(false);
    }

    @Override
    public boolean isAllowAttendeeChat() {
        return isWebinar() && WebinarMgr.getInstance().isAttendeeChatAllowed();
    }

    @Override
    public void onWebinarEvent(int event, long userId) {
        // Worked out once before the loop: true only for a nonzero id equal to the local user's.
        // The zero guard matters because MeetingRoles.myUserId also returns 0 when there is no
        // local user, so an event for id 0 never counts as the local user's.
        boolean me = userId != 0 && userId == MeetingRoles.myUserId();
        for (IListener il : listeners.getAll()) {
            InMeetingWebinarListener l = (InMeetingWebinarListener) il;
            // Talk events reach a listener only when they concern the local user; the other listed
            // events fire for any id, and unlisted codes fall to default and reach no listener.
            switch (event) {
                case WebinarMgr.EVT_PROMOTED:
                    l.onPromptAttendee2PanelistResult(userId);
                    break;
                case WebinarMgr.EVT_DEMOTED:
                    l.onDepromptPanelist2AttendeeResult(userId);
                    break;
                case WebinarMgr.EVT_ALLOW_TALK:
                    if (me) {
                        l.onSelfAllowTalkNotification();
                    }
                    break;
                case WebinarMgr.EVT_DISALLOW_TALK:
                    if (me) {
                        l.onSelfDisallowTalkNotification();
                    }
                    break;
                case WebinarMgr.EVT_ALLOW_PANELIST_VIDEO:
                    l.onAllowPanelistStartVideoNotification();
                    break;
                case WebinarMgr.EVT_DISALLOW_PANELIST_VIDEO:
                    l.onDisallowPanelistStartVideoNotification();
                    break;
                case WebinarMgr.EVT_ALLOW_ATTENDEE_CHAT:
                    l.onAllowAttendeeChatResult();
                    break;
                case WebinarMgr.EVT_DISALLOW_ATTENDEE_CHAT:
                    l.onDisallowAttendeeChatResult();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onAttendeeAudioStatus(long userId, boolean muted, boolean talking) {
        // Passed through to every listener with no webinar or role check.
        for (IListener l : listeners.getAll()) {
            ((InMeetingWebinarListener) l).onAttendeeAudioStatusNotification(userId, muted, talking);
        }
    }
}
