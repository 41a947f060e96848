package us.zoom.internal.video;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCVideoRawDataDelegate;
import us.zoom.rawdatarender.ZoomSurfaceViewRender;

/**
 * Draws one user's video or share on a view: subscribes to that user's raw frames and hands each
 * to the view.
 */
public class SDKVideoRender {
    /** The aspect modes as ZoomInstantSDKVideoAspect numbers them. */
    private static final int ASPECT_PAN_AND_SCAN = 3;
    /** The resolution asked for a drawn video: 360P. */
    private static final int VIDEO_RESOLUTION = 2;

    private final BaseSDKVideoView view;
    private RTCVideoRawDataDelegate delegate;
    private int userId;
    private boolean isShare;

    private final RTCVideoRawDataDelegate.RTCVideoRawDataListener listener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
        @Override
        public void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean bDataError, int frameWidth, int frameHeight, int rotation, long timestamp) {
            view.drawI420YUV(yBuffer, uBuffer, vBuffer, frameWidth, frameHeight, rotation, timestamp);
        }

        @Override
        public void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean bDataError, int frameWidth, int frameHeight, int rotation, long timestamp) {
            view.drawI420YUV(yBuffer, uBuffer, vBuffer, frameWidth, frameHeight, rotation, timestamp);
        }
    };

    public SDKVideoRender(BaseSDKVideoView view, int renderId) {
        this.view = view;
    }

    /**
     * The renderer knows filling and pan-and-scan; every mode but pan-and-scan fills.
     */
    public void setVideoAspectMode(int aspectMode) {
        view.setVideoAspectModel(aspectMode == ASPECT_PAN_AND_SCAN ? ZoomSurfaceViewRender.VideoAspect_PanAndScan : ZoomSurfaceViewRender.VideoAspect_Full_Filled);
    }

    /**
     * videoType 0 draws the user's video, 1 the user's share. A view draws one user at a time.
     */
    public boolean subscribeVideo(int userId, int videoType) {
        if (delegate != null) {
            unSubscribeVideo();
        }
        RTCVideoRawDataDelegate newDelegate = new RTCVideoRawDataDelegate(listener);
        boolean share = videoType == 1;
        RTCConference conference = RTCConference.getInstance();
        int ret = share ? conference.getShareRawDataHelper().subscribe(userId, 0, newDelegate.getRecevHandle())
                : conference.getVideoRawDataHelper().subscribe(userId, VIDEO_RESOLUTION, newDelegate.getRecevHandle());
        if (ret != 0) {
            newDelegate.release();
            return false;
        }
        delegate = newDelegate;
        this.userId = userId;
        isShare = share;
        view.initRender();
        view.startRender();
        return true;
    }

    public boolean unSubscribeVideo() {
        if (delegate == null) {
            return false;
        }
        RTCConference conference = RTCConference.getInstance();
        int ret = isShare ? conference.getShareRawDataHelper().unSubscribe(userId, delegate.getRecevHandle())
                : conference.getVideoRawDataHelper().unSubscribe(userId, delegate.getRecevHandle());
        view.clearImage();
        view.stopRender();
        delegate.release();
        delegate = null;
        return ret == 0;
    }
}
