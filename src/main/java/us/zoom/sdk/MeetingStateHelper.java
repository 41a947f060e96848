/*
 * Static helpers that answer conference-state questions from the ConfMgr and Mainboard singletons
 * and convert in-meeting participants into the SDK's InMeetingUserInfo. isConfActive requires
 * several conditions: the SDK conference app must exist, the conference must be connected and the
 * local user must not be in silent mode. Optionally, the session must also not be a view-only
 * webinar. Two overloads build InMeetingUserInfo, one from a full conference user and one from a
 * Q&A buddy, which carries fewer fields. isSdkCallAllowed finds the calling method from the
 * current stack and lets the SDK conference context decide whether that call may run.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SDKConfContext;
import com.belrozo.videobox.confapp.bo.BOMgr;
import com.belrozo.videobox.confapp.qa.ZoomQABuddy;
import com.belrozo.videobox.mainboard.Mainboard;

final class MeetingStateHelper {
    /**
     * This is the stack-trace index taken to be the SDK method that called isSdkCallAllowed.
     * Adding or removing a wrapper between that method and this helper shifts which method gets
     * checked.
     */
    private static final int STACK_FRAME_INDEX = 3;

    private static boolean isSdkConfAppCreated() {
        Mainboard mainboard = Mainboard.getMainboard();
        if (mainboard == null || !mainboard.isSDKConfAppCreated()) {
            return false;
        }
        return true;
    }

    public static boolean isInSilentMode() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext == null || !confContext.inSilentMode()) {
            return false;
        }
        return true;
    }

    public static boolean isConfActive(boolean excludeWebinarViewOnly) {
        // Any failing check yields false. With excludeWebinarViewOnly true, a connected view-only
        // webinar also counts as inactive; with false it counts as active.
        if (!isSdkConfAppCreated() || !ConfMgr.getInstance().isConfConnected() || isInSilentMode() || (excludeWebinarViewOnly && isWebinarViewOnly())) {
            return false;
        }
        return true;
    }

    private static boolean isConfReady() {
        return isConfActive(true);
    }

    public static boolean isWebinarSession() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        if (confContext != null) {
            return confContext.isWebinar();
        }
        return false;
    }

    public static boolean isHostOrCoHost() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself == null || !(myself.isHost() || myself.isCoHost())) {
            return false;
        }
        return true;
    }

    public static boolean isWebinarViewOnly() {
        return isWebinarSession() && ConfMgr.getInstance().isViewOnlyMeeting();
    }

    public static InMeetingUserInfo toInMeetingUserInfo(CmmUser cmmUser) {
        InMeetingUserInfo.InMeetingUserRole inMeetingUserRole;
        InMeetingUserInfo inMeetingUserInfo = new InMeetingUserInfo();
        inMeetingUserInfo.setUserId(cmmUser.getNodeId());
        inMeetingUserInfo.setUserName(cmmUser.getScreenName());
        // Waiting-room state is taken from the user's silent-mode flag.
        inMeetingUserInfo.setInWaitingRoom(cmmUser.inSilentMode());
        inMeetingUserInfo.setRaisedHandState(cmmUser.getRaiseHandState());
        inMeetingUserInfo.setAvatarPath(cmmUser.getSmallPicPath());
        inMeetingUserInfo.setH323User(cmmUser.isH323User());
        inMeetingUserInfo.setPureCallInUser(cmmUser.isPureCallInUser());
        inMeetingUserInfo.setParticipantID(cmmUser.getParticipantID());
        // Roles are chosen in order: host, then co-host. After that, in a non-webinar meeting
        // everyone else is an attendee. In a webinar, only view-only users, whether or not they
        // can talk, are attendees, and the rest are panelists.
        if (cmmUser.isHost()) {
            inMeetingUserRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
        } else if (cmmUser.isCoHost()) {
            inMeetingUserRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_COHOST;
        } else if (!isWebinarSession() || cmmUser.isViewOnlyUser() || cmmUser.isViewOnlyUserCanTalk()) {
            inMeetingUserRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
        } else {
            inMeetingUserRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
        }
        BOMgr boMgr = ConfMgr.getInstance().getBOMgr();
        // Inside a breakout meeting, a moderator's role replaces whatever was chosen above, even
        // host.
        if (boMgr != null && boMgr.isInBOMeeting() && cmmUser.isBOModerator()) {
            inMeetingUserRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_BREAKOUTROOM_MODERATOR;
        }
        inMeetingUserInfo.setInMeetingUserRole(inMeetingUserRole);
        ConfAppProtos.CmmVideoStatus videoStatusObj = cmmUser.getVideoStatusObj();
        // Video and audio fields are filled only when the status objects exist; otherwise they
        // keep whatever a fresh InMeetingUserInfo holds.
        if (videoStatusObj != null) {
            inMeetingUserInfo.getVideoStatus().setSending(videoStatusObj.getIsSending());
            inMeetingUserInfo.getVideoStatus().setVideoQuality(videoStatusObj.getVideoQuality());
        }
        ConfAppProtos.CmmAudioStatus audioStatusObj = cmmUser.getAudioStatusObj();
        if (audioStatusObj != null) {
            inMeetingUserInfo.getAudioStatus().setMuted(audioStatusObj.getIsMuted());
            inMeetingUserInfo.getAudioStatus().setTalking(audioStatusObj.getIsTalking());
            inMeetingUserInfo.getAudioStatus().setAudioType(audioStatusObj.getAudiotype());
        }
        // The allow-talk flag is set only for view-only users and left untouched for everyone
        // else.
        if (cmmUser.isViewOnlyUser() || cmmUser.isViewOnlyUserCanTalk()) {
            inMeetingUserInfo.getWebinarAttendeeStatus().setAllowTalk(cmmUser.isViewOnlyUserCanTalk());
        }
        return inMeetingUserInfo;
    }

    public static InMeetingUserInfo toInMeetingUserInfo(ZoomQABuddy zoomQABuddy) {
        InMeetingUserInfo.InMeetingUserRole inMeetingUserRole;
        InMeetingUserInfo inMeetingUserInfo = new InMeetingUserInfo();
        inMeetingUserInfo.setUserId(zoomQABuddy.getNodeID());
        inMeetingUserInfo.setUserName(zoomQABuddy.getName());
        inMeetingUserInfo.setRaisedHandState(zoomQABuddy.getRaiseHandStatus());
        // Role codes map as follows: ROLE_ATTENDEE to attendee, 1 to panelist, 2 to host, and any
        // other value to USERROLE_NONE. ROLE_ATTENDEE is compared first.
        int role = zoomQABuddy.getRole();
        if (role == ZoomQABuddy.ROLE_ATTENDEE) {
            inMeetingUserRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_ATTENDEE;
        } else if (role == 1) {
            inMeetingUserRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_PANELIST;
        } else if (role != 2) {
            inMeetingUserRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_NONE;
        } else {
            inMeetingUserRole = InMeetingUserInfo.InMeetingUserRole.USERROLE_HOST;
        }
        inMeetingUserInfo.setInMeetingUserRole(inMeetingUserRole);
        // Unlike the CmmUser overload, allow-talk is copied here for every role.
        inMeetingUserInfo.getWebinarAttendeeStatus().setAllowTalk(zoomQABuddy.isAttendeeCanTalk());
        return inMeetingUserInfo;
    }

    // Asks the SDK conference context whether the calling SDK method may run now.
    public static synchronized boolean isSdkCallAllowed() {
        // The class lock makes concurrent callers check one at a time. The chosen frame's class
        // and method names identify the SDK call being checked.
        StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[STACK_FRAME_INDEX];
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // With no conference context, or no SDK context beneath it, every call is allowed.
        if (stackTraceElement == null || confContext == null) {
            return true;
        }
        SDKConfContext sdkConfContext = confContext.getSDKConfContext();
        if (sdkConfContext == null) {
            return true;
        }
        // The name is sent as class plus method joined by a dot, for example
        // "us.zoom.sdk.SomeImpl.doThing", together with the fixed value 500.
        return sdkConfContext.isVaildCallForSDK(stackTraceElement.getClassName() + "." + stackTraceElement.getMethodName(), 500);
    }
}
