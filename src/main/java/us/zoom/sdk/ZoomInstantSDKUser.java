/*
 * Wraps one conference participant, identified by a node id and an optional CmmUser, and answers
 * identity, audio, video and share status, statistics and role questions by querying the
 * RTCConference singleton. Video and share canvases and raw-data pipes are created lazily per
 * user. Raw-data subscriptions live in one static map keyed by the caller's delegate and shared by
 * every user, each entry owning its own native raw-data delegate. The conference listener added by
 * both constructors resets the user when the meeting module unloads and, on leaving, unsubscribes
 * every tracked delegate and empties the map.
 */
package us.zoom.sdk;

import android.os.Handler;
import android.os.Looper;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import us.zoom.androidlib.util.Logger;
import us.zoom.internal.RTCConfSessionInfo;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.RTCVideoRawDataDelegate;
import us.zoom.internal.VideoSessionStatisticInfo;
import us.zoom.internal.audio.CmmAudioStatus;
import us.zoom.internal.user.CmmUser;
import us.zoom.internal.video.CmmVideoStatus;

public class ZoomInstantSDKUser {
    private static final String LOG_TAG = "ZoomInstantSDKUser";

    /**
     * Node id used by every conference lookup and by equals. It stays -1 only when built from a
     * null CmmUser; 0 marks a user not yet bound, which fillMyUser fills in and which isSameUser
     * treats as the local user.
     */
    private int nodeId = -1;
    private CmmUser cmmUser;

    private ZoomInstantSDKRawDataPipe videoPipe;
    private ZoomInstantSDKRawDataPipe sharePipe;
    private ZoomInstantSDKVideoCanvas videoCanvas;
    private ZoomInstantSDKVideoCanvas shareCanvas;
    /**
     * Static, so one delegate can hold only one subscription at a time across all users, and any
     * user's leave handler clears the entries of every user.
     */
    private static Map<ZoomInstantSDKRawDataPipeDelegate, RawDataDelegateItem> delegateItems = new HashMap<>();
    /**
     * Bound to the looper of the thread that builds the user; unsubscribeRawData posts its
     * deferred native releases here.
     */
    private Handler handler = new Handler(Looper.myLooper());
    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener confEventListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public final void onPrepareUnloadMeetingModule() {
            // Same reset as clearUser: getters then fall back to their defaults and fillMyUser may
            // bind the user again.
            cmmUser = null;
            nodeId = 0;
        }

        @Override
        public final void onConfLeave() {
            RTCConference conf;
            // Unregisters first so this handler runs once per leave.
            RTCConferenceEventUI.getInstance().removeListener(confEventListener);
            if ((conf = RTCConference.getInstance()) == null) {
                return;
            }
            // Each entry is unsubscribed from the helper that matches its kind, share or video.
            for (RawDataDelegateItem item : delegateItems.values()) {
                if (item.isShare) {
                    conf.getShareRawDataHelper().unSubscribe(item.userId, item.rtcDelegate.getRecevHandle());
                } else {
                    conf.getVideoRawDataHelper().unSubscribe(item.userId, item.rtcDelegate.getRecevHandle());
                }
                // The native delegate is released right away only when the video helper reports
                // the handle is no longer in use (query result 0).
                if (RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(item.rtcDelegate.getRecevHandle()) == 0) {
                    item.rtcDelegate.release();
                }
            }
            // Emptied so a later subscribe starts with no stale entries.
            delegateItems.clear();
        }
    };

    ZoomInstantSDKUser(CmmUser cmmUser) {
        this.cmmUser = cmmUser;
        if (cmmUser != null) {
            // The native node id is a long and is narrowed to int here.
            nodeId = (int) cmmUser.getNodeId();
        }
        RTCConferenceEventUI.getInstance().addListener(confEventListener);
    }

    /**
     * Placeholder with node id 0, to be bound to the local user later by fillMyUser.
     */
    ZoomInstantSDKUser() {
        nodeId = 0;
        RTCConferenceEventUI.getInstance().addListener(confEventListener);
    }

    public String getUserId() {
        // Works from nodeId alone, so it does not need a CmmUser.
        return RTCConference.getInstance().getConfUserHelper().getGuIdByUserId(nodeId);
    }

    public String getCustomIdentity() {
        if (cmmUser == null) {
            return "";
        }
        return cmmUser.getParticipantID();
    }

    public String getUserName() {
        if (cmmUser == null) {
            return "";
        }
        return cmmUser.getScreenName();
    }

    public ZoomInstantSDKVideoStatus getVideoStatus() {
        if (cmmUser == null) {
            // With no CmmUser, reports a device present and video on rather than null; a CmmUser
            // without a video status object yields null.
            return new ZoomInstantSDKVideoStatus(true, true);
        }
        ZoomInstantSDKVideoStatus status = null;
        CmmVideoStatus videoStatusObj;
        if ((videoStatusObj = cmmUser.getVideoStatusObj()) != null) {
            status = new ZoomInstantSDKVideoStatus(videoStatusObj.getIsSource(), videoStatusObj.getIsSending());
        }
        return status;
    }

    public ZoomInstantSDKAudioStatus getAudioStatus() {
        if (cmmUser == null) {
            // Default when unbound: audio type None, muted, not talking.
            return new ZoomInstantSDKAudioStatus(ZoomInstantSDKAudioStatus.ZoomInstantSDKAudioType.ZoomInstantSDKAudioType_None, true, false);
        }
        ZoomInstantSDKAudioStatus status = null;
        CmmAudioStatus audioStatusObj;
        if ((audioStatusObj = cmmUser.getAudioStatusObj()) != null) {
            long audiotype = audioStatusObj.getAudiotype();
            ZoomInstantSDKAudioStatus.ZoomInstantSDKAudioType type = ZoomInstantSDKAudioStatus.ZoomInstantSDKAudioType.ZoomInstantSDKAudioType_None;
            // Only native audio type 0 maps to VOIP; any other value is reported as None.
            if (audiotype == 0) {
                type = ZoomInstantSDKAudioStatus.ZoomInstantSDKAudioType.ZoomInstantSDKAudioType_VOIP;
            }
            status = new ZoomInstantSDKAudioStatus(type, audioStatusObj.getIsMuted(), audioStatusObj.getIsTalking());

        }
        return status;
    }

    public ZoomInstantSDKShareStatus getShareStatus() {
        if (cmmUser == null) {
            return ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_None;
        }
        ZoomInstantSDKShareStatus status = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_None;
        // Reads the conference-wide share session state, not a per-user one. Codes 0 to 4 map to
        // None, Start, Pause, Resume and Stop; any other code leaves None.
        switch (RTCConference.getInstance().getConfSessionHelper().getShareSessionMgr().getShareStatus()) {
            case 0:
                status = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_None;
                break;
            case 1:
                status = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_Start;
                break;
            case 2:
                status = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_Pause;
                break;
            case 3:
                status = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_Resume;
                break;
            case 4:
                status = ZoomInstantSDKShareStatus.ZoomInstantSDKShareStatus_Stop;
            default:
                break;
        }
        return status;
    }

    public ZoomInstantSDKRawDataPipe getVideoPipe() {
        // Created on first call and then reused; RawDataPipeImpl tells video from share by
        // comparing itself with sharePipe, and VideoCanvasImpl does the same with shareCanvas.
        if (videoPipe == null) {
            videoPipe = new RawDataPipeImpl();
        }
        return videoPipe;
    }

    public ZoomInstantSDKRawDataPipe getSharePipe() {
        if (sharePipe == null) {
            sharePipe = new RawDataPipeImpl();
        }
        return sharePipe;
    }

    public ZoomInstantSDKVideoCanvas getVideoCanvas() {
        if (videoCanvas == null) {
            videoCanvas = new VideoCanvasImpl();
        }
        return videoCanvas;
    }

    public ZoomInstantSDKVideoCanvas getShareCanvas() {
        if (shareCanvas == null) {
            shareCanvas = new VideoCanvasImpl();
        }
        return shareCanvas;
    }

    // Offsets a non-zero native result by 6000; zero is passed through.
    private static int toSdkError(int nativeResult) {
        // Keeps 0 as the success value that subscribeRawData checks; a native 5 would come back as
        // 6005.
        if (nativeResult == 0) {
            return nativeResult;
        }
        return 6000 + nativeResult;
    }

    /**
     * True only when a conference is running, session info exists, a host id is set and it equals
     * this user's node id.
     */
    public boolean isHost() {
        if (null == RTCConference.getInstance()) {
            return false;
        }
        if (!RTCConference.getInstance().isInConference()) {
            return false;
        }
        RTCConfSessionInfo sessionInfo;
        if ((sessionInfo = RTCConference.getInstance().getSessionInfo()) == null) {
            return false;
        }

        // A host id of 0 means no host is known, and this check also stops an unbound user with
        // node id 0 from matching it.
        if (sessionInfo.sessionHostId == 0) {
            return false;
        }

        if (nodeId == sessionInfo.sessionHostId) {
            return true;
        }

        return false;
    }

    public boolean isManager() {
        if (null == RTCConference.getInstance()) {
            return false;
        }
        if (!RTCConference.getInstance().isInConference()) {
            return false;
        }

        CmmUser cmmUser;
        // Fetches a fresh CmmUser for the node id instead of the cached field, so the current
        // co-host flag is used even when this wrapper holds no CmmUser.
        if ((cmmUser = RTCConference.getInstance().getConfUserHelper().getCmmUser(nodeId)) == null) {
            return false;
        }

        return cmmUser.isCoHost();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ZoomInstantSDKUser user = (ZoomInstantSDKUser) o;
        // Equality rests on node id alone, so two wrappers for the same participant are equal;
        // hashCode hashes the same field.
        if (nodeId == user.nodeId) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Objects.hash(nodeId);
    }

    public ZoomInstantSDKVideoStatisticInfo getVideoStatisticInfo() {

        if (cmmUser == null) {
            // Unbound users get all-zero stats; a missing conference or missing statistics give
            // null instead.
            return new ZoomInstantSDKVideoStatisticInfo(0, 0, 0, 0);
        } else {
            if (null == RTCConference.getInstance()) {
                return null;
            }
            VideoSessionStatisticInfo videoStatisticInfo;
            if ((videoStatisticInfo = RTCConference.getInstance().getVideoStatisticInfo(nodeId)) == null) {
                return null;
            } else {
                int width = videoStatisticInfo.width;
                int height = videoStatisticInfo.height;
                int currentRotation;
                // For the local user, when the current rotation is 1 or 3, width and height are
                // swapped; for example 640x360 stats are reported as 360x640.
                if (RTCConference.getInstance().getConfUserHelper().isMySelf(nodeId) && ((currentRotation = RTCConference.getInstance().getConfSessionHelper().getVideoSessionMgr().getCurrentRotation()) == 1 || currentRotation == 3)) {
                    width = videoStatisticInfo.height;
                    height = videoStatisticInfo.width;
                }
                return new ZoomInstantSDKVideoStatisticInfo(width, height, videoStatisticInfo.fps, videoStatisticInfo.bpf);
            }
        }

    }

    public ZoomInstantSDKShareStatisticInfo getShareStatisticInfo() {
        if (null == RTCConference.getInstance()) {
            return null;
        }
        VideoSessionStatisticInfo shareStatisticInfo;
        // Unlike video stats, this does not check for a CmmUser; it asks the conference by node id
        // directly.
        if ((shareStatisticInfo = RTCConference.getInstance().getShareStatisticInfo(nodeId)) == null) {
            return null;
        }

        return new ZoomInstantSDKShareStatisticInfo(shareStatisticInfo.width, shareStatisticInfo.height, shareStatisticInfo.fps, shareStatisticInfo.bpf);
    }

    private class RawDataPipeBase {
        /**
         * True when the ids match, or when the first id is 0 and the second is the local user's
         * id, so an entry recorded with id 0 counts as the local user.
         */
        private boolean isSameUser(int nodeId, int userId) {
            if (nodeId == userId) {
                return true;
            }
            if (nodeId == 0 && RTCConference.getInstance().getConfUserHelper().getMyUserId() == userId) {
                return true;
            }
            return false;
        }

        /**
         * A delegate already mapped to the same kind and user is reused with its new resolution;
         * one mapped to another kind or user is unsubscribed first, and a fresh item with a new
         * native delegate is built. The item then subscribes through the share or video helper
         * with the resolution code and its receive handle, and is stored only on a 0 result. For
         * example, moving a delegate from 360P to 720P on the same user reuses the item and
         * resubscribes with code 3.
         */
        protected final int subscribeRawData(ZoomInstantSDKVideoResolution resolution, ZoomInstantSDKRawDataPipeDelegate delegate, boolean isShareRawData) {
            RawDataDelegateItem item = null;
            RawDataDelegateItem existing;
            if ((existing = delegateItems.get(delegate)) != null) {
                if (existing.isShare == isShareRawData) {
                    if (isSameUser(existing.userId, nodeId)) {
                        Logger.debug(LOG_TAG, "change resolution  :" + existing + "  to resolution:" + resolution);
                        existing.resolution = resolution;
                        item = existing;
                    } else {
                        unsubscribeRawData(delegate);
                    }
                } else {
                    unsubscribeRawData(delegate);
                }
            }
            if (item == null) {
                item = new RawDataDelegateItem(delegate, resolution, isShareRawData, nodeId);
            }
            RTCConference instance = RTCConference.getInstance();
            int value = item.resolution.getValue();
            int subscribeRet;
            if (isShareRawData) {
                subscribeRet = instance.getShareRawDataHelper().subscribe(item.userId, value, item.rtcDelegate.getRecevHandle());
            } else {
                subscribeRet = instance.getVideoRawDataHelper().subscribe(item.userId, value, item.rtcDelegate.getRecevHandle());
            }
            int ret = toSdkError(subscribeRet);
            if (ret == 0) {
                delegateItems.put(item.sdkDelegate, item);
            } else {
                Logger.debug(LOG_TAG, "subscribe error :" + item + " ret=" + ret);
            }
            Logger.info(LOG_TAG, "subscribe :" + item + " ret=" + ret);
            return ret;
        }

        protected final int unsubscribeRawData(ZoomInstantSDKRawDataPipeDelegate delegate) {
            RTCConference instance;
            // Returns 3 when there is no conference or no delegate, and 1 when the delegate is not
            // tracked; other results come straight from the helper and are not offset by
            // toSdkError.
            if ((instance = RTCConference.getInstance()) == null || delegate == null || null == delegateItems) {
                return 3;
            }
            RawDataDelegateItem item;
            if ((item = delegateItems.get(delegate)) == null) {
                return 1;
            }

            final RTCVideoRawDataDelegate rtcDelegate;
            int result;
            if (item.isShare) {
                result = instance.getShareRawDataHelper().unSubscribe(item.userId, (rtcDelegate = item.rtcDelegate).getRecevHandle());
            } else {
                result = instance.getVideoRawDataHelper().unSubscribe(item.userId, (rtcDelegate = item.rtcDelegate).getRecevHandle());
            }
            int queryByHandle;
            if (result == 0) {
                // Only when the video helper reports the handle unused is the entry dropped;
                // otherwise it stays mapped and the query result is logged.
                if ((queryByHandle = RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(rtcDelegate.getRecevHandle())) == 0) {
                    delegateItems.remove(delegate);
                    // Release the native delegate shortly after unsubscribing.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            rtcDelegate.release();
                        }
                    }, 100);
                } else {
                    Logger.info(LOG_TAG, "unsubscribe :" + item + " type=" + queryByHandle);
                }
            }
            Logger.info(LOG_TAG, "unsubscribe :" + item + " ret=" + result);
            return result;
        }
    }

    /**
     * Attaches this user's video or share stream to a view and remembers whether that last
     * succeeded.
     */
    private final class VideoCanvasImpl implements ZoomInstantSDKVideoCanvas {
        private boolean subscribed;

        private VideoCanvasImpl() {
            this.subscribed = false;
        }

        @Override
        public final int subscribe(ZoomInstantSDKVideoView videoView, ZoomInstantSDKVideoAspect aspect) {
            boolean isShare = false;
            if (null != shareCanvas && shareCanvas == this) {
                isShare = true;
            }
            // A second subscribe first calls unSubscribe on the view passed in.
            if (subscribed) {
                unSubscribe(videoView);
            }
            videoView.setVideoAspectMode(aspect);
            int ret;
            // Channel 1 requests share, 0 requests video; the flag is set only on a 0 result.
            if ((ret = videoView.subscribeVideo(nodeId, isShare ? 1 : 0)) == 0) {
                subscribed = true;
            }
            return ret;
        }

        @Override
        public final int unSubscribe(ZoomInstantSDKVideoView videoView) {
            // The flag is cleared before the view call, whatever that call returns.
            subscribed = false;
            return videoView.unSubscribeVideo();
        }
    }

    private final class RawDataPipeImpl extends RawDataPipeBase implements ZoomInstantSDKRawDataPipe {
        private RawDataPipeImpl() {
            super();
        }

        @Override
        public final int subscribe(ZoomInstantSDKVideoResolution resolution, ZoomInstantSDKRawDataPipeDelegate delegate) {
            // Identity with the lazily built sharePipe picks share data; any other pipe requests
            // video.
            boolean isShare = null != sharePipe && sharePipe == this;
            return subscribeRawData(resolution, delegate, isShare);
        }

        @Override
        public final int unSubscribe(ZoomInstantSDKRawDataPipeDelegate delegate) {
            return unsubscribeRawData(delegate);
        }
    }

    protected final void fillMyUser() {
        CmmUser myUser;
        // Acts only on a placeholder with no CmmUser and node id 0; a user left at -1 is never
        // filled.
        if (cmmUser != null || nodeId != 0) {
            return;
        }
        if ((myUser = RTCConference.getInstance().getConfUserHelper().getMyUser()) == null) {
            return;
        }
        // Binds both the CmmUser and its node id to the local user, when one exists.
        nodeId = (int) (cmmUser = myUser).getNodeId();
    }

    protected final void clearUser() {
        // Same reset as the unload callback.
        cmmUser = null;
        nodeId = 0;
    }

    /**
     * Pairs the caller's delegate with a native raw-data delegate whose listener forwards status
     * changes and frames to it.
     */
    private final class RawDataDelegateItem {
        ZoomInstantSDKRawDataPipeDelegate sdkDelegate;
        ZoomInstantSDKVideoResolution resolution;
        RTCVideoRawDataDelegate rtcDelegate;
        /**
         * Video and share on/off events both map to RawData_On or RawData_Off, and frames of
         * either kind are wrapped in a ZoomInstantSDKVideoRawData carrying the native ref.
         */
        private RTCVideoRawDataDelegate.RTCVideoRawDataListener rtcListener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
            @Override
            public final void onSubscribedVideoUserDataOn() {
                if (null != sdkDelegate) {
                    sdkDelegate.onRawDataStatusChanged(ZoomInstantSDKRawDataPipeDelegate.RawDataStatus.RawData_On);
                }
            }

            @Override
            public final void onSubscribedVideoUserDataOff() {
                if (null != sdkDelegate) {
                    sdkDelegate.onRawDataStatusChanged(ZoomInstantSDKRawDataPipeDelegate.RawDataStatus.RawData_Off);
                }
            }

            @Override
            public final void onSubscribedShareUserDataOff() {
                if (null != sdkDelegate) {
                    sdkDelegate.onRawDataStatusChanged(ZoomInstantSDKRawDataPipeDelegate.RawDataStatus.RawData_Off);
                }
            }

            @Override
            public final void onSubscribedShareUserDataOn() {
                if (null != sdkDelegate) {
                    sdkDelegate.onRawDataStatusChanged(ZoomInstantSDKRawDataPipeDelegate.RawDataStatus.RawData_On);
                }
            }

            @Override
            public final void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean limited, int streamWidth, int streamHeight, int rotation, long ref) {
                if (null != sdkDelegate) {
                    sdkDelegate.onRawDataFrameReceived(new ZoomInstantSDKVideoRawData(yBuffer, uBuffer, vBuffer, limited, streamWidth, streamHeight, rotation, ref));
                }
            }

            @Override
            public final void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean limited, int streamWidth, int streamHeight, int rotation, long ref) {
                if (null != sdkDelegate) {
                    sdkDelegate.onRawDataFrameReceived(new ZoomInstantSDKVideoRawData(yBuffer, uBuffer, vBuffer, limited, streamWidth, streamHeight, rotation, ref));
                }
            }
        };
        /**
         * Chooses the share helper over the video helper for subscribe and unsubscribe.
         */
        boolean isShare = false;
        /**
         * Node id the subscription targets, fixed when the item is built.
         */
        private int userId;

        RawDataDelegateItem(ZoomInstantSDKRawDataPipeDelegate sdkDelegate, ZoomInstantSDKVideoResolution resolution, boolean isShare, int userId) {
            this.sdkDelegate = sdkDelegate;
            // Each item builds its own native delegate; its receive handle identifies this
            // subscription to the helpers.
            rtcDelegate = new RTCVideoRawDataDelegate(rtcListener);
            this.isShare = isShare;
            this.resolution = resolution;
            this.userId = userId;
        }

        @Override
        public final String toString() {
            return "RawDataDelegateItem{sdkDelegate=@" + Integer.toHexString(sdkDelegate.hashCode()) + ", rtcDelegate=" + rtcDelegate + ", size=" + resolution.getValue() + ", receive=" + rtcDelegate.getRecevHandle() + ", isShare=" + isShare + ", userId=" + userId + '}';
        }

    }
}
