/*
 * Implements the SDK entry point on top of the RTC conference singleton. initialize sets up the
 * engine, registers one shared event listener and creates the feature helpers; joinSession checks
 * and trims the caller's context, joins, and stores a session object. Conference events arrive in
 * eventListener, which turns user ids into session users through the current session and passes
 * each event to every registered ZoomInstantSDKDelegate. Listeners, helpers, the session context
 * and the video source registry are static and so shared by every instance, while the initialized
 * flag and the session belong to each instance. initialize must succeed before joinSession,
 * because the registry and helpers are created only by initRtc.
 */
package us.zoom.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.Logger;
import us.zoom.androidlib.utils.StringUtil;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.SDKApplication;
import us.zoom.internal.SDKConfInterfaceHelper;
import us.zoom.internal.SDKEngine;
import us.zoom.internal.chat.RTCConfMessageItem;
import us.zoom.internal.user.CmmUser;

class ZoomInstantSDKImpl extends ZoomInstantSDK {

    private static final String                                               logTag                    = ZoomInstantSDKImpl.class.getSimpleName();
    /**
     * Set from the result of initRtc and cleared by reset. While it is false, getSession returns
     * null. While it is true and the conference singleton exists, initialize returns 0 without
     * doing any work.
     */
    private boolean                                                           initialized               = false;
    /**
     * Static, so delegates added through one instance receive events from any of them. Every
     * callback casts each entry to ZoomInstantSDKDelegate, and addListener only accepts that type.
     */
    private static ListenerList listeners                 = new ListenerList();
    /**
     * joinSession checks session names against this character class.
     */
    private static final String                                               sessionNamePattern        = "[A-Za-z0-9_ !#$%&()+\\-:;<=.>?@\\[\\]^{}|~,]+";
    /**
     * joinSession cuts session and user names to this length.
     */
    private final int                                                         maxNameLength             = 150;
    /**
     * The six helpers are created together in initRtc and set to null in reset; their getters
     * return them unchanged, so they are null before a successful initialize.
     */
    private static ZoomInstantSDKUserHelper                                   userHelper;
    private static ZoomInstantSDKVideoHelper                                  videoHelper;
    private static ZoomInstantSDKAudioHelper                                  audioHelper;
    private static ZoomInstantSDKShareHelper                                  shareHelper;
    private static ZoomInstantSDKLiveStreamHelper                             liveStreamHelper;
    private static ZoomInstantSDKChatHelper                                   chatHelper;
    /**
     * joinSession and the error 2007 path use it to install the context's pre-processor or
     * external video source.
     */
    private static VideoSourceManager                            videoSourceRegistry;
    /**
     * Belongs to this instance and is replaced by each joinSession that gets past validation and
     * the join call.
     */
    private ZoomInstantSDKSession                                             session;
    /**
     * The context from the most recent joinSession that reached the end of that method; onError
     * reads it to install the same video source again.
     */
    private static ZoomInstantSDKSessionContext                               sessionContext;

    /**
     * Bound to the main looper, so notifyError delivers onError on the main thread after
     * joinSession has already returned null.
     */
    private static Handler mainHandler = new Handler(Looper.getMainLooper());



    /**
     * The single static bridge that initRtc registers with RTCConferenceEventUI. Its callbacks
     * read the static helpers and the current session, so they depend on initialize and
     * joinSession having run.
     */
    private static RTCConferenceEventUI.IRTCConferenceEventUIListener eventListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {


        @Override
        public void onConfJoin() {
            for (IListener listener : listeners.getAll()) {
                ((ZoomInstantSDKDelegate) listener).onSessionJoin();
            }
        }

        @Override
        public void onConfLeave() {
            for (IListener listener : listeners.getAll()) {
                ((ZoomInstantSDKDelegate) listener).onSessionLeave();
            }
        }

        @Override
        public void onError(int errorCode, int detailError) {
            // Code 2009 is dropped before logging, so delegates never receive it.
            if (errorCode == 2009) {
                return;
            }
            // Error 2007: register the session's video source again
            if (errorCode == 2007) {
                // Only one source is installed again, and a pre-processor takes precedence over an
                // external video source, the same order joinSession uses.
                if (null != sessionContext && (null != sessionContext.preProcessor || null != sessionContext.externalVideoSource)) {
                    if (null != sessionContext.preProcessor) {
                        int ret = videoSourceRegistry.setPreProcessor(sessionContext.preProcessor);
                        Logger.info(logTag, "setVideoSourcePreProcessor:" + ret);
                    } else if (null != sessionContext.externalVideoSource) {
                        int ret = videoSourceRegistry.setVideoSource(sessionContext.externalVideoSource);
                        Logger.info(logTag, "setExternalVideoSource:" + ret);
                    }

                }
            }
            // Whether or not a source was installed again, the error is logged and forwarded.
            // Delegates receive errorCode but not detailError.
            Logger.error(logTag, "onError:" + errorCode + " detailEr:" + detailError);
            for (IListener listener : listeners.getAll()) {
                ((ZoomInstantSDKDelegate) listener).onError(errorCode);
            }

        }

        @Override
        public void onUserJoin(List<Integer> userlist) {
            IListener[] allListeners = listeners.getAll();
            // Removes the local user's id so delegates hear only about other users. meId is an
            // Integer, so List.remove(Object) removes that value rather than an index. The
            // caller's list is changed in place.
            Integer meId = RTCConference.getInstance().getConfUserHelper().getMyUserId();
            if (userlist != null && userlist.contains(meId)) {
                userlist.remove(meId);
            }
            // A join event that held only the local user produces no callback.
            if (userlist.isEmpty()) {
                return;
            }

            List<ZoomInstantSDKUser> ulist = toUserList(userlist);
            for (IListener listener : allListeners) {
                ((ZoomInstantSDKDelegate) listener).onUserJoin(userHelper, ulist);
            }

        }

        @Override
        public void onUserLeft(List<Integer> userlist) {
            IListener[] allListeners = listeners.getAll();
            // Unlike onUserJoin, the list is forwarded as given, including the local user if that
            // id is present.
            List<ZoomInstantSDKUser> ulist = toUserList(userlist);
            for (IListener listener : allListeners) {
                ((ZoomInstantSDKDelegate) listener).onUserLeave(userHelper, ulist);
            }

        }

        @Override
        public void onUserVideoStatusChanged(List<Integer> userlist) {
            IListener[] allListeners = listeners.getAll();
            // Each id becomes a session user through toUserList, keeping the original order.
            List<ZoomInstantSDKUser> ulist = toUserList(userlist);
            for (IListener listener : allListeners) {
                ((ZoomInstantSDKDelegate) listener).onUserVideoStatusChanged(videoHelper, ulist);
            }

        }

        @Override
        public void onUserActiveAudioChanged(List<Integer> userlist) {
            IListener[] allListeners = listeners.getAll();
            List<ZoomInstantSDKUser> ulist = toUserList(userlist);
            for (IListener listener : allListeners) {
                ((ZoomInstantSDKDelegate) listener).onUserActiveAudioChanged(audioHelper, ulist);
            }

        }

        @Override
        public void onUserAudioStatusChanged(List<Integer> userlist) {
            IListener[] allListeners = listeners.getAll();
            List<ZoomInstantSDKUser> ulist = toUserList(userlist);
            for (IListener listener : allListeners) {
                ((ZoomInstantSDKDelegate) listener).onUserAudioStatusChanged(audioHelper, ulist);
            }

        }

        @Override
        public void onUserShareStatusChanged(int userId, int status) {
            IListener[] allListeners = listeners.getAll();
            // Status values 0 to 4 map in order to None, Start, Pause, Resume and Stop, and any
            // other value keeps the None default. For example, 3 becomes Resume and 9 stays None.
            ZoomInstantSDKShareStatus shareStatus = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_None;
            switch (status) {
                case 0:
                    shareStatus = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_None;
                    break;
                case 1:
                    shareStatus = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_Start;
                    break;
                case 2:
                    shareStatus = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_Pause;
                    break;
                case 3:
                    shareStatus = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_Resume;
                    break;
                case 4:
                    shareStatus = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_Stop;
            }

            for (IListener listener : allListeners) {
                ((ZoomInstantSDKDelegate) listener).onUserShareStatusChanged(shareHelper, getSessionUser(userId), shareStatus);
            }

        }

        @Override
        public void onLiveStreamStatusChange(int status) {
            IListener[] allListeners = listeners.getAll();
            // Values 0 to 5 map to None, InProgress, Connecting, FailedTimeout, StartFailed and
            // Ended, and any other value keeps None. For example, 2 becomes Connecting.
            ZoomInstantSDKLiveStreamStatus liveStreamStatus = ZoomInstantSDKLiveStreamStatus.ZoomInstantSDKLiveStreamStatus_None;
            switch (status) {
                case 0:
                    liveStreamStatus = ZoomInstantSDKLiveStreamStatus.ZoomInstantSDKLiveStreamStatus_None;
                    break;
                case 1:
                    liveStreamStatus = ZoomInstantSDKLiveStreamStatus.ZoomInstantSDKLiveStreamStatus_InProgress;
                    break;
                case 2:
                    liveStreamStatus = ZoomInstantSDKLiveStreamStatus.ZoomInstantSDKLiveStreamStatus_Connecting;
                    break;
                case 3:
                    liveStreamStatus = ZoomInstantSDKLiveStreamStatus.ZoomInstantSDKLiveStreamStatus_FailedTimeout;
                    break;
                case 4:
                    liveStreamStatus = ZoomInstantSDKLiveStreamStatus.ZoomInstantSDKLiveStreamStatus_StartFailed;
                    break;
                case 5:
                    liveStreamStatus = ZoomInstantSDKLiveStreamStatus.ZoomInstantSDKLiveStreamStatus_Ended;
            }

            for (IListener listener : allListeners) {
                ((ZoomInstantSDKDelegate) listener).onLiveStreamStatusChanged(liveStreamHelper, liveStreamStatus);
            }

        }

        @Override
        public void onChatNewMessageNotify(RTCConfMessageItem msg) {
            IListener[] allListeners = listeners.getAll();
            int senderUserId = msg.senderUserId;
            // Fills in an empty senderDisplayName from the sender's screen name. This mutates msg,
            // and only for ids above 0 that the conference still knows.
            if (senderUserId > 0) {
                CmmUser senderUser = RTCConference.getInstance().getConfUserHelper().getCmmUser(senderUserId);
                if (senderUser != null && TextUtils.isEmpty(msg.senderDisplayName)) {
                    msg.senderDisplayName = senderUser.getScreenName();
                }
            }
            // Sender and receiver are looked up by their raw ids. If the conference has no sender,
            // the message is null, and that null is still delivered to every delegate.
            CmmUser sender = RTCConference.getInstance().getConfUserHelper().getCmmUser(msg.senderUserId);
            CmmUser receiver = RTCConference.getInstance().getConfUserHelper().getCmmUser(msg.receiverUserId);
            ZoomInstantSDKChatMessage message;
            if (sender == null) {
                message = null;
            } else {
                // The session user is matched by GUID. For a message the local user sent, a failed
                // GUID lookup falls back to the local session user.
                ZoomInstantSDKUser ser = ZoomInstantSDK.getInstance().getSession().getUser(sender.getUserGUID());
                if (ser == null && msg.isSelfSend) {
                    ser = ZoomInstantSDK.getInstance().getSession().getMySelf();
                }
                ZoomInstantSDKUser rec = null;
                // The receiver stays null when the conference has no user for receiverUserId.
                if (receiver != null) {
                    rec = ZoomInstantSDK.getInstance().getSession().getUser(receiver.getUserGUID());
                }
                message = new ZoomInstantSDKChatMessage(ser, rec, msg.contect, msg.timeStamp, msg.isChattoAll, msg.isSelfSend);
            }
            for (IListener listener : allListeners) {
                ((ZoomInstantSDKDelegate) listener).onChatNewMessageNotify(chatHelper, message);
            }

        }

        // Builds the same ZoomInstantSDKChatMessage that onChatNewMessageNotify builds inline,
        // filling an empty display name first, and returns null when the conference has no user
        // for senderUserId.
        private ZoomInstantSDKChatMessage buildChatMessage(RTCConfMessageItem msg) {
            int senderUserId = msg.senderUserId;
            if (senderUserId > 0) {
                String userName = RTCConference.getInstance().getConfUserHelper().getCmmUser(senderUserId).getScreenName();
                if (TextUtils.isEmpty(msg.senderDisplayName)) {
                    msg.senderDisplayName = userName;
                }
            }
            CmmUser sender = RTCConference.getInstance().getConfUserHelper().getCmmUser(msg.senderUserId);
            CmmUser receiver = RTCConference.getInstance().getConfUserHelper().getCmmUser(msg.receiverUserId);
            if (sender == null) {
                return null;
            }
            ZoomInstantSDKUser ser = ZoomInstantSDK.getInstance().getSession().getUser(sender.getUserGUID());
            if (ser == null && msg.isSelfSend) {
                ser = ZoomInstantSDK.getInstance().getSession().getMySelf();
            }
            ZoomInstantSDKUser rec = null;
            if (receiver != null) {
                rec = ZoomInstantSDK.getInstance().getSession().getUser(receiver.getUserGUID());
            }
            return new ZoomInstantSDKChatMessage(ser, rec, msg.contect, msg.timeStamp, msg.isChattoAll, msg.isSelfSend);
        }

        @Override
        public void onUserHostChanged(int userId) {

            // Forwards the result of getSessionUser to each delegate even when that result is
            // null.
            for (IListener listener : listeners.getAll()) {
                ((ZoomInstantSDKDelegate) listener).onUserHostChanged(userHelper, getSessionUser(userId));
            }

        }

        @Override
        public void onConferenceNeedPassword() {
            // Each delegate gets its own PasswordHandlerImpl. The handlers hold no state and all
            // act on the conference singleton, so it does not matter which one answers.
            for (IListener listener : listeners.getAll()) {
                ((ZoomInstantSDKDelegate) listener).onSessionNeedPassword(new PasswordHandlerImpl());
            }

        }

        @Override
        public void onConferencePasswordWrong() {
            // Uses the same handler scheme as onConferenceNeedPassword, so a delegate can try
            // another password or leave.
            for (IListener listener : listeners.getAll()) {
                ((ZoomInstantSDKDelegate) listener).onSessionPasswordWrong(new PasswordHandlerImpl());
            }

        }

        @Override
        public void onMixedAudioRawDataReceived(ByteBuffer rawData, int dataSize, int bufferLen, int sampleRate, long ts) {
            IListener[] allListeners = listeners.getAll();
            // One raw data object wraps the buffer and is shared by every delegate. bufferLen and
            // ts are not passed on.
            ZoomInstantSDKAudioRawData data = new ZoomInstantSDKAudioRawData(rawData, dataSize, sampleRate);
            for (IListener listener : allListeners) {
                ((ZoomInstantSDKDelegate) listener).onMixedAudioRawDataReceived(data);
            }

        }

        @Override
        public void onOneWayAudioRawDataReceivedImpl(ByteBuffer rawData, int dataSize, int bufferLen, int sampleRate, int nodeId, long ts) {
            IListener[] allListeners = listeners.getAll();
            // nodeId is resolved to a session user once, before the loop, and every delegate gets
            // that user with the same data object.
            ZoomInstantSDKUser user = getSessionUser(nodeId);
            ZoomInstantSDKAudioRawData data = new ZoomInstantSDKAudioRawData(rawData, dataSize, sampleRate);
            for (IListener listener : allListeners) {
                ((ZoomInstantSDKDelegate) listener).onOneWayAudioRawDataReceived(data, user);
            }

        }

        // Reports every user held by the session, except the local one, as having left, in a
        // single onUserLeave batch per delegate.
        @Override
        public void simulationUserLeft() {
            List leftUsers = null;
            ZoomInstantSDKSession session = ZoomInstantSDK.getInstance().getSession();

            // The cast and the map read are inside the try, so a null session or one that isn't an
            // InstantSessionImpl only logs a warning and sends nothing.
            try {
                Map users = ((InstantSessionImpl) session).usersByNodeId;
                // Copies the map's values so that removing the local user leaves the session's own
                // map unchanged.
                leftUsers = new ArrayList(users.size());
                leftUsers.addAll(users.values());
                leftUsers.remove(session.getMySelf());
            } catch (Exception ex) {
                Logger.warn(logTag, ex.toString());
            }

            // No callback is made when nobody but the local user was present.
            if (leftUsers != null && leftUsers.size() > 0) {
                for (IListener listener : listeners.getAll()) {
                    ((ZoomInstantSDKDelegate) listener).onUserLeave(userHelper, leftUsers);
                }

            }
        }

        @Override
        public void onUserManagerChanged(int userId) {
            // Unknown ids are skipped without a callback. onUserHostChanged, by contrast, forwards
            // whatever getSessionUser returns.
            ZoomInstantSDKUser user = getSessionUser(userId);
            if (user != null) {
                for (IListener listener : listeners.getAll()) {
                    ((ZoomInstantSDKDelegate) listener).onUserManagerChanged(user);
                }

            }
        }

        @Override
        public void onUserNameChanged(int userId) {
            // Users the session doesn't know are skipped here in the same way as in
            // onUserManagerChanged.
            ZoomInstantSDKUser user = getSessionUser(userId);
            if (user != null) {
                for (IListener listener : listeners.getAll()) {
                    ((ZoomInstantSDKDelegate) listener).onUserNameChanged(user);
                }

            }
        }
    };

    /**
     * Converts conference user ids to session users in the same order through
     * InstantSessionImpl.getUserById. The result is sized to the id count. Callers must pass a
     * non-null list and must have a current session of that class.
     */
    private static List<ZoomInstantSDKUser> toUserList(List<Integer> userlist) {
        InstantSessionImpl instantSession = (InstantSessionImpl) ZoomInstantSDK.getInstance().getSession();
        List<ZoomInstantSDKUser> ulist;
        if (userlist != null && userlist.size() > 0) {
            ulist = new ArrayList<>(userlist.size());
        } else {
            ulist = new ArrayList<>(0);
        }

        for (Integer uid : userlist) {
            ulist.add(instantSession.getUserById(uid.intValue()));
        }

        return ulist;
    }

    /**
     * Resolves one conference user id through the current session. The cast requires that session
     * to be an InstantSessionImpl.
     */
    private static ZoomInstantSDKUser getSessionUser(int userId) {
        InstantSessionImpl instantSession = (InstantSessionImpl) ZoomInstantSDK.getInstance().getSession();
        return instantSession.getUserById(userId);
    }

    /**
     * Returns 7 for a null context or an empty domain, and 0 when already initialized with a live
     * conference. Otherwise it returns the engine's nonzero code as is, 4 when initRtc fails, or 0
     * on success.
     */
    @Override
    public int initialize(Context context, ZoomInstantSDKInitParams params) {
        if (context == null) {
            return 7;
        } else if (params != null && !StringUtil.isEmptyOrNull(params.domain)) {
            if (initialized && RTCConference.getInstance() != null) {
                return 0;
            } else {
                if (!params.domain.startsWith("https://") && !params.domain.startsWith("http://")) {
                    params.domain = "https://" + params.domain;
                }

                // Application setup and engine init run first, and initRtc runs only when the
                // engine returns 0.
                SDKApplication.initializeForSDK(context);
                int ret = SDKEngine.initialize(SDKConfInterfaceHelper.liteZoomSDKInitParamsToRTCInitContext(params));
                if (ret == 0) {
                    initialized = initRtc(params);
                    if (initialized) {
                        return 0;
                    } else {
                        initialized = false;
                        return 4;
                    }
                } else {
                    initialized = false;
                    return ret;
                }
            }
        } else {
            return 7;
        }
    }

    /**
     * Cleans up the conference if one exists, then drops all delegates, the helpers and the
     * registry. Because these are static, this affects every instance. session and sessionContext
     * are not touched, but getSession returns null once initialized is false.
     */
    private void reset() {
        if (null != RTCConference.getInstance()) {
            RTCConference.getInstance().cleanUp();
        }
        initialized = false;
        listeners.clear();
        videoHelper = null;
        audioHelper = null;
        userHelper = null;
        shareHelper = null;
        liveStreamHelper = null;
        chatHelper = null;
        videoSourceRegistry = null;
    }

    /**
     * Creates the conference singleton, then registers eventListener. It applies the heap memory
     * mode separately for audio, video and share raw data when that kind asks for it, and any
     * other mode leaves the conference setting alone. The helpers and the registry are built only
     * after the conference exists, and a false result leaves them unchanged.
     */
    private static boolean initRtc(ZoomInstantSDKInitParams initParams) {
        if (!RTCConference.initRTCConference()) {
            return false;
        } else {
            RTCConferenceEventUI.getInstance().addListener(eventListener);
            if (initParams.audioRawDataMemoryMode == ZoomInstantSDKRawDataMemoryMode.ZoomInstantSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setAudioRawDataMemoryModeHeap(true);
            }

            if (initParams.videoRawDataMemoryMode == ZoomInstantSDKRawDataMemoryMode.ZoomInstantSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setVideoRawDataMemoryModeHeap(true);
            }

            if (initParams.shareRawDataMemoryMode == ZoomInstantSDKRawDataMemoryMode.ZoomInstantSDKRawDataMemoryModeHeap) {
                RTCConference.getInstance().setShareRawDataMemoryModeHeap(true);
            }

            videoHelper = new VideoHelperImpl();
            audioHelper = new ZoomInstantSDKAudioHelperImpl();
            userHelper = new UserHelperImpl();
            shareHelper = new ShareHelperImpl();
            liveStreamHelper = new LiveStreamHelperImpl();
            chatHelper = new ZoomInstantSDKChatHelperImpl();
            videoSourceRegistry = new VideoSourceManager();
            return true;
        }
    }

    @Override
    public void addListener(ZoomInstantSDKDelegate listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(ZoomInstantSDKDelegate listener) {
        listeners.remove(listener);
    }

    @Override
    public String getSDKVersion() {
        return SDKEngine.getVersion();
    }

    /**
     * Posting defers delivery until after the caller returns. The listener list is read when the
     * Runnable runs, not when it is posted.
     */
    private void notifyError(final int errorCode) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (IListener listener : ZoomInstantSDKImpl.listeners.getAll()) {
                    ((ZoomInstantSDKDelegate) listener).onError(errorCode);
                }

            }
        });
    }

    /**
     * Checks and trims the context in place, joins the conference, installs any video source and
     * returns a new session. Every failure goes to onError through notifyError and returns null.
     */
    @Override
    public ZoomInstantSDKSession joinSession(ZoomInstantSDKSessionContext inContext) {
        int inContextErr = 0;
        // An empty name records error 7, but only a null context or a null name returns at once.
        // An empty non-null name falls through and is reported after the trimming steps.
        if (inContext == null || StringUtil.isEmptyOrNull(inContext.sessionName) || StringUtil.isEmptyOrNull(inContext.userName)) {
            inContextErr = 7;
            if (inContext == null || inContext.sessionName == null || inContext.userName == null) {
                this.notifyError(inContextErr);
                return null;
            }
        }

        // Names are cut to maxNameLength before the pattern check, so a 200-character session name
        // is tested on its first 150 characters only.
        if (inContext.sessionName.length() > maxNameLength) {
            inContext.sessionName = inContext.sessionName.substring(0, maxNameLength);
        }

        // The whole name must consist of the allowed characters. For example, my session (with its
        // space) matches, while a name containing a slash or an accented letter sets error 7.
        if (!inContext.sessionName.matches(sessionNamePattern)) {
            inContextErr = 7;
        }

        if (inContext.userName.length() > maxNameLength) {
            inContext.userName = inContext.userName.substring(0, maxNameLength);
        }

        // The password limit is the literal 150, separate from maxNameLength, and a null password
        // is left as null.
        if (inContext.sessionPassword != null && inContext.sessionPassword.length() > 150) {
            inContext.sessionPassword = inContext.sessionPassword.substring(0, 150);
        }

        // A validation error is reported through onError, and no join is attempted nor session
        // returned.
        if (inContextErr != 0) {
            this.notifyError(inContextErr);
            return null;
        } else {
            // With no conference instance, no join is attempted and the method goes on to set up
            // the video source and the session.
            if (RTCConference.getInstance() != null) {
                // The context is converted to a join context, and any nonzero result is reported
                // and returned as null without storing a session.
                int retCode = RTCConference.getInstance().join(SDKConfInterfaceHelper.liteZoomSDKJoinConfParamsToJoinContext(inContext));
                if (retCode != 0) {
                    this.notifyError(retCode);
                    return null;
                }
            }
        }

        // The pre-processor takes precedence over the external video source. videoSourceRegistry
        // exists only after a successful initRtc.
        if (null != inContext.preProcessor) {
            int ret = videoSourceRegistry.setPreProcessor(inContext.preProcessor);
            Logger.info(logTag, "setVideoSourcePreProcessor:" + ret);
        } else if (null != inContext.externalVideoSource) {
            int ret = videoSourceRegistry.setVideoSource(inContext.externalVideoSource);
            Logger.info(logTag, "setExternalVideoSource:" + ret);
        }

        // Stored statically so that onError can install the same video source again after error
        // 2007.
        sessionContext = inContext;
        // A new session object replaces any earlier one held by this instance.
        session = new InstantSessionImpl(inContext.sessionName, inContext.sessionPassword, "");
        return session;
    }

    @Override
    public int leaveSession(boolean lastUser) {
        // Returns 3 with no conference, 1 when the conference reports that leaving isn't allowed,
        // and otherwise the result of leave(lastUser).
        return null == RTCConference.getInstance() ? 3 : (!RTCConference.getInstance().canLeaveMeeting() ? 1 : RTCConference.getInstance().leave(lastUser));
    }

    @Override
    public boolean isInSession() {
        // False when no conference instance exists.
        return null != RTCConference.getInstance() ? RTCConference.getInstance().isInConference() : false;
    }

    @Override
    public ZoomInstantSDKUserHelper getUserHelper() {
        // This getter and the five below return null before a successful initialize or after
        // reset.
        return userHelper;
    }

    @Override
    public ZoomInstantSDKVideoHelper getVideoHelper() {
        return videoHelper;
    }

    @Override
    public ZoomInstantSDKAudioHelper getAudioHelper() {
        return audioHelper;
    }

    @Override
    public ZoomInstantSDKShareHelper getShareHelper() {
        return shareHelper;
    }

    @Override
    public ZoomInstantSDKLiveStreamHelper getLiveStreamHelper() {
        return liveStreamHelper;
    }

    @Override
    public ZoomInstantSDKChatHelper getChatHelper() {
        return chatHelper;
    }

    @Override
    public ZoomInstantSDKSession getSession() {
        // Null until initialize succeeds, even if a session was stored before. After a joinSession
        // that returned a session, it is that same object.
        return !initialized ? null : session;
    }

}
