/*
 * Implements the meeting service by checking and converting the app's arguments, then forwarding
 * them to the engine's meeting manager. Start and join requests parse the meeting number, turn
 * MeetingOptions into ConfParams and a participant id, and pass MeetingActivity's class to the
 * manager; a false from it becomes MEETING_ERROR_INVALID_STATUS. Two anonymous listeners,
 * registered in the constructor, relay meeting status and dial-out status to the app's two
 * listener lists. Meeting status is first mapped through toMeetingStatus. The room-system helper
 * is created on first request and then reused.
 */
package us.zoom.sdk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.belrozo.videobox.ConfParams;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.meeting.audio.AudioSourceManager;
import com.belrozo.videobox.sdk.SDKMeetingMgr;

import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * The meeting service on the engine's meeting entry. The one meeting's state stays in the engine;
 * this keeps only the app's listeners.
 */
final class MeetingServiceImpl implements MeetingService {
    private final ListenerList listeners = new ListenerList();
    private final ListenerList dialOutListeners = new ListenerList();
    /**
     * Null until the first getInviteRoomSystemHelper call creates it.
     */
    private InviteRoomSystemHelper inviteRoomSystemHelper;

    private final SDKMeetingMgr.IMeetingStatusListener statusListener = new SDKMeetingMgr.IMeetingStatusListener() {
        @Override
        public void onMeetingStatusChanged(int status, int error) {
            // Mapped once per event, then the same value goes to every listener.
            MeetingStatus meetingStatus = toMeetingStatus(status);
            for (IListener l : listeners.getAll()) {
                ((MeetingServiceListener) l).onMeetingStatusChanged(meetingStatus, error, error);
            }
        }
    };

    private final SDKMeetingMgr.IDialOutListener dialOutListener = new SDKMeetingMgr.IDialOutListener() {
        @Override
        public void onDialOutStatusChanged(int status) {
            for (IListener l : dialOutListeners.getAll()) {
                ((DialOutStatusListener) l).onDialOutStatusChanged(status);
            }
        }
    };

    MeetingServiceImpl() {
        SDKMeetingMgr.getInstance().addStatusListener(statusListener);
        SDKMeetingMgr.getInstance().addDialOutListener(dialOutListener);
    }

    private static MeetingStatus toMeetingStatus(int status) {
        // Any other code maps to MEETING_STATUS_IDLE, so getMeetingStatus, returnToMeeting and
        // tryRetrieveMicrophone treat an unrecognized state as no meeting.
        switch (status) {
            case SDKMeetingMgr.STATUS_CONNECTING:
                return MeetingStatus.MEETING_STATUS_CONNECTING;
            case SDKMeetingMgr.STATUS_WAITING_FOR_HOST:
                return MeetingStatus.MEETING_STATUS_WAITINGFORHOST;
            case SDKMeetingMgr.STATUS_IN_MEETING:
                return MeetingStatus.MEETING_STATUS_INMEETING;
            case SDKMeetingMgr.STATUS_DISCONNECTING:
                return MeetingStatus.MEETING_STATUS_DISCONNECTING;
            case SDKMeetingMgr.STATUS_FAILED:
                return MeetingStatus.MEETING_STATUS_FAILED;
            default:
                return MeetingStatus.MEETING_STATUS_IDLE;
        }
    }

    /** The meeting number as a positive long, or 0 when it is empty or not a number. */
    private static long parseMeetingNumber(String meetingNo) {
        if (ZmStringUtils.isEmptyOrNull(meetingNo)) {
            return 0;
        }
        try {
            // Trimming comes first and negatives clamp to 0, so only a positive number survives.
            // For example, " 123 " gives 123 and "-5" gives 0, while "12a" or a value past the
            // long range throws NumberFormatException and also gives 0. Callers read 0 as an
            // invalid meeting number.
            return Math.max(0, Long.parseLong(meetingNo.trim()));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The options that the meeting screen follows, as its parameters. */
    private static ConfParams confParams(MeetingOptions opts) {
        ConfParams params = new ConfParams();
        // Defaults are returned when opts is null, which is how handZoomWebUrl calls it.
        if (opts != null) {
            params.setCustomMeetingId(opts.custom_meeting_id);
            params.setNoTitlebar(opts.no_titlebar);
            params.setNoDisconnectAudio(opts.no_disconnect_audio);
        }
        return params;
    }

    private static String participantId(MeetingOptions opts) {
        return opts == null ? null : opts.participant_id;
    }

    @Override
    public void addListener(MeetingServiceListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(MeetingServiceListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void addDialOutListener(DialOutStatusListener listener) {
        dialOutListeners.add(listener);
    }

    @Override
    public void removeDialOutListener(DialOutStatusListener listener) {
        dialOutListeners.remove(listener);
    }

    @Override
    public int startMeetingWithParams(Context context, StartMeetingParams startparams, MeetingOptions opts) {
        // Argument checks come before parsing, so a null context reports
        // MEETING_ERROR_INVALID_ARGUMENTS even when the number is also bad.
        if (context == null || startparams == null) {
            return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS;
        }
        long number = parseMeetingNumber(startparams.meetingNo);
        if (number == 0) {
            return MeetingError.MEETING_ERROR_INCORRECT_MEETING_NUMBER;
        }
        return start(context, number, opts);
    }

    @Override
    public int startInstantMeeting(Context pContext, MeetingOptions options) {
        if (pContext == null) {
            return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS;
        }
        // 0 is passed as the number, the value startMeetingWithParams refuses, since an instant
        // meeting supplies none.
        return start(pContext, 0, options);
    }

    private int start(Context context, long number, MeetingOptions opts) {
        boolean started = SDKMeetingMgr.getInstance().startMeeting(context, MeetingActivity.class, number,
                confParams(opts), participantId(opts));
        // The manager only reports true or false, so every failure becomes
        // MEETING_ERROR_INVALID_STATUS.
        return started ? MeetingError.MEETING_ERROR_SUCCESS : MeetingError.MEETING_ERROR_INVALID_STATUS;
    }

    @Override
    public int joinMeetingWithParams(Context context, JoinMeetingParams params, JoinMeetingOptions opts) {
        if (context == null || params == null) {
            return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS;
        }
        long number = parseMeetingNumber(params.meetingNo);
        if (number == 0) {
            return MeetingError.MEETING_ERROR_INCORRECT_MEETING_NUMBER;
        }
        // The name is checked after the number, so with both bad the number error wins. A name of
        // only spaces counts as missing, and join receives the trimmed name, while the password
        // goes on unchanged and may be null.
        if (params.displayName == null || params.displayName.trim().isEmpty()) {
            return MeetingError.MEETING_ERROR_INVALID_ARGUMENTS;
        }
        return join(context, number, params.displayName.trim(), params.password, confParams(opts),
                participantId(opts));
    }

    private int join(Context context, long number, String name, String password, ConfParams params,
            String participantId) {
        boolean joined = SDKMeetingMgr.getInstance().joinMeeting(context, MeetingActivity.class, number, name,
                password, params, participantId);
        return joined ? MeetingError.MEETING_ERROR_SUCCESS : MeetingError.MEETING_ERROR_INVALID_STATUS;
    }

    /**
     * A web url of the form http(s)://host/j/NUMBER, with the password as "pwd" and the name as
     * "uname" in its query, joins that meeting.
     */
    @Override
    public boolean handZoomWebUrl(String url) {
        if (ZmStringUtils.isEmptyOrNull(url)) {
            return false;
        }
        // For a url whose path is /j/123, the segments are "j" and "123"; the query parameters are
        // read only at the join call below.
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        List<String> path = uri.getPathSegments();
        // && binds tighter than ||, so a url is refused when its scheme is neither http nor https,
        // or when its path is not exactly two segments starting with "j". Paths such as
        // /j/123/extra or /s/123 are refused.
        if (!"https".equalsIgnoreCase(scheme) && !"http".equalsIgnoreCase(scheme)
                || path.size() != 2 || !"j".equals(path.get(0))) {
            return false;
        }
        long number = parseMeetingNumber(path.get(1));
        // No context is passed in, so the application's global context is used; without one the
        // url is refused.
        Context context = VideoBoxApplication.getGlobalContext();
        if (number == 0 || context == null) {
            return false;
        }
        // No options come with a url, so default ConfParams and a null participant id are used. A
        // missing pwd or uname reaches join as null, and success means join returned
        // MEETING_ERROR_SUCCESS.
        return join(context, number, uri.getQueryParameter("uname"), uri.getQueryParameter("pwd"), confParams(null),
                null) == MeetingError.MEETING_ERROR_SUCCESS;
    }

    @Override
    public MeetingStatus getMeetingStatus() {
        return toMeetingStatus(SDKMeetingMgr.getInstance().getStatus());
    }

    @Override
    public void leaveCurrentMeeting(boolean end) {
        SDKMeetingMgr.getInstance().leaveMeeting(end);
    }

    @Override
    public void pauseCurrentMeeting() {
        SDKMeetingMgr.getInstance().pauseMeeting();
    }

    @Override
    public void resumeCurrentMeeting() {
        SDKMeetingMgr.getInstance().resumeMeeting();
    }

    /** Brings the meeting screen back to the front. */
    @Override
    public void returnToMeeting(Context context) {
        if (context == null || getMeetingStatus() == MeetingStatus.MEETING_STATUS_IDLE) {
            return;
        }
        Intent intent = new Intent(context, MeetingActivity.class);
        // NEW_TASK lets a non-activity context start the activity, and REORDER_TO_FRONT brings an
        // existing MeetingActivity forward instead of stacking another.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    public String getCurrentRtcMeetingID() {
        return SDKMeetingMgr.getInstance().getMeetingId();
    }

    @Override
    public long getCurrentRtcMeetingNumber() {
        return SDKMeetingMgr.getInstance().getMeetingNumber();
    }

    @Override
    public String getCurrentMeetingUrl() {
        return SDKMeetingMgr.getInstance().getMeetingUrl();
    }

    @Override
    public boolean isCurrentMeetingLocked() {
        return SDKMeetingMgr.getInstance().isMeetingLocked();
    }

    @Override
    public boolean isCurrentMeetingHost() {
        return SDKMeetingMgr.getInstance().isHost();
    }

    @Override
    public boolean dialOutUser(String phoneNumber, String name, boolean isGreetingFirst) {
        // A null or empty number returns false without asking the manager; the name and greeting
        // flag pass through unchecked.
        if (ZmStringUtils.isEmptyOrNull(phoneNumber)) {
            return false;
        }
        return SDKMeetingMgr.getInstance().dialOut(phoneNumber, name, isGreetingFirst);
    }

    @Override
    public boolean cancelDialOut(boolean force) {
        return SDKMeetingMgr.getInstance().cancelDialOut(force);
    }

    @Override
    public boolean isDialOutInProgress() {
        return SDKMeetingMgr.getInstance().isDialOutInProgress();
    }

    @Override
    public boolean isDialoutSupported() {
        return SDKMeetingMgr.getInstance().isDialOutSupported();
    }

    @Override
    public boolean isInviteRoomSystemSupported() {
        return SDKMeetingMgr.getInstance().isRoomSystemSupported();
    }

    @Override
    public InviteRoomSystemHelper getInviteRoomSystemHelper() {
        // Because the helper is created here on first request, it registers its room-system
        // listener with the manager only then; later calls return that same instance.
        if (inviteRoomSystemHelper == null) {
            inviteRoomSystemHelper = new InviteRoomSystemHelperImpl();
        }
        return inviteRoomSystemHelper;
    }

    /** Connects my audio to the microphone again, once the app holds the permission for it. */
    @Override
    public boolean tryRetrieveMicrophone() {
        Context context = VideoBoxApplication.getGlobalContext();
        // Checked in order: an application context, an in-meeting status, and RECORD_AUDIO granted
        // to this process or its caller. If any of them fails, false comes back without touching
        // audio.
        if (context == null || getMeetingStatus() != MeetingStatus.MEETING_STATUS_INMEETING
                || context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return AudioSourceManager.connectVoIP();
    }

    @Override
    public void removeMeetingNotification(Context context) {
        if (context != null) {
            SDKMeetingMgr.getInstance().removeConfNotification(context);
        }
    }

    @Override
    public void configDSCP(int flags, int value, boolean on) {
        SDKMeetingMgr.getInstance().configDSCP(flags, value, on);
    }

    @Override
    public void notifyVideoConfInstanceDestroyed() {
        SDKMeetingMgr.getInstance().onConfAppDestroyed();
    }
}
