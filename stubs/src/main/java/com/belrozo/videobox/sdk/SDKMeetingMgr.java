// Stand-in for the meeting engine's SDK-side meeting entry: it starts and joins the one meeting on the
// meeting service, opens the conference app's screen, reports the meeting status, dials out to phones and
// calls or pairs room systems. The meetings that the service knows are set by the far end (FarEnd), or
// are the signed-in account's scheduled meetings (MeetingHelper's); the connected meeting's users, me
// among them, are ConfMgr's.
package com.belrozo.videobox.sdk;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Icon;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.ConfParams;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.meeting.audio.AudioSourceManager;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.sdk.CustomizedNotificationData;
import us.zoom.sdk.RoomSystemDevice;

public class SDKMeetingMgr {
	public static final int STATUS_IDLE = 0;
	public static final int STATUS_CONNECTING = 1;
	public static final int STATUS_WAITING_FOR_HOST = 2;
	public static final int STATUS_IN_MEETING = 3;
	public static final int STATUS_DISCONNECTING = 4;
	public static final int STATUS_FAILED = 5;

	public static final int ERROR_NONE = 0;
	public static final int ERROR_MEETING_NOT_EXIST = 9;
	public static final int ERROR_LOCKED = 12;

	public static final int DIAL_OUT_CALLING = 1;
	public static final int DIAL_OUT_RINGING = 2;
	public static final int DIAL_OUT_ACCEPTED = 3;
	public static final int DIAL_OUT_JOINED = 4;
	public static final int DIAL_OUT_CANCELED = 5;

	// Same order as the SDK's PairingRoomSystemResult and CallOutRoomSystemStatus.
	public static final int PAIRING_SUCCESS = 1;
	public static final int PAIRING_MEETING_NOT_EXIST = 2;
	public static final int PAIRING_CODE_NOT_EXIST = 3;
	public static final int PAIRING_NO_PRIVILEGE = 4;
	public static final int ROOM_CALL_SUCCESS = 1;
	public static final int ROOM_CALL_RING = 2;

	/** The base of the join links of the meetings that the service makes on the spot or opens from a schedule. */
	private static final String WEB_BASE = "https://meet.example.com/j/";

	public interface IMeetingStatusListener {
		void onMeetingStatusChanged(int status, int error);
	}

	public interface IDialOutListener {
		void onDialOutStatusChanged(int status);
	}

	public interface IRoomSystemListener {
		void onPairingResult(int result, long meetingNumber);
		void onCallOutStatusChanged(int status);
	}

	/** A meeting as the service knows it. */
	static class Meeting {
		final long number;
		final String id;
		final String url;
		String password;
		boolean locked;
		boolean hostIn;
		boolean dialOutAllowed;
		/** Registered names by email; null when the meeting wants no registration. */
		Map<String, String> registrants;
		String[] h323Addresses;
		String h323Password;
		List<RoomSystemDevice> roomDevices = new ArrayList<>();

		Meeting(long number, String id, String url) {
			this.number = number;
			this.id = id;
			this.url = url;
		}
	}

	private static final int CONF_NOTIFICATION_ID = 1;
	private static final String CONF_CHANNEL = "conf";

	private static SDKMeetingMgr instance;

	private final Map<Long, Meeting> meetings = new HashMap<>();
	private final CopyOnWriteArrayList<IMeetingStatusListener> statusListeners = new CopyOnWriteArrayList<>();
	private final CopyOnWriteArrayList<IDialOutListener> dialOutListeners = new CopyOnWriteArrayList<>();
	private final CopyOnWriteArrayList<IRoomSystemListener> roomListeners = new CopyOnWriteArrayList<>();
	private final Map<String, String> pairingCodes = new HashMap<>();

	private int status = STATUS_IDLE;
	private Context appContext;
	private Intent confIntent;
	private Meeting current;
	private boolean asHost;
	private boolean paused;
	private String myName;
	private String myParticipantId;
	private long nextNodeId = 16778240;
	private int dialOutStatus;
	private String dialOutName;
	private String roomCallName;

	public static synchronized SDKMeetingMgr getInstance() {
		if (instance == null) {
			instance = new SDKMeetingMgr();
		}
		return instance;
	}

	public void addStatusListener(IMeetingStatusListener l) {
		statusListeners.addIfAbsent(l);
	}

	public void addDialOutListener(IDialOutListener l) {
		dialOutListeners.addIfAbsent(l);
	}

	public void removeDialOutListener(IDialOutListener l) {
		dialOutListeners.remove(l);
	}

	public void addRoomSystemListener(IRoomSystemListener l) {
		roomListeners.addIfAbsent(l);
	}

	/**
	 * Starts the meeting of that number as its host, or a new meeting when the number is 0, and opens
	 * the conference screen. Returns false when a meeting is already under way.
	 */
	public boolean startMeeting(Context context, Class<? extends Activity> confActivity, long number, ConfParams params,
			String participantId) {
		if (status != STATUS_IDLE) {
			return false;
		}
		if (number == 0) {
			number = 1000000000L + new Random().nextInt(1000000000);
			serviceAddsMeeting(number, UUID.randomUUID().toString(), WEB_BASE + number);
		}
		String name = PTApp.getInstance().getCurrentUserProfile() == null ? null
				: PTApp.getInstance().getCurrentUserProfile().getUserName();
		connect(context, confActivity, number, name, null, true, params, participantId);
		return true;
	}

	/** Joins the meeting of that number and opens the conference screen. */
	public boolean joinMeeting(Context context, Class<? extends Activity> confActivity, long number, String name,
			String password, ConfParams params, String participantId) {
		if (status == STATUS_IN_MEETING) {
			// Asks whether to end this meeting for that one; goOnWithJoin joins it once this one has ended.
			pendingJoin = () -> connect(context, confActivity, number, name, password, false, params, participantId);
			for (IMeetingPromptListener l : promptListeners) {
				l.onNeedCloseOtherMeeting();
			}
			return true;
		}
		if (status != STATUS_IDLE) {
			return false;
		}
		connect(context, confActivity, number, name, password, false, params, participantId);
		return true;
	}

	private void connect(Context context, Class<? extends Activity> confActivity, long number, String name,
			String password, boolean asHost, ConfParams params, String participantId) {
		myName = name;
		myParticipantId = participantId;
		appContext = context.getApplicationContext();
		setStatus(STATUS_CONNECTING, ERROR_NONE);
		Meeting m = meetings.get(number);
		if (m == null) {
			m = scheduledMeeting(number);
		}
		if (m == null || (m.locked && !asHost)) {
			setStatus(STATUS_FAILED, m == null ? ERROR_MEETING_NOT_EXIST : ERROR_LOCKED);
			setStatus(STATUS_IDLE, ERROR_NONE);
			return;
		}
		current = m;
		this.asHost = asHost;
		Mainboard.getMainboard().startSDKConfApp();
		params.setMeeting(number, name);
		Intent intent = new Intent(context, confActivity);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		intent.putExtra(ConfParams.EXTRA, params);
		confIntent = intent;
		context.startActivity(intent);
		if (asHost) {
			m.hostIn = true;
		} else if (askForPasswordOrName(password)) {
			// Stays connecting until the right password and a name come.
			return;
		}
		enter();
	}

	/** The account's scheduled meeting of that number, opened for this start or join; null if there is none. */
	private static Meeting scheduledMeeting(long number) {
		MeetingHelper.MeetingInfo info = PTApp.getInstance().getMeetingHelper().getMeetingByNumber(number);
		if (info == null) {
			return null;
		}
		Meeting m = new Meeting(number, info.meetingId, WEB_BASE + number);
		m.password = info.password;
		return m;
	}

	private void enter() {
		if (!asHost && current.registrants != null && !current.registrants.containsValue(myName)) {
			// Conference status 31: stays connecting until I register with a name and email.
			com.belrozo.videobox.confapp.ConfUI.getInstance().onConfStatusChanged2(31, 0);
			return;
		}
		if (!current.hostIn) {
			setStatus(STATUS_WAITING_FOR_HOST, ERROR_NONE);
			return;
		}
		ConfMgr conf = ConfMgr.getInstance();
		conf.onConfConnected(nextNodeId++, myName);
		conf.getMyself().setParticipantID(myParticipantId);
		conf.getMyself().setFlag("isHost", asHost);
		// The meeting settings for joining: my audio by VoIP, my microphone muted, my video on where there is a camera
		// (unless turned off), or forced on or off.
		if (PreferenceUtil.readBooleanValue("auto_connect_voip_when_join", false)) {
			AudioSourceManager.connectVoIP();
		}
		if (PreferenceUtil.readBooleanValue("mute_my_mic_when_join", false)) {
			conf.handleUserCmd(ConfMgr.USER_CMD_MUTE_AUDIO, conf.getMyNodeId());
		}
		if ((PreferenceUtil.readBooleanValue("force_auto_start_my_video_when_join", false)
				|| !PreferenceUtil.readBooleanValue("turn_off_my_video_when_join", false)
				&& !PreferenceUtil.readBooleanValue("force_auto_stop_my_video_when_join", false))
				&& NydusUtil.getNumberOfCameras() > 0) {
			conf.getVideoObj().startMyVideo();
		}
		setStatus(STATUS_IN_MEETING, ERROR_NONE);
		showConfNotification();
	}

	/**
	 * The meeting notification, with the app's texts and icons on its channel and priority, unless the app
	 * turned it off; a tap goes back to the meeting screen, which asks the app's handle first.
	 */
	private void showConfNotification() {
		if (PreferenceUtil.readBooleanValue("disable_show_meeting_notification", false)) {
			return;
		}
		String channel = PreferenceUtil.readStringValue("conf_notification_channel_id", CONF_CHANNEL);
		NotificationManager nm = appContext.getSystemService(NotificationManager.class);
		nm.createNotificationChannel(new NotificationChannel(channel, "Meeting",
				PreferenceUtil.readIntValue("conf_notification_priority", NotificationManager.IMPORTANCE_LOW)));
		Intent tap = new Intent(confIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
				.putExtra(ConfActivityNormal.EXTRA_NOTIFICATION_TAP, true);
		Notification.Builder builder = new Notification.Builder(appContext, channel)
				.setSmallIcon(android.R.drawable.sym_action_call).setContentTitle("Meeting in progress")
				.setOngoing(true).setContentIntent(PendingIntent.getActivity(appContext, 0, tap,
						PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
		CustomizedNotificationData data = NotificationMgr.getCustomizedNotificationData();
		if (data != null) {
			if (data.getContentTitleId() != 0) {
				builder.setContentTitle(appContext.getString(data.getContentTitleId()));
			}
			if (data.getContentTextId() != 0) {
				builder.setContentText(appContext.getString(data.getContentTextId()));
			}
			if (data.getSmallIconId() != 0) {
				builder.setSmallIcon(data.getSmallIconId());
			}
			if (data.getLargeIconId() != 0) {
				builder.setLargeIcon(Icon.createWithResource(appContext, data.getLargeIconId()));
			}
		}
		nm.notify(CONF_NOTIFICATION_ID, builder.build());
	}

	/** Takes the conference app's notification off the status bar. */
	public void removeConfNotification(Context context) {
		context.getSystemService(NotificationManager.class).cancel(CONF_NOTIFICATION_ID);
	}

	public int getStatus() {
		return status;
	}

	/** Leaves the meeting; the host's leave with end ends it for everyone. */
	public void leaveMeeting(boolean end) {
		if (current == null) {
			if (ConfMgr.getInstance().isConfConnected()) {
				ConfMgr.getInstance().onConfEnded();
			}
			return;
		}
		setStatus(STATUS_DISCONNECTING, ERROR_NONE);
		if (isHost()) {
			current.hostIn = !end;
		}
		if (ConfMgr.getInstance().isConfConnected()) {
			ConfMgr.getInstance().onConfEnded();
		}
		endCall();
		current = null;
		paused = false;
		removeConfNotification(appContext);
		setStatus(STATUS_IDLE, ERROR_NONE);
	}

	/** The conference app went away: the meeting is over for me. */
	public void onConfAppDestroyed() {
		leaveMeeting(false);
	}

	public void pauseMeeting() {
		if (status == STATUS_IN_MEETING) {
			paused = true;
		}
	}

	public void resumeMeeting() {
		paused = false;
	}

	public boolean isMeetingPaused() {
		return paused;
	}

	public long getMeetingNumber() {
		return current == null ? 0 : current.number;
	}

	public String getMeetingId() {
		return current == null ? null : current.id;
	}

	public String getMeetingUrl() {
		return current == null ? null : current.url;
	}

	public boolean isMeetingLocked() {
		return current != null && current.locked;
	}

	public boolean isHost() {
		CmmUser myself = ConfMgr.getInstance().getMyself();
		return current != null && myself != null && myself.isHost();
	}

	public void configDSCP(int flags, int value, boolean on) {
	}

	// Dial-out

	public boolean isDialOutSupported() {
		return status == STATUS_IN_MEETING && current.dialOutAllowed;
	}

	public boolean isDialOutInProgress() {
		return dialOutStatus != 0;
	}

	public boolean dialOut(String phoneNumber, String name, boolean greetingFirst) {
		if (!isDialOutSupported() || isDialOutInProgress()) {
			return false;
		}
		dialOutName = name != null ? name : phoneNumber;
		setDialOutStatus(DIAL_OUT_CALLING);
		return true;
	}

	/** A call that the callee answered is hung up only by force. */
	public boolean cancelDialOut(boolean force) {
		if (!isDialOutInProgress() || (dialOutStatus == DIAL_OUT_ACCEPTED && !force)) {
			return false;
		}
		setDialOutStatus(DIAL_OUT_CANCELED);
		dialOutStatus = 0;
		return true;
	}

	private void endCall() {
		dialOutStatus = 0;
		roomCallName = null;
	}

	private void setDialOutStatus(int s) {
		dialOutStatus = s;
		for (IDialOutListener l : dialOutListeners) {
			l.onDialOutStatusChanged(s);
		}
	}

	// Room systems

	public boolean isRoomSystemSupported() {
		return status == STATUS_IN_MEETING && current.h323Addresses != null;
	}

	public String[] getH323Addresses() {
		return current == null ? null : current.h323Addresses;
	}

	public String getH323Password() {
		return current == null ? null : current.h323Password;
	}

	public List<RoomSystemDevice> getRoomDevices() {
		return current == null ? new ArrayList<RoomSystemDevice>() : current.roomDevices;
	}

	/** Pairs the room system that shows the code with the meeting; the result comes as an event. */
	public boolean sendPairingCode(long meetingNumber, String code) {
		Meeting m = meetings.get(meetingNumber);
		int result;
		if (m == null) {
			result = PAIRING_MEETING_NOT_EXIST;
		} else if (!pairingCodes.containsKey(code)) {
			result = PAIRING_CODE_NOT_EXIST;
		} else if (m != current || !isHost()) {
			result = PAIRING_NO_PRIVILEGE;
		} else {
			roomSystemJoins(pairingCodes.remove(code));
			result = PAIRING_SUCCESS;
		}
		for (IRoomSystemListener l : roomListeners) {
			l.onPairingResult(result, meetingNumber);
		}
		return true;
	}

	/** Calls the room system at that address; it joins under its name when it answers. */
	public boolean callOutRoomSystem(String address, String name) {
		if (!isRoomSystemSupported() || roomCallName != null) {
			return false;
		}
		roomCallName = name;
		return true;
	}

	public boolean cancelCallOutRoomSystem() {
		if (roomCallName == null) {
			return false;
		}
		roomCallName = null;
		return true;
	}

	private void roomSystemJoins(String name) {
		CmmUser room = new CmmUser(nextNodeId++, name);
		room.setFlag("isH323User", true);
		ConfMgr.getInstance().onUserJoined(room);
	}

	private void setStatus(int s, int error) {
		status = s;
		for (IMeetingStatusListener l : statusListeners) {
			l.onMeetingStatusChanged(s, error);
		}
	}

	// What the meeting service and the far end do (FarEnd's moves)

	public void serviceAddsMeeting(long number, String id, String url) {
		meetings.put(number, new Meeting(number, id, url));
	}

	public void serviceSetsPassword(long number, String password) {
		meetings.get(number).password = password;
	}

	public void serviceLocksMeeting(long number, boolean locked) {
		meetings.get(number).locked = locked;
	}

	public void serviceAllowsDialOut(long number) {
		meetings.get(number).dialOutAllowed = true;
	}

	public void serviceWantsRegistration(long number) {
		meetings.get(number).registrants = new HashMap<>();
	}

	public String getRegistrant(long number, String email) {
		return meetings.get(number).registrants.get(email);
	}

	/** The answer to the registration: the service keeps my name and email, and I join under that name. */
	public void registerWebinar(String name, String email) {
		if (status != STATUS_CONNECTING || current == null || current.registrants == null) {
			return;
		}
		current.registrants.put(email, name);
		myName = name;
		enter();
	}

	public void serviceOffersRoomSystems(long number, String[] h323Addresses, String h323Password,
			List<RoomSystemDevice> devices) {
		Meeting m = meetings.get(number);
		m.h323Addresses = h323Addresses;
		m.h323Password = h323Password;
		m.roomDevices = devices;
	}

	public void hostJoins(long number) {
		Meeting m = meetings.get(number);
		m.hostIn = true;
		if (m == current && status == STATUS_WAITING_FOR_HOST) {
			enter();
		}
	}

	public void calleeAnswers(int dialOutStep) {
		if (!isDialOutInProgress()) {
			return;
		}
		setDialOutStatus(dialOutStep);
		if (dialOutStep == DIAL_OUT_JOINED) {
			dialOutStatus = 0;
			CmmUser phone = new CmmUser(nextNodeId++, dialOutName);
			phone.setFlag("isPureCallInUser", true);
			ConfMgr.getInstance().onUserJoined(phone);
		}
	}

	public void roomSystemShowsPairingCode(String name, String code) {
		pairingCodes.put(code, name);
	}

	public void roomSystemAnswers(int callStatus) {
		if (roomCallName == null) {
			return;
		}
		if (callStatus == ROOM_CALL_SUCCESS) {
			roomSystemJoins(roomCallName);
			roomCallName = null;
		}
		for (IRoomSystemListener l : roomListeners) {
			l.onCallOutStatusChanged(callStatus);
		}
	}

	// ---- locking the meeting, its password and the password prompt ----

	/** A locked meeting lets nobody new in. */
	public boolean lockMeeting(boolean lock) {
		if (current == null) {
			return false;
		}
		current.locked = lock;
		return true;
	}

	public String getMeetingPassword() {
		return current == null ? null : current.password;
	}

	public interface IMeetingPromptListener {
		void onNeedPasswordOrName(boolean needPassword, boolean needName);
		void onNeedCloseOtherMeeting();
	}

	private final CopyOnWriteArrayList<IMeetingPromptListener> promptListeners = new CopyOnWriteArrayList<>();
	/** The join that asked to end the meeting in progress. */
	private Runnable pendingJoin;

	public void addPromptListener(IMeetingPromptListener l) {
		promptListeners.addIfAbsent(l);
	}

	/** Asks for the meeting's password (if it has one) and my name while the password is wrong or I have no name. */
	private boolean askForPasswordOrName(String password) {
		boolean needName = myName == null || myName.isEmpty();
		if (!needName && (current.password == null || current.password.equals(password))) {
			return false;
		}
		for (IMeetingPromptListener l : promptListeners) {
			l.onNeedPasswordOrName(current.password != null, needName);
		}
		return true;
	}

	public void goOnWithJoin() {
		Runnable join = pendingJoin;
		pendingJoin = null;
		if (join != null) {
			join.run();
		}
	}

	/** The answer to the prompt: a wrong password or a missing name is asked for again. */
	public boolean inputNamePassword(String name, String password) {
		if (status != STATUS_CONNECTING || current == null) {
			return false;
		}
		if (name != null && !name.isEmpty()) {
			myName = name;
		}
		if (askForPasswordOrName(password)) {
			return false;
		}
		enter();
		return true;
	}
}
