/*
 * Manages the render units of one render group on a GL surface, along with the pan and zoom state
 * of a shared-screen unit inside it. Callers register preview, active, attendee and share unit
 * infos. Each is stored, but is forwarded to VideoRenderManager only once the surface has a size
 * and the group exists; otherwise attachAllUnits replays them from onSurfaceChanged.
 * ensureRenderer registers this object with SdkConfUIBridge, so conference and user status
 * callbacks arrive only after a group is created, and user-video refreshes are queued until the
 * surface is ready. Gesture handlers change mScale and mContentX/Y, which clampContentPosition
 * bounds and notifyContentChanged pushes to the render manager and the ShareViewListener.
 */
package us.zoom.sdk;

import android.graphics.PointF;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import com.belrozo.nydus.VideoSize;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfAppProtos;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.RendererUnitInfo;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.ShareSessionMgr;
import com.belrozo.videobox.sdk.ShareViewListener;
import com.belrozo.videobox.sdk.VideoRenderManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.utils.ZmUIUtils;
import us.zoom.sdk.MobileRTCVideoView.GLRenderer;

/**
 * One renderer per GLRenderer host. The group index taken from the host keys every
 * VideoRenderManager call, so all units added here land in that one group.
 */
final class ShareVideoRenderer extends SdkConfUIBridge.SimpleSDKConfUIListener implements MobileRTCVideoViewManager {
    private final static String TAG = MobileRTCVideoView.class.getSimpleName();
    /**
     * Upper bound returned by getZoomLevelCount, which also returns it when the source size is
     * still unknown.
     */
    private static final int MAX_ZOOM_STEPS = 3;
    /**
     * Fling speed cap in dp; onFling converts it to pixels with dip2px before clamping.
     */
    private final static int MAX_FLING_VELOCITY_DP = 1500;
    private GLRenderer mRendererHost;
    private int mSurfaceWidth = 0;
    private int mSurfaceHeight = 0;
    private int mGroupIndex = 0;
    private ShareViewListener mShareViewListener;
    private MobileRTCRenderInfo mShareRenderInfo;
    /**
     * Zero means no share unit id; attachShareUnit adds nothing to the render manager while it is
     * zero.
     */
    private long mShareUnitId = 0;
    private MobileRTCVideoUnitRenderInfo mPreviewUnitInfo;
    private MobileRTCVideoUnitRenderInfo mActiveUnitInfo;
    private Map<Long, MobileRTCVideoUnitRenderInfo> mAttendeeUnitInfo = new HashMap<>();
    /**
     * Last rectangle produced by computeShareUnitInfo, in surface pixels. Its left/top and
     * width/height are read by the coordinate conversions, clamping and fling bounds.
     */
    private RendererUnitInfo mShareUnitInfo;
    /**
     * Source resolution of the shared content. It stays null until onShareDataSizeChanged sees a
     * non-zero size, and it is reset when the share unit is removed.
     */
    private VideoSize mShareVideoSize;
    /**
     * Becomes true only on the first onSurfaceChanged with positive sizes; it gates every forward
     * to the render manager and the choice between running and queuing refreshes.
     */
    private boolean mIsSurfaceReady = false;
    /**
     * Refresh tasks built by runOrQueue before the surface is ready; they are run and cleared on
     * the first size.
     */
    private LinkedList<Runnable> mPendingRunnables = new LinkedList<Runnable>();

    /**
     * Multiplier from source pixels to view pixels. It starts at 0, which isFitScale treats as
     * fit, until resetToFit or a zoom sets it.
     */
    private double mScale = 0;
    /**
     * Offset of the scaled content's top-left corner from the share unit's top-left. After
     * clamping it lies between unit size minus content size and 0 when the content is larger than
     * the unit.
     */
    private float mContentX = 0;
    private float mContentY = 0;
    /**
     * Size of the scaled content, sent with the offsets to setShareDestArea.
     */
    private float mScaleWidth = 0;
    private float mScaleHeight = 0;
    private Scroller mScroller;
    /**
     * Bound to the looper of the constructing thread; fling frames are posted here.
     */
    private Handler mHandler = new Handler();
    /**
     * Set by handleShareReceivingStatus; scroll and fling input does nothing to the content while
     * it is false.
     */
    private boolean mIsShareReceiving = false;
    /**
     * Set by onScroll and cleared when a fling starts. A pending fling frame stops as soon as a
     * scroll sets it again.
     */
    private boolean mIsScrolling = false;
    private boolean mIsTouch;
    private boolean mIsScrolled;
    private boolean mIsFitToView = true;
    /**
     * When true, onScroll consumes exactly one event without moving content and then clears the
     * flag.
     */
    private boolean mSkipNextScroll = false;

    public ShareVideoRenderer(GLRenderer rendererHost, ShareViewListener viewListener){
        // Factor 1.0 gives the standard ease-out curve for fling deceleration.
        DecelerateInterpolator interpolator = new DecelerateInterpolator(1.0f);
        mScroller = new Scroller(VideoBoxApplication.getInstance(), interpolator);
        mRendererHost = rendererHost;
        // Fixed at construction, so this renderer always addresses the same group.
        mGroupIndex = rendererHost.getGroupIndex();
        mShareViewListener = viewListener;
    }

    /**
     * Called on the first surface size to replay every stored unit into the render manager. It
     * returns before ensureRenderer when nothing is stored, so an empty view creates no group. The
     * share unit goes last because its rectangle depends on the surface size just recorded.
     */
    private void attachAllUnits() {
        if (mPreviewUnitInfo == null && mActiveUnitInfo == null && mShareRenderInfo == null && mAttendeeUnitInfo.size() == 0) {
            return;
        }
        if(!ensureRenderer()) {
            return;
        }
        if (mPreviewUnitInfo != null) {
            VideoRenderManager.getInstance().addPreviewUnit(mPreviewUnitInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex);
        }
        if (mActiveUnitInfo != null) {
            VideoRenderManager.getInstance().addActiveUnit(mActiveUnitInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex);
        }
        for (Map.Entry<Long, MobileRTCVideoUnitRenderInfo> e : mAttendeeUnitInfo.entrySet()) {
            long userId = e.getKey();
            MobileRTCVideoUnitRenderInfo unitRenderInfo = e.getValue();
            VideoRenderManager.getInstance().addAttendeeUnit(unitRenderInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex, userId);
        }
        if (mShareRenderInfo != null) {
            attachShareUnit(mShareUnitId, mShareRenderInfo);
        }
    }

    /**
     * Called after a resize to push each stored unit again with the new surface size. The share
     * rectangle is recomputed rather than reused because its fit and centering depend on the view
     * size.
     */
    private void updateAllUnits() {
        if (mPreviewUnitInfo != null) {
            VideoRenderManager.getInstance().updatePreviewUnit(mPreviewUnitInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex);
        }
        if (mActiveUnitInfo != null) {
            VideoRenderManager.getInstance().updateActiveUnit(mActiveUnitInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex);
        }
        for (Map.Entry<Long, MobileRTCVideoUnitRenderInfo> e : mAttendeeUnitInfo.entrySet()) {
            long userId = e.getKey();
            MobileRTCVideoUnitRenderInfo unitRenderInfo = e.getValue();
            VideoRenderManager.getInstance().updateAttendeeUnit(unitRenderInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex, userId);
        }
        if (mShareRenderInfo != null) {
            VideoRenderManager.getInstance().updateShareUnit(computeShareUnitInfo(), mSurfaceWidth, mSurfaceHeight, mGroupIndex);
        }
    }

    /**
     * Only one preview unit per view: a second add returns false without replacing the first. The
     * info is stored even when the surface is not ready, and it still returns true; attachAllUnits
     * forwards it later.
     */
    @Override
    public final boolean addPreviewVideoUnit(MobileRTCVideoUnitRenderInfo unitRenderInfo) {

        if (unitRenderInfo == null) {
            return false;
        }

        if (mPreviewUnitInfo != null) {
            return false;
        }

        mPreviewUnitInfo = unitRenderInfo;
        // The first add on a ready surface creates the group lazily through ensureRenderer.
        if (mIsSurfaceReady && ensureRenderer()) {
            VideoRenderManager.getInstance().addPreviewUnit(mPreviewUnitInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex);
        }

        return true;
    }

    /**
     * Ignored unless a preview was added before, so update cannot create a unit.
     */
    @Override
    public final void updatePreviewVideoUnit(MobileRTCVideoUnitRenderInfo unitRenderInfo) {
        if (unitRenderInfo == null) {
            return;
        }

        if (mPreviewUnitInfo == null) {
            return;
        }

        mPreviewUnitInfo = unitRenderInfo;
        if (mIsSurfaceReady && ensureRenderer()) {
            VideoRenderManager.getInstance().updatePreviewUnit(mPreviewUnitInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex);
        }
    }

    /**
     * The render manager is called only if a preview was stored; the field is cleared either way.
     */
    @Override
    public final void removePreviewVideoUnit() {
        if (mPreviewUnitInfo != null) {
            VideoRenderManager.getInstance().removePreviewUnit(mGroupIndex);
        }
        mPreviewUnitInfo = null;
    }

    /**
     * Rejected unless isConfActive(false) holds. As with the preview unit, one active unit at
     * most, stored even before the surface is ready.
     */
    @Override
    public final boolean addActiveVideoUnit(MobileRTCVideoUnitRenderInfo unitRenderInfo) {
        if (!MeetingStateHelper.isConfActive(false)) {
            return false;
        }

        if (unitRenderInfo == null) {
            return false;
        }

        if (mActiveUnitInfo != null) {
            return false;
        }

        mActiveUnitInfo = unitRenderInfo;
        if (mIsSurfaceReady && ensureRenderer()) {
            VideoRenderManager.getInstance().addActiveUnit(mActiveUnitInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex);
        }

        return true;
    }

    /**
     * Same preconditions as the add, plus an existing active unit; otherwise the call does
     * nothing.
     */
    @Override
    public final void updateActiveVideoUnit(MobileRTCVideoUnitRenderInfo unitRenderInfo) {
        if (!MeetingStateHelper.isConfActive(false)) {
            return;
        }

        if (unitRenderInfo == null) {
            return;
        }

        if (mActiveUnitInfo == null) {
            return;
        }

        mActiveUnitInfo = unitRenderInfo;
        if (mIsSurfaceReady && ensureRenderer()) {
            VideoRenderManager.getInstance().updateActiveUnit(unitRenderInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex);
        }
    }

    @Override
    public final void removeActiveVideoUnit() {
        if (mActiveUnitInfo != null) {
            VideoRenderManager.getInstance().removeActiveUnit(mGroupIndex);
        }
        mActiveUnitInfo = null;
    }

    /**
     * Requires isConfActive(true) and not webinar view-only mode. One unit per user id; a
     * duplicate id returns false and keeps the earlier info.
     */
    @Override
    public final boolean addAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo unitRenderInfo) {
        if (!MeetingStateHelper.isConfActive(true) || MeetingStateHelper.isWebinarViewOnly()) {
            return false;
        }

        if (unitRenderInfo == null) {
            return false;
        }

        if (mAttendeeUnitInfo.containsKey(userId)) {
            return false;
        }

        mAttendeeUnitInfo.put(userId, unitRenderInfo);

        if (mIsSurfaceReady && ensureRenderer()) {
            VideoRenderManager.getInstance().addAttendeeUnit(mAttendeeUnitInfo.get(userId), mSurfaceWidth, mSurfaceHeight, mGroupIndex, userId);
        }

        return true;
    }

    /**
     * Only replaces the info of a user id already present; unknown ids are ignored rather than
     * added.
     */
    @Override
    public final void updateAttendeeVideoUnit(long userId, MobileRTCVideoUnitRenderInfo unitRenderInfo) {
        if (!MeetingStateHelper.isConfActive(true)) {
            return;
        }

        if (unitRenderInfo == null) {
            return;
        }

        if (!mAttendeeUnitInfo.containsKey(userId)) {
            return;
        }

        mAttendeeUnitInfo.put(userId, unitRenderInfo);
        if (mIsSurfaceReady) {
            VideoRenderManager.getInstance().updateAttendeeUnit(unitRenderInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex, userId);
        }
    }

    @Override
    public final void removeAttendeeVideoUnit(long userId) {
        // The render manager is told only for known ids, so removing an unknown user is a no-op.
        if (mAttendeeUnitInfo.containsKey(userId)) {
            VideoRenderManager.getInstance().removeAttendeeUnit(userId, mGroupIndex);
            mAttendeeUnitInfo.remove(userId);
        }
    }

    @Override
    public final void removeAllAttendeeVideoUnit() {
        // Clears the render manager's attendee units even if none are stored here.
        VideoRenderManager.getInstance().removeAllAttendeeUnits(mGroupIndex);
        mAttendeeUnitInfo.clear();
    }

    /**
     * Rejected in silent mode, for null info, or when a share unit is already stored. The id is
     * kept with the info so attachAllUnits can add the unit after the surface appears.
     */
    @Override
    public final boolean addShareVideoUnit(long shareUnitId,MobileRTCRenderInfo shareRenderInfo) {

        if (MeetingStateHelper.isInSilentMode()) {
            return false;
        }

        if (shareRenderInfo== null) {
            return false;
        }

        if (mShareRenderInfo != null) {
            return false;
        }

        mShareRenderInfo = shareRenderInfo;
        mShareUnitId = shareUnitId;
        if(mIsSurfaceReady && ensureRenderer()){
            attachShareUnit(shareUnitId, shareRenderInfo);
        }

        return true;
    }

    /**
     * Computes the share rectangle, using a 16:9 placeholder until a resolution is known, and adds
     * the unit. When the render manager returns an id other than -1, the listener first gets the
     * share id, then the rectangle and the new unit id.
     */
    private void attachShareUnit(long shareUnitId, MobileRTCRenderInfo shareRenderInfo){
        if (shareRenderInfo == null) {
            return;
        }
        RendererUnitInfo shareUnitInfo = computeShareUnitInfo();
        if (shareUnitInfo != null && shareUnitId != 0) {

            long unitId = VideoRenderManager.getInstance().addShareUnit(shareUnitInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex, shareUnitId);
            if (unitId != -1) {
                mShareViewListener.onShareUnitCreated(shareUnitId);
                mShareViewListener.onUpdateUnitShare(mShareUnitInfo, unitId);
            }
        }
    }

    /**
     * Replaces the percent layout of an existing share unit and recomputes its rectangle, since
     * the view area derives from those percents.
     */
    @Override
    public final void updateShareVideoUnit(MobileRTCRenderInfo shareRenderInfo) {
        if (shareRenderInfo == null) {
            return;
        }

        if (mShareRenderInfo == null) {
            return;
        }

        mShareRenderInfo = shareRenderInfo;
        if(mIsSurfaceReady && ensureRenderer()){
            updateShareUnit();
        }
    }


    /**
     * A missing or zero resolution falls back to 16:9, so a rectangle exists before the first real
     * size arrives. The result is cached in mShareUnitInfo because the conversions read it.
     */
    private RendererUnitInfo computeShareUnitInfo() {
        VideoSize videoSize = mShareVideoSize;
        if (videoSize == null || videoSize.width == 0 || videoSize.height == 0) {
            videoSize = new VideoSize(16, 9);
        }
        mShareUnitInfo = computeRendererUnitInfo(videoSize);
        return mShareUnitInfo;
    }

    /**
     * Fit mode letterboxes the source inside the view area. Example: view 1000x500 and source
     * 1920x1080; 1000*1080 = 1,080,000 > 500*1920 = 960,000, so height 500, width 500*1920/1080 =
     * 888, x = (1000-888)/2 = 56. Otherwise the rectangle is the scaled content clipped to the
     * view and centered on any axis where it is smaller.
     */
    private RendererUnitInfo computeRendererUnitInfo(VideoSize videoSize) {
        int videoWidth = videoSize.width;
        int videoHeight = videoSize.height;
        if (videoWidth == 0 || videoHeight == 0) {
            return null;
        }

        int x = 0, y = 0, width = 0, height = 0;

        int viewWidth = getViewWidth();
        int viewHeight = getViewHeight();
        // Fit layout is used only if the fit flag is set and mScale is within 0.01 of the fit
        // scale.
        if (mIsFitToView  && Math.abs(mScale - getFitScale()) < 0.01) {
            if (viewWidth * videoHeight > viewHeight * videoWidth) {
                x = 0;
                width = viewHeight * videoWidth / videoHeight;
                height = viewHeight;
                x = (viewWidth - width) / 2;
                y = 0;
            } else {
                x = 0;
                y = 0;
                width = viewWidth;
                height = viewWidth * videoHeight / videoWidth;
                y = (viewHeight - height) / 2;
            }
        } else {
            // Each axis is handled separately. At mScale 2 a 1920-pixel-wide source gives 3840 >
            // 1000, so width is 1000 at x 0, while a small height stays centered.
            float scaleWidth = (float) (videoWidth * mScale);
            float scaleHeight = (float) (videoHeight * mScale);
            if(scaleWidth > viewWidth){
                width = viewWidth;
                x = 0;
            } else {
                width = (int) scaleWidth;
                x = (viewWidth - width) / 2;
            }
            if (scaleHeight > viewHeight) {
                height = viewHeight;
                y = 0;
            } else {
                height = (int) scaleHeight;
                y = (viewHeight - height) / 2;
            }
        }

        // Shifts the rectangle by the view area's origin. Example: xPercent 50 on a 2000-pixel
        // surface adds 1000 to x.
        return new RendererUnitInfo(x + mShareRenderInfo.xPercent * mSurfaceWidth / 100, y + mShareRenderInfo.yPercent * mSurfaceHeight / 100, width, height);
    }

    /**
     * The render unit is removed unconditionally, but the listener hears of it only if a share was
     * stored. Clearing the size makes the next share's first resolution take the first-size
     * reset-to-fit path.
     */
    @Override
    public final void removeShareVideoUnit() {
        VideoRenderManager.getInstance().removeShareUnit(mGroupIndex);
        if (mShareRenderInfo != null) {
            mShareViewListener.onShareUnitDestoryed();
            mShareRenderInfo = null;
        }
        mShareVideoSize = null;
    }

    /**
     * Stored infos are cleared after the group's units are removed, so a later surface change has
     * nothing to replay.
     */
    @Override
    public final void removeAllVideoUnits() {
        VideoRenderManager.getInstance().removeAllUnits(mGroupIndex);

        mActiveUnitInfo = null;
        mPreviewUnitInfo = null;
        if (mShareRenderInfo != null) {
            mShareViewListener.onShareUnitDestoryed();
            mShareRenderInfo = null;
        }
        // Cleared with the share unit, as removeShareVideoUnit does.
        mShareVideoSize = null;
        mAttendeeUnitInfo.clear();
    }

    /**
     * An existing group returns true without registering again. On creation this object joins
     * SdkConfUIBridge and the host starts rendering at the GLRenderer frame rate. On failure it
     * returns false, and callers keep their stored info for a later attempt.
     */
    private boolean ensureRenderer() {
        if (VideoRenderManager.getInstance().hasGroup(mGroupIndex)) {
            return true;
        }

        boolean ret = VideoRenderManager.getInstance().createGroup(mSurfaceWidth, mSurfaceHeight, mGroupIndex);
        if (ret) {
            SdkConfUIBridge.getInstance().addListener(this);
            if (mRendererHost != null) {
                mRendererHost.startRenderer(GLRenderer.getFrameRate());
            }
        }
        return ret;
    }

    @Override
    public final boolean onConfStatusChanged2(int event, long result) {
        // The ended status tears down the group entirely, whereas event 39 only drops the units
        // and keeps the group. True is returned for every event.
        if (event == ConfMgr.CONF_STATUS_ENDED) {
            destroy();
        } else if (event == 39) {
            removeAllVideoUnits();
        }
        return true;
    }

    @Override
    public final boolean onUserStatusChanged(int status, final long userId, int extendInfo) {
        // Video refreshes go through runOrQueue, so ones that arrive before the surface is ready
        // run in arrival order once it is. Statuses 53 and 55 drive the share receiving state and
        // share size handling.
        switch (status) {
        case ConfMgr.USER_STATUS_VIDEO: {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    VideoRenderManager.getInstance().refreshUserVideo(userId, mGroupIndex);
                }
            };
            runOrQueue(runnable);
            break;
        }
        case ConfMgr.USER_STATUS_ACTIVE_VIDEO: {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    VideoRenderManager.getInstance().refreshActiveVideo(mGroupIndex);
                }
            };
            runOrQueue(runnable);
            break;
        }
        case 53: {
            handleShareReceivingStatus(userId);
            break;
        }
        case 10: {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    VideoRenderManager.getInstance().refreshUserVideo(userId, mGroupIndex);
                }
            };
            runOrQueue(runnable);
            break;
        }
        case 55: {
            onShareDataSizeChanged(userId);

            break;
        }
        default:
            break;
        }
        return true;
    }

    @Override
    public final boolean onJoinConf_ConfirmUnreliableVanityURL() {
        // No-op overrides; this renderer only reacts to conference and user status.
        return false;
    }
    @Override
    public final void onUserDeleteQuestions(List<String> list) {}

    @Override
    public final void onUserDeleteAnswers(List<String> list) {}

    /**
     * Pulls the user's share resolution and ignores zero sizes or a missing share unit. The first
     * real size, or fit mode, resets to fit. Otherwise the zoom is kept, but if the new size
     * allows fewer levels the scale drops to the highest remaining one; for example, with 2 levels
     * and current index 2, mScale becomes the level-1 scale.
     */
    private void onShareDataSizeChanged(long userId) {
        if (mShareRenderInfo == null) {
            return;
        }

        ShareSessionMgr share = ConfMgr.getInstance().getShareObj();
        if (share == null) {
            return;
        }

        // Evaluated before mShareVideoSize is overwritten below, so it reflects whether any real
        // size was known beforehand.
        boolean isFirstSize = false;
        if (mShareVideoSize == null || mShareVideoSize.width == 0 || mShareVideoSize.height == 0) {
            isFirstSize = true;
        }
        VideoSize videoSize = share.getShareDataResolution(userId);
        if (videoSize == null || videoSize.width == 0 || videoSize.height == 0) {
            return;
        }

        mShareVideoSize = videoSize;
        mShareViewListener.onShareSourceDataSizeChanged(mShareVideoSize.width, mShareVideoSize.height);

        if (mShareVideoSize == null || mShareVideoSize.width == 0 || mShareVideoSize.height == 0) {
            return;
        }
        if (isFirstSize || mIsFitToView) {
            resetToFit();
        } else {

            int level = getCurrentZoomIndex();
            int maxZoomSteps = getZoomLevelCount();
            if (level >= maxZoomSteps) {
                mScale = getScaleForLevel( maxZoomSteps - 1);
            }
            mIsFitToView = isFitScale();
            updateShareUnit();
            clampContentPosition();
            // In fit mode the content fills exactly the unit rectangle; when zoomed, its size is
            // the scale times the source size.
            if (mIsFitToView) {
                if (mShareUnitInfo != null) {
                    mScaleWidth = mShareUnitInfo.width;
                    mScaleHeight = mShareUnitInfo.height;
                }
            } else {
                mScaleWidth = (float)(mScale * mShareVideoSize.width);
                mScaleHeight = (float)(mScale * mShareVideoSize.height);
            }
            notifyContentChanged();
        }
    }

    /**
     * The listener is notified for any user with a share status object before the receiving flag
     * is read. Only the receiving case pulls the share size, which starts the first fit.
     */
    private void handleShareReceivingStatus(long userId){
        CmmUser user = ConfMgr.getInstance().getUserById(userId);
        if (user == null) {
            return;
        }
        ConfAppProtos.CmmShareStatus status = user.getShareStatusObj();
        if (status == null) {
            return;
        }
        mShareViewListener.onShareUserReceivingStatus(userId);
        boolean isReceiving = status.getIsReceiving();
        if (isReceiving) {
            mIsShareReceiving = true;
            onShareDataSizeChanged(userId);
        } else {
            mIsShareReceiving = false;
        }
    }

    /**
     * Recomputes the share rectangle and pushes it; the listener receives the rectangle with the
     * unit id the render manager returns.
     */
    private void updateShareUnit() {
        RendererUnitInfo shareUnitInfo = computeShareUnitInfo();
        if (shareUnitInfo != null) {
            long unitId = VideoRenderManager.getInstance().updateShareUnit(shareUnitInfo, mSurfaceWidth, mSurfaceHeight, mGroupIndex);
            mShareViewListener.onUpdateUnitShare(shareUnitInfo,unitId );
        }
    }

    /**
     * Destroys the group, tells the listener about a stored share unit, stops status callbacks and
     * destroys the host. Stored unit infos are not cleared here.
     */
    public final void destroy() {
        VideoRenderManager.getInstance().destroyGroup(mGroupIndex);

        if (mShareRenderInfo != null) {
            mShareViewListener.onShareUnitDestoryed();
        }

        SdkConfUIBridge.getInstance().removeListener(this);

        if (mRendererHost != null) {
            mRendererHost.onDestroy();
        }
    }

    public final void setReceiving(boolean isReceive){
        VideoRenderManager.getInstance().setReceiving(mGroupIndex,isReceive);
    }
    private boolean isReady()
    {
        return mIsSurfaceReady;
    }


    /**
     * Zeroing the size makes the next onSurfaceChanged take the first-size path again, which
     * re-runs queued tasks and reattaches every stored unit.
     */
    public final void resetSurface() {
        mSurfaceWidth = 0;
        mSurfaceHeight = 0;
        mIsSurfaceReady = false;
    }


    /**
     * The first call, with both stored sizes zero, records the size, marks the surface ready only
     * if both sizes are positive, runs the queued tasks and then attaches units. Later calls
     * resize the existing group and update the units in place.
     */
    public final void onSurfaceChanged(int width, int height){
        if(mSurfaceWidth == 0 && mSurfaceHeight == 0) {
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            if(mSurfaceWidth > 0 && mSurfaceHeight > 0){
                mIsSurfaceReady = true;
            }
            runPendingTasks();
            attachAllUnits();
        } else {
            mSurfaceWidth = width;
            mSurfaceHeight = height;
            VideoRenderManager.getInstance().resizeGroup(width, height, mGroupIndex);
            updateAllUnits();
        }
    }

    /**
     * Runs the refresh now when the surface is ready, otherwise defers it to runPendingTasks.
     */
    private void runOrQueue(Runnable runnable){
        if(isReady()) {
            runnable.run();
        } else {
            queueRunnable(runnable);
        }
    }

    private void queueRunnable(Runnable runnable){
        mPendingRunnables.add(runnable);
    }

    /**
     * The list is cleared only after every task has run, so tasks queued while the surface was not
     * ready run exactly once.
     */
    private void runPendingTasks(){
        for (Runnable runnable : mPendingRunnables) {
            runnable.run();
        }
        mPendingRunnables.clear();
    }


    /**
     * Scroll distances are previous minus current position, so subtracting them moves the content
     * with the finger. The scroll flags are set even when not receiving, which also stops any
     * pending fling frame.
     */
    public final void onScroll(float distanceX, float distanceY) {
        if (mSkipNextScroll) {
            mSkipNextScroll = false;
            return;
        }
        mIsScrolled = true;
        mIsScrolling = true;
        if (!mIsShareReceiving) {
            return;
        }

        mContentX -= distanceX;
        mContentY -= distanceY;
        clampContentPosition();

        notifyContentChanged();
    }

    /**
     * The Scroller's final position targets the edge in the fling direction: 0 for positive
     * velocity, unit size minus content size otherwise. The dominant axis is capped while keeping
     * the direction; for example, a cap of 4500, vx 6000 and vy 3000 give k 0.5, vx 4500 and vy
     * 2250.
     */
    public final void onFling(float velocityX, float velocityY) {
        mIsTouch = true;
        if (!mIsShareReceiving || !isReady()) {
            return;
        }
        if (mShareUnitInfo == null || mShareVideoSize == null) {
            return;
        }

        if (velocityX > 0) {
            mScroller.setFinalX(0);
        } else {
            float contentWidth = (float)(mScale * mShareVideoSize.width);
            mScroller.setFinalX((int)(mShareUnitInfo.width - contentWidth));
        }
        if (velocityY > 0) {
            mScroller.setFinalY(0);
        } else {
            float contentHeight = (float)(mScale * mShareVideoSize.height);
            mScroller.setFinalY((int)(mShareUnitInfo.height - contentHeight));
        }
        int maxVelocity = ZmUIUtils.dip2px(VideoBoxApplication.getInstance(), MAX_FLING_VELOCITY_DP);
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            if (velocityX == 0) {
                velocityX = 0.1f;
            }
            float k = velocityY / velocityX;
            if (velocityX > maxVelocity) {
                velocityX = maxVelocity;
            } else if (velocityX < -maxVelocity) {
                velocityX = -maxVelocity;
            }
            velocityY = velocityX * k;
        } else {
            // Both velocities zero land here; 0.1 keeps the ratio from dividing by zero.
            if (velocityY == 0) {
                velocityY = 0.1f;
            }
            float k = velocityX / velocityY;
            if (velocityY > maxVelocity) {
                velocityY = maxVelocity;
            } else if (velocityY < -maxVelocity) {
                velocityY = -maxVelocity;
            }
            velocityX = velocityY * k;
        }
        int minX = Integer.MIN_VALUE;
        int maxX = Integer.MAX_VALUE;
        int minY = Integer.MIN_VALUE;
        int maxY = Integer.MAX_VALUE;

        // The Scroller gets unbounded limits; advanceFling clamps the content edges on each frame
        // instead.
        mScroller.fling((int) mContentX, (int) mContentY, (int) velocityX, (int) velocityY, minX, maxX, minY, maxY);
        mIsScrolling = false;
        scheduleFlingFrame();
    }

    /**
     * Steps the fling every 40 ms on mHandler. It stops when a new scroll sets mIsScrolling or
     * when advanceFling reports the end or an edge.
     */
    private void scheduleFlingFrame() {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mIsScrolling) {
                    if (advanceFling()) {
                        scheduleFlingFrame();
                    }
                }
            }
        }, 40);
    }

    // Returns true while the fling keeps moving without reaching a content edge.
    private boolean advanceFling() {
        boolean xEnd = false;
        boolean yEnd = false;

        if (mShareRenderInfo == null || mShareVideoSize == null) {
            return false;
        }

        if (!mScroller.computeScrollOffset()) {
            return false;
        }

        // Clamps x to the content edges. Example: content 2000 wide in a 1000-wide unit with currX
        // -1200; -1200 + 2000 = 800 < 1000, so x becomes -1000 and the fling ends.
        mContentX = mScroller.getCurrX();
        if (mContentX > 0) {
            xEnd = true;
            mContentX = 0;
        } else {
            float contentWidth = (float)(mScale * mShareVideoSize.width);
            if (mContentX + contentWidth < mShareUnitInfo.width) {
                xEnd = true;
                mContentX = mShareUnitInfo.width - contentWidth;
            }
        }

        mContentY = mScroller.getCurrY();
        if (mContentY > 0) {
            yEnd = true;
            mContentY = 0;
        } else {
            float contentHeight = (float)(mScale * mShareVideoSize.height);
            if (mContentY + contentHeight < mShareUnitInfo.height) {
                yEnd = true;
                mContentY = mShareUnitInfo.height - contentHeight;
            }
        }
        notifyContentChanged();
        if (xEnd || yEnd) {
            return false;
        }
        return true;
    }

    /**
     * Cycles the zoom index with (index + 1) % count, so the last level wraps to fit. With a
     * single level the index cannot change and the tap is ignored. Nonzero levels zoom around the
     * tapped point.
     */
    public final void onDoubleTap(MotionEvent ev) {
        if (mShareVideoSize == null || mShareVideoSize.width == 0 || mShareVideoSize.height == 0) {
            return;
        }
        int maxZoomSteps = getZoomLevelCount();
        int level = getCurrentZoomIndex();
        level = (level + 1) % maxZoomSteps;
        if (level == getCurrentZoomIndex()) {
            return;
        }
        if (level == 0) {
            resetToFit();
        } else {
            zoomToLevel(level, ev.getX(), ev.getY());

        }
    }

    /**
     * One level if the source at density scale fits the view, two if the middle scale fits,
     * otherwise three. Example: density 3 gives density scale 4; view 1000x500, source 1920x1080,
     * fit 0.463, mid 2*(0.463+4)/5 = 1.785, mid width 3427 > 1000, so 3 levels.
     */
    private int getZoomLevelCount() {
        if (mShareVideoSize == null || mShareVideoSize.width == 0 || mShareVideoSize.height == 0) {
            return MAX_ZOOM_STEPS;
        }
        double screenScale = getDensityScale();
        float screenWidth = (float)(screenScale * mShareVideoSize.width);
        float screenHeight = (float)(screenScale * mShareVideoSize.height);
        if (screenWidth <= getViewWidth() && screenHeight < getViewHeight()) {
            return 1;
        }

        double scale = getFitScale();
        double midScale = 2.0 * (scale + screenScale) / 5.0;
        float midWidth = (float)(midScale * mShareVideoSize.width);
        float midHeight = (float)(midScale * mShareVideoSize.height);
        if (midWidth <= getViewWidth() && midHeight < getViewHeight()) {
            return  2;
        }
        return 3;
    }

    /**
     * Finds the level range [scales[i], scales[i+1]) that contains mScale. A scale at or above the
     * last level, or below level 0, maps to the last index.
     */
    private int getCurrentZoomIndex() {
        int maxZoomSteps = getZoomLevelCount();
        double[] scales = new double[maxZoomSteps];
        for (int i = 0; i < maxZoomSteps; i++) {
            scales[i] = getScaleForLevel(i);
        }
        for (int i = 0; i < maxZoomSteps - 1; i++) {
            if (mScale >= scales[i] && mScale < scales[i + 1]) {
                return i;
            }
        }

        return maxZoomSteps - 1;
    }

    private void zoomToLevel(int level, float x, float y) {
        zoomToScale(getScaleForLevel(level), x, y);
    }

    /**
     * The focus point is converted to content coordinates with the old scale and the old rectangle
     * before they change. The rectangle is then recomputed, and that same content point is
     * centered at the new scale.
     */
    private void zoomToScale(double scale, float x, float y) {
        double oldScale = mScale;
        mScale = scale;
        mIsFitToView = isFitScale();

        PointF p = toContentPoint(offsetX(x), offsetY(y), oldScale);
        updateShareUnit();
        if (mShareVideoSize == null || mShareVideoSize.width == 0) {
            return;
        }
        mScaleWidth = (float)(mScale * mShareVideoSize.width);
        mScaleHeight = (float)(mScale * mShareVideoSize.height);
        centerContentAt(p.x, p.y);
    }

    /**
     * Places content point (x, y) at the unit's center. Example: unit 1000 wide, x 300 and scale 2
     * give 500 - 600 = -100, which clamping then bounds.
     */
    private void centerContentAt(float x, float y) {
        if (mShareUnitInfo == null) {
            return;
        }
        mContentX = mShareUnitInfo.width / 2 - (float)(x * mScale);
        mContentY = mShareUnitInfo.height / 2 - (float)(y * mScale);
        clampContentPosition();
        notifyContentChanged();
    }

    /**
     * An unset scale below 0.01 counts as fit, as does any scale within 0.01 of the level-0 scale.
     */
    private boolean isFitScale(){
        if (mScale < 0.01) {
            return true;
        }
        double scale = getScaleForLevel(0);
        if (Math.abs(mScale - scale) < 0.01) {
            return true;
        }
        return false;
    }

    /**
     * Inverts content placement: the view offset minus the content offset, divided by the given
     * scale.
     */
    private PointF toContentPoint(float viewX, float viewY, double scale){
        float x = viewX - mContentX;
        float y = viewY - mContentY;
        float cx = (float)(x / scale);
        float cy = (float)(y / scale);

        return new PointF(cx, cy);
    }

    /**
     * Needs a known size and rectangle. The render manager receives truncated ints, while the
     * listener receives the float values.
     */
    private void notifyContentChanged(){
        VideoSize videoSize = mShareVideoSize;
        if (videoSize == null || videoSize.width == 0 || videoSize.height == 0 || mShareUnitInfo == null) {
            return;
        }
        float x=0, y=0, width=0, height=0;
        x = mContentX;
        y = mContentY;
        width = mScaleWidth;
        height = mScaleHeight;
        VideoRenderManager.getInstance().setShareDestArea((int)x, (int)y, (int)width, (int)height, mGroupIndex);
        mShareViewListener.onDestAreaChangedChanged(x, y, width, height);
    }

    /**
     * Does nothing until a share rectangle exists. Offsets are zeroed and the content size is set
     * to the rectangle, matching the fit layout.
     */
    private void resetToFit(){
        if (mShareUnitInfo == null) {
            return;
        }
        mScale = getScaleForLevel(0);
        mIsFitToView = isFitScale();
        mContentX = 0;
        mContentY = 0;
        updateShareUnit();

        mScaleWidth = mShareUnitInfo.width;
        mScaleHeight = mShareUnitInfo.height;
        notifyContentChanged();
    }

    /**
     * Inverse of shareContentToViewX. Example: left 56, contentX -100 and scale 2 map x 256 to
     * (256 - 56 + 100) / 2 = 150, and 150*2 + 56 - 100 maps back to 256. Without a rectangle the
     * input is returned unchanged.
     */
    @Override
    public final  float viewToShareContentX(float x){
        if (mShareUnitInfo == null) {
            return x;
        }
        return (float)((x - mShareUnitInfo.left - mContentX) / mScale);
    }

    @Override
    public final  float viewToShareContentY(float y){
        if (mShareUnitInfo == null) {
            return y;
        }
        return (float)((y - mShareUnitInfo.top - mContentY) / mScale);
    }

    @Override
    public final float shareContentToViewX(float x){
        if (mShareUnitInfo == null) {
            return x;
        }
        return (float)(x * mScale + mShareUnitInfo.left + mContentX);
    }

    @Override
    public final float shareContentToViewY(float y){
        if (mShareUnitInfo == null) {
            return y;
        }
        return (float)(y * mScale + mShareUnitInfo.top + mContentY);
    }

    /**
     * Makes a view coordinate relative to the share rectangle's left edge, or returns it as is
     * before a rectangle exists.
     */
    private float offsetX(float x){
        if (mShareUnitInfo == null) {
            return x;
        }
        return x - mShareUnitInfo.left;
    }

    private float offsetY(float y){
        if (mShareUnitInfo == null) {
            return y;
        }
        return y - mShareUnitInfo.top;
    }

    /**
     * Level 0 is the fit scale, level 1 the middle scale, and the last level the density scale.
     * With one level the result is the fit scale in either branch. Before a size is known it
     * returns 1.0.
     */
    private double getScaleForLevel(int level) {
        if (mShareVideoSize == null || mShareVideoSize.width == 0) {
            return 1.0;
        }
        double scale = 1;
        double screenScale = 1.0;
        double midScale = 1.0;
        scale = getFitScale();
        screenScale = getDensityScale();
        // The middle scale is two fifths of the sum of the fit and density scales, for example
        // 2*(0.463+4)/5 = 1.785.
        midScale = 2.0 * (scale + screenScale) / 5.0;
        int maxZoomSteps = getZoomLevelCount();
        if (maxZoomSteps == 1) {
            if (scale > screenScale) {
                return scale;
            }
            return Math.min(scale, screenScale);
        } else if (maxZoomSteps == 2) {
            switch (level) {
            case 0:
                return scale;
            case 1:
            default:
                return screenScale;
            }
        } else if (maxZoomSteps >= 3) {
            switch (level) {
            case 0:
                return scale;
            case 1:
                return midScale;
            case 2:
            default:
                return screenScale;
            }
        }
        return 0;
    }

    /**
     * Density times 160 divided by 120; density 2 gives 320/120 = 2.67.
     */
    private static double getDensityScale() {
        DisplayMetrics metrics = VideoBoxApplication.getInstance().getResources().getDisplayMetrics();
        float densityDpi = metrics.density * DisplayMetrics.DENSITY_DEFAULT;
        return densityDpi / DisplayMetrics.DENSITY_LOW;
    }

    /**
     * Picks the tighter axis. Example: a 1000x500 view and 1920x1080 source; the view is
     * relatively wider, so 500*1920/1080 = 888.9, divided by 1920 gives 0.463. Returns 0 when no
     * size is known.
     */
    private double getFitScale(){
        if (mShareVideoSize == null) {
            return 0;
        }
        double scale = 1;
        int viewWidth = getViewWidth();
        int viewHeight = getViewHeight();
        if (viewWidth * mShareVideoSize.height > viewHeight * mShareVideoSize.width) {
            scale = (double) viewHeight * mShareVideoSize.width / mShareVideoSize.height;
        } else {
            scale = viewWidth;
        }
        scale = scale / mShareVideoSize.width;
        return scale;
    }

    /**
     * For each axis, content larger than the unit keeps its offset between unit size minus content
     * size and 0. Smaller content with a negative offset snaps to 0, and a positive offset is kept
     * only while it stays inside the unit. Example: content 600 in a unit 1000 wide at x 500
     * becomes 400.
     */
    private void clampContentPosition() {
        if (mShareUnitInfo == null || mShareVideoSize == null) {
            return;
        }
        float width = 0;
        float height = 0;
        float x = 0;
        float y = 0;

        width  = (float)(mScale * mShareVideoSize.width);
        height = (float)(mScale * mShareVideoSize.height);
        x = mContentX;
        y = mContentY;
        if (x > 0) {
            if (width >= mShareUnitInfo.width) {
                x = 0;
            } else if (x + width > mShareUnitInfo.width) {
                x = mShareUnitInfo.width - width;
            }
        } else {
            if (width >= mShareUnitInfo.width &&
                    x + width < mShareUnitInfo.width) {
                x = mShareUnitInfo.width - width;
            } else if (width <= mShareUnitInfo.width) {
                x = 0;
            }
        }

        if (y > 0) {
            if (height >= mShareUnitInfo.height) {
                y = 0;
            } else if (y + height > mShareUnitInfo.height) {
                y = mShareUnitInfo.height - height;
            }
        } else {
            if (height >= mShareUnitInfo.height && y + height < mShareUnitInfo.height) {
                y = mShareUnitInfo.height - height;
            } else if (height <= mShareUnitInfo.height) {
                y = 0;
            }
        }
        mContentX = x;
        mContentY = y;
    }

    /**
     * View area width in pixels from widthPercent of the surface; 50 percent of 2000 is 1000. A
     * share render info must be stored.
     */
    private int getViewWidth(){
        return mShareRenderInfo.widthPercent * mSurfaceWidth / 100;
    }

    private int getViewHeight(){
        return mShareRenderInfo.heightPercent *  mSurfaceHeight / 100;
    }
}
