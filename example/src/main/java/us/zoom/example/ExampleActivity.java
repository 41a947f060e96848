/*
 * Drives a scripted run from SDK callbacks. onCreate starts the meeting join, and
 * onMeetingStatusChanged reacts to each status; the next step is posted to the main looper so it
 * starts after the current callback returns. Leaving the meeting (IDLE after INMEETING) starts the
 * session. From then on, session callbacks carry the run: onInitialize hands over the video sender
 * that onSessionJoin later sends through. The own frame arriving back in onRawDataFrameReceived
 * triggers the leave, and onSessionLeave sets done. Every line goes through log, which writes to
 * Logcat and to the on-screen view that shownLog returns.
 */
package us.zoom.example;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belrozo.videobox.FarEnd;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.List;

import us.zoom.sdk.*;

/**
 * An app's part: joins a meeting, chats and lists who is in it, leaves; then joins a session with its own
 * video source, chats, sees its own video come back, leaves. Each step shows in the log view and in Log.
 * The other side (the service and Bob) is the far-end stand-in: the lines marked "far end" stand for
 * what happens outside the app.
 */
public class ExampleActivity extends Activity implements MeetingServiceListener, ZoomInstantSDKDelegate,
        ZoomInstantSDKVideoSource, ZoomInstantSDKRawDataPipeDelegate {
    static final String TAG = "ExampleActivity";
    /**
     * Used both as the number the far end creates and, as a string, as the join parameter, so the
     * two match.
     */
    static final long MEETING = 600100200L;
    /**
     * Bob's user id, used for him both in the meeting and in the session.
     */
    static final long BOB = 2;
    // a 4x2 I420 frame: Y, then U, then V
    static final byte[] FRAME = {10, 20, 30, 40, 50, 60, 70, 80, 1, 2, 3, 4};

    /**
     * Bound to the main looper, so posted steps run only when that looper is idled; this is how
     * the test advances the run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TextView logView;
    /**
     * meetingJoined lets IDLE end the meeting part only after INMEETING was seen; done is set once
     * the session is left and is polled through isDone.
     */
    private boolean meetingJoined, done;
    /**
     * Null until onInitialize runs. onSessionJoin sends through it, so it relies on onInitialize
     * coming first; the test's order (video source ready before join session) shows this happens.
     */
    private ZoomInstantSDKVideoSender sender;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logView = new TextView(this);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(logView);
        setContentView(scroll);

        log("meeting SDK initialize: " + ZoomSDK.getInstance().initialize(this));
        FarEnd.meetingExists(MEETING, "example", "https://meet.example.com/j/" + MEETING); // far end
        FarEnd.meetingHostArrives(MEETING); // far end
        MeetingService meetings = ZoomSDK.getInstance().getMeetingService();
        // Registered before the join because the test shows CONNECTING and INMEETING logged ahead
        // of the join result, so these statuses arrive during the join call itself.
        meetings.addListener(this);
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = Long.toString(MEETING);
        params.displayName = "Ann";
        log("join meeting " + MEETING + ": " + meetings.joinMeetingWithParams(this, params, new JoinMeetingOptions()));
    }

    @Override
    public void onMeetingStatusChanged(MeetingStatus status, int errorCode, int internalErrorCode) {
        log("meeting status: " + status + " (error " + errorCode + ")");
        if (status == MeetingStatus.MEETING_STATUS_INMEETING) {
            meetingJoined = true;
            // Posted so the chat and user list run after the join call returns; the test's log
            // shows the join result before the chat.
            handler.post(this::inMeeting);
        } else if (status == MeetingStatus.MEETING_STATUS_IDLE && meetingJoined) {
            // Reached on the IDLE that follows leaveCurrentMeeting; removing the listener keeps
            // later meeting statuses from starting the session again.
            ZoomSDK.getInstance().getMeetingService().removeListener(this);
            handler.post(this::startSession);
        }
    }

    private void inMeeting() {
        // Bob joins before the user list is read, so the list yields Ann, Bob.
        FarEnd.userJoins(BOB, "Bob"); // far end
        InMeetingService inMeeting = ZoomSDK.getInstance().getInMeetingService();
        log("meeting chat to all: " + inMeeting.getInMeetingChatController()
                .sendChatToGroup(InMeetingChatController.MobileRTCChatGroup.MobileRTCChatGroup_All, "Hello, meeting"));
        StringBuilder names = new StringBuilder();
        for (long id : inMeeting.getInMeetingUserList()) {
            // A separator goes before every name but the first: with Ann then Bob the builder
            // holds "Ann, Bob".
            names.append(names.length() == 0 ? "" : ", ").append(inMeeting.getUserInfoById(id).getUserName());
        }
        log("participants: " + names);
        // Passing false leaves without ending the meeting for everyone; this leads to
        // DISCONNECTING and then IDLE in onMeetingStatusChanged.
        ZoomSDK.getInstance().getMeetingService().leaveCurrentMeeting(false);
    }

    private void startSession() {
        ZoomInstantSDK sdk = ZoomInstantSDK.getInstance();
        ZoomInstantSDKInitParams params = new ZoomInstantSDKInitParams();
        params.domain = "sessions.example";
        log("session SDK initialize: " + sdk.initialize(this, params));
        // Registered before joinSession so the join's callbacks reach this activity.
        sdk.addListener(this);
        ZoomInstantSDKSessionContext context = new ZoomInstantSDKSessionContext();
        context.sessionName = "example";
        context.userName = "Ann";
        // Makes this activity the video source, so the SDK calls onInitialize with the sender
        // during the join.
        context.externalVideoSource = this;
        // A null session from joinSession is reported as refused.
        log("join session: " + (sdk.joinSession(context) != null ? "started" : "refused"));
    }

    @Override
    public void onSessionJoin() {
        ZoomInstantSDK sdk = ZoomInstantSDK.getInstance();
        log("session joined as " + sdk.getSession().getMySelf().getUserName());
        FarEnd.userJoins(BOB, "Bob", "bob"); // far end
        // The test shows the own message echoed back through onChatNewMessageNotify before this
        // send result is logged.
        log("session chat to all: " + sdk.getChatHelper().sendChatToAll("Hello, session"));
        FarEnd.userChats(BOB, 0, "Hi Ann"); // far end
        // Subscribes this activity as delegate of its own video pipe, so the frame sent below
        // comes back in onRawDataFrameReceived.
        log("subscribe my video: " + sdk.getSession().getMySelf().getVideoPipe()
                .subscribe(ZoomInstantSDKVideoResolution.VideoResolution_360P, this));
        log("send a 4x2 frame");
        // FRAME holds 12 bytes: 8 Y for 4x2 pixels, then 2 U and 2 V for the 2x1 chroma planes.
        sender.sendVideoFrame(ByteBuffer.wrap(FRAME), 4, 2, ZoomInstantSDKVideoSender.ROTATION_ACTION_0, 0);
    }

    @Override
    public void onRawDataFrameReceived(ZoomInstantSDKVideoRawData data) {
        // Only the Y plane is read: width times height bytes, 4 x 2 = 8 for the sent frame.
        byte[] y = new byte[data.getStreamWidth() * data.getStreamHeight()];
        // duplicate() reads through its own position, so the data's Y buffer is left where it was.
        data.getyBuffer().duplicate().get(y);
        log("my video frame: " + data.getStreamWidth() + "x" + data.getStreamHeight() + ", Y " + Arrays.toString(y));
        // Posted rather than called here, so leaving happens after this callback returns; the test
        // shows onSessionLeave's line after the leave result.
        handler.post(() -> log("leave session: " + ZoomInstantSDK.getInstance().leaveSession(false)));
    }

    @Override
    public void onSessionLeave() {
        ZoomInstantSDK.getInstance().removeListener(this);
        // Ends the test's idle loop.
        done = true;
        log("session left");
    }

    @Override
    public void onUserJoin(ZoomInstantSDKUserHelper helper, List<ZoomInstantSDKUser> users) {
        for (ZoomInstantSDKUser user : users) log("in the session: " + user.getUserName());
    }

    @Override
    public void onChatNewMessageNotify(ZoomInstantSDKChatHelper helper, ZoomInstantSDKChatMessage message) {
        log("chat from " + message.getSenderUser().getUserName() + ": " + message.getContent());
    }

    @Override
    public void onError(int errorCode) {
        log("session error " + errorCode);
    }

    @Override
    public void onInitialize(ZoomInstantSDKVideoSender sender, List<ZoomInstantSDKVideoCapability> capabilities,
            ZoomInstantSDKVideoCapability suggest) {
        this.sender = sender;
        log("video source ready: " + suggest.getWidth() + "x" + suggest.getHeight());
    }

    public boolean isDone() {
        return done;
    }

    public String shownLog() {
        return logView.getText().toString();
    }

    private void log(String line) {
        Log.i(TAG, line);
        // Each line ends in a newline, so shownLog's text ends with one too.
        logView.append(line + "\n");
    }

    // events this example does not show
    public void onUserLeave(ZoomInstantSDKUserHelper h, List<ZoomInstantSDKUser> l) { }
    public void onUserVideoStatusChanged(ZoomInstantSDKVideoHelper h, List<ZoomInstantSDKUser> l) { }
    public void onUserAudioStatusChanged(ZoomInstantSDKAudioHelper h, List<ZoomInstantSDKUser> l) { }
    public void onUserShareStatusChanged(ZoomInstantSDKShareHelper h, ZoomInstantSDKUser u, ZoomInstantSDKShareStatus s) { }
    public void onLiveStreamStatusChanged(ZoomInstantSDKLiveStreamHelper h, ZoomInstantSDKLiveStreamStatus s) { }
    public void onUserHostChanged(ZoomInstantSDKUserHelper h, ZoomInstantSDKUser u) { }
    public void onUserManagerChanged(ZoomInstantSDKUser u) { }
    public void onUserNameChanged(ZoomInstantSDKUser u) { }
    public void onUserActiveAudioChanged(ZoomInstantSDKAudioHelper h, List<ZoomInstantSDKUser> l) { }
    public void onSessionNeedPassword(ZoomInstantSDKPasswordHandler h) { }
    public void onSessionPasswordWrong(ZoomInstantSDKPasswordHandler h) { }
    public void onMixedAudioRawDataReceived(ZoomInstantSDKAudioRawData d) { }
    public void onOneWayAudioRawDataReceived(ZoomInstantSDKAudioRawData d, ZoomInstantSDKUser u) { }
    public void onUninitialized() { }
    public void onStartSend() { }
    public void onStopSend() { }
    public void onPropertyChange(List<ZoomInstantSDKVideoCapability> l, ZoomInstantSDKVideoCapability s) { }
    public void onRawDataStatusChanged(RawDataStatus status) { }
}
