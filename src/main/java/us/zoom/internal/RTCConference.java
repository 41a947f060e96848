/*
 * Acts as a process-wide singleton facade for a conference session. Building the instance creates
 * seven conference helpers through field initializers and then three raw-data helpers in the
 * constructor, and getters expose all ten. Session calls such as join, leave, password entry and
 * share locking go straight to ConfMgr. The statistic getters turn ConfMgr's int arrays into info
 * objects. Raw-data start and stop are guarded by an isStart flag, and cleanUp leaves a connected
 * session before it stops raw data.
 */
package us.zoom.internal;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ShareSessionMgr;

import us.zoom.androidlib.util.ParamsList;

/**
 * The three memory-mode flags are read by the helpers when they start, not while they run.
 */
public class RTCConference {
    /**
     * All three default to false, so a helper passes memory mode 0 to its native start unless a
     * setter ran first; RTCAudioRawDataHelper.start, for instance, maps true to 1.
     */
    private boolean audioRawDataMemoryModeHeap = false;
    private boolean videoRawDataMemoryModeHeap = false;
    private boolean shareRawDataMemoryModeHeap = false;

    public boolean isAudioRawDataMemoryModeHeap() {
        return audioRawDataMemoryModeHeap;
    }

    public void setAudioRawDataMemoryModeHeap(boolean memoryModeHeap) {
        this.audioRawDataMemoryModeHeap = memoryModeHeap;
    }

    public boolean isVideoRawDataMemoryModeHeap() {
        return videoRawDataMemoryModeHeap;
    }

    public void setVideoRawDataMemoryModeHeap(boolean memoryModeHeap) {
        this.videoRawDataMemoryModeHeap = memoryModeHeap;
    }

    public boolean isShareRawDataMemoryModeHeap() {
        return shareRawDataMemoryModeHeap;
    }

    public void setShareRawDataMemoryModeHeap(boolean memoryModeHeap) {
        this.shareRawDataMemoryModeHeap = memoryModeHeap;
    }

    /**
     * Volatile so the unsynchronized first check in getInstance never sees a reference to a partly
     * constructed object.
     */
    private static volatile RTCConference mRTCConference;

    /**
     * Creating the instance also creates the three helpers, and each registers a conference status
     * listener.
     */
    public static RTCConference getInstance() {
        // The second null check inside the lock stops two threads that both passed the first check
        // from building two instances, which would create and register two sets of raw-data
        // helpers.
        if (mRTCConference == null) {
            synchronized (RTCConference.class) {
                if (mRTCConference == null) {
                    mRTCConference = new RTCConference();
                }
            }
        }
        return mRTCConference;
    }

    private RTCShareRawDataHelper shareRawDataHelper;
    private RTCVideoRawDataHelper videoRawDataHelper;
    private RTCAudioRawDataHelper audioRawDataHelper;

    private RTCConference() {
        shareRawDataHelper = new RTCShareRawDataHelper();
        videoRawDataHelper = new RTCVideoRawDataHelper();
        audioRawDataHelper = new RTCAudioRawDataHelper();
    }

    public RTCShareRawDataHelper getShareRawDataHelper() {
        return shareRawDataHelper;
    }

    public RTCVideoRawDataHelper getVideoRawDataHelper() {
        return videoRawDataHelper;
    }

    public RTCAudioRawDataHelper getAudioRawDataHelper() {
        return audioRawDataHelper;
    }


    /**
     * True from startRawData until the next stopRawData; heartBeatForRawData does not look at it.
     */
    private boolean isStart = false;

    public void startRawData() {
        // The flag is set before the native call, so stopRawData will still call native stop even
        // if the start did not take effect.
        isStart = true;
        startRawDataImpl();
    }

    public void heartBeatForRawData() {
        heartBeatForRawDataImpl();
    }


    public void stopRawData() {
        // Native stop runs only after a startRawData, and at most once per start.
        if (!isStart) {
            return;
        }
        stopRawDataImpl();
        isStart = false;
    }



    private native void heartBeatForRawDataImpl();
    private native void startRawDataImpl();
    private native void stopRawDataImpl();

    /**
     * Instance initializers run in textual order before the constructor body, so these seven exist
     * before the share, video and audio raw-data helpers are built.
     */
    private RTCConfUserHelper confUserHelper = new RTCConfUserHelper();
    private RTCConfAudioHelper confAudioHelper = new RTCConfAudioHelper();
    private RTCConfVideoHelper confVideoHelper = new RTCConfVideoHelper();
    private RTCConfSessionHelper confSessionHelper = new RTCConfSessionHelper();
    private RTCConfChatHelper confChatHelper = new RTCConfChatHelper();
    private RTCConfLiveStreamHelper confLiveStreamHelper = new RTCConfLiveStreamHelper();
    private RTCConfShareHelper confShareHelper = new RTCConfShareHelper();

    /**
     * getInstance either returns the existing instance or builds one, so this returns true unless
     * construction throws; calling it just forces the singleton and its helpers into being.
     */
    public static boolean initRTCConference() {
        return getInstance() != null;
    }

    /**
     * Leaves first and then stops raw data; leave(false) runs only when ConfMgr reports a
     * connection, and stopRawData returns at once if raw data was never started.
     */
    public void cleanUp() {
        if (isInConference()) {
            leave(false);
        }
        stopRawData();
    }

    /**
     * The three strings are read from joinContext by the SDKConfInterfaceHelper keys, and the
     * ConfMgr result is returned unchanged.
     */
    public int join(ParamsList joinContext) {
        return ConfMgr.getInstance().joinSession(joinContext.getString(SDKConfInterfaceHelper.KEY_SESSION_NAME), joinContext.getString(SDKConfInterfaceHelper.KEY_USER_NAME), joinContext.getString(SDKConfInterfaceHelper.KEY_PASSWORD));
    }

    public boolean canLeaveMeeting() {
        return isInConference();
    }

    public int leave(boolean end) {
        return ConfMgr.getInstance().leaveSession(end);
    }

    public boolean isInConference() {
        return ConfMgr.getInstance().isConfConnected();
    }

    /**
     * Null while not in a conference.
     */
    public RTCConfSessionInfo getSessionInfo() {
        ConfMgr confMgr = ConfMgr.getInstance();
        if (!confMgr.isConfConnected()) {
            return null;
        }
        RTCConfSessionInfo info = new RTCConfSessionInfo();
        info.sessionName = confMgr.getSessionName();
        info.sessionPassword = confMgr.getSessionPassword();
        // Every user is scanned with no early exit, so if several report isHost the last one wins,
        // and with none the host fields keep the defaults of a new RTCConfSessionInfo.
        for (int i = 0, count = confMgr.getUserCount(); i < count; i++) {
            CmmUser user = confMgr.getUserAt(i);
            if (user.isHost()) {
                // getNodeId returns a long that is narrowed to int here.
                info.sessionHostId = (int) user.getNodeId();
                info.sessionHostName = user.getScreenName();
            }
        }
        return info;
    }

    public int inputMeetingPassword(String password) {
        return ConfMgr.getInstance().inputPassword(password);
    }

    public int cancelInputPassword() {
        return ConfMgr.getInstance().cancelPassword();
    }

    /**
     * Returns 0 only when a share object exists and lockShare reports true; a missing share object
     * and a false result both give 1.
     */
    public int lockShare(boolean lock) {
        ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        return share != null && share.lockShare(lock) ? 0 : 1;
    }

    public boolean isShareLocked() {
        ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        // With no share object the share counts as unlocked.
        return share != null && share.isShareLocked();
    }

    public VideoSessionStatisticInfo getVideoStatisticInfo(int userId) {
        // Differs from getShareStatisticInfo(int) only in passing false instead of true as the
        // second argument to getStatistic.
        return toVideoStatistic(ConfMgr.getInstance().getVideoObj().getStatistic(userId, false));
    }

    public VideoSessionStatisticInfo getShareStatisticInfo(int userId) {
        return toVideoStatistic(ConfMgr.getInstance().getVideoObj().getStatistic(userId, true));
    }

    /**
     * The video the local user sends.
     */
    public VideoSessionStatisticInfo getVideoStatisticInfo() {
        return getVideoStatisticInfo(confUserHelper.getMyUserId());
    }

    /**
     * The share being shown in the session.
     */
    public VideoSessionStatisticInfo getShareStatisticInfo() {
        ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        // With no share object, user id 0 is queried.
        return getShareStatisticInfo(share == null ? 0 : (int) share.getActiveShareUserId());
    }

    public AudioSessionStatisticInfo getAudioStatisticInfo() {
        // Read by position: index 0 to frequency, 1 to blocksPerSecond, 2 to bytesPerBlock, so the
        // array needs at least three entries; null gives a null result.
        int[] figures = ConfMgr.getInstance().getAudioStatistic();
        if (figures == null) {
            return null;
        }
        AudioSessionStatisticInfo info = new AudioSessionStatisticInfo();
        info.frequency = figures[0];
        info.blocksPerSecond = figures[1];
        info.bytesPerBlock = figures[2];
        return info;
    }

    /**
     * Same positional layout with four entries: for {1280, 720, 30, 5} the result has width 1280,
     * height 720, fps 30 and bpf 5; a null array gives null.
     */
    private static VideoSessionStatisticInfo toVideoStatistic(int[] figures) {
        if (figures == null) {
            return null;
        }
        VideoSessionStatisticInfo info = new VideoSessionStatisticInfo();
        info.width = figures[0];
        info.height = figures[1];
        info.fps = figures[2];
        info.bpf = figures[3];
        return info;
    }

    public RTCConfUserHelper getConfUserHelper() {
        return confUserHelper;
    }

    public RTCConfAudioHelper getConfAudioHelper() {
        return confAudioHelper;
    }

    public RTCConfVideoHelper getConfVideoHelper() {
        return confVideoHelper;
    }

    public RTCConfSessionHelper getConfSessionHelper() {
        return confSessionHelper;
    }

    public RTCConfChatHelper getConfChatHelper() {
        return confChatHelper;
    }

    public RTCConfLiveStreamHelper getConfLiveStreamHelper() {
        return confLiveStreamHelper;
    }

    public RTCConfShareHelper getConfShareHelper() {
        return confShareHelper;
    }
}
