/*
 * Hosts a GL video surface and a share view inside one inflated layout, and routes surface
 * lifecycle, draw timing and touch gestures to a single ShareVideoRenderer. The GLRenderer's
 * callbacks do not call the manager directly; they post that work to SDKMainThread's handler.
 * Visibility is sampled at most every 500 ms while drawing and passed on as the receiving state.
 * The host must forward its onPause and onResume, and only one of the two manager getters returns
 * the manager in any given state.
 */
package us.zoom.sdk;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.sdk.SDKGLRenderer;
import com.belrozo.videobox.sdk.SDKMainThread;
import com.belrozo.videobox.sdk.SDKShareView;
import com.belrozo.videobox.sdk.SDKUIHelper;
import com.belrozo.videobox.sdk.SDKVideoView;
import com.belrozo.videobox.view.video.VideoRenderer;

import javax.microedition.khronos.opengles.GL10;

import us.zoom.androidlib.utils.ZmDeviceUtils;
import us.zoom.videomeetings.R;

public class MobileRTCVideoView extends RelativeLayout implements 
	GestureDetector.OnDoubleTapListener, 
	GestureDetector.OnGestureListener,
	SDKVideoView.Listener{

	private SDKVideoView mVideoView;
	
	private SDKShareView mShareView;

	private ViewGroup mView;

	private GLRenderer mVideoRender;
	
	private GestureDetector mGestureDetector;

	/**
	 * Built in init once the GL renderer exists; the gesture, surface and draw callbacks all act
	 * on this one instance.
	 */
	private ShareVideoRenderer mVideoViewMgr;
	
	private final static  String TAG = MobileRTCVideoView.class.getSimpleName();

	public MobileRTCVideoView(Context context) {
		this(context, null);
	}

	public MobileRTCVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MobileRTCVideoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context){
		// Inflated without a root, so the layout is attached only by the addView call at the end
		// of init.
		mView = (ViewGroup)LayoutInflater.from(context).inflate(R.layout.zm_videoview_sdk, null, false);
		mVideoView = mView.findViewById(R.id.videoContainer);
		mShareView = mView.findViewById(R.id.shareView);
		mGestureDetector = new GestureDetector(context, this);
		// Set the gesture detector as the double tap
		// listener.
		mGestureDetector.setOnDoubleTapListener(this);
		mGestureDetector.setIsLongpressEnabled(false);
		
		// Must run before the ShareVideoRenderer is built, because that constructor takes
		// mVideoRender, which stays null until here.
		initVideoView(context);
		mVideoViewMgr = new ShareVideoRenderer(mVideoRender, mShareView);
		addView(mView);
	}
	
	private void initVideoView(Context context){
		// Keeping the EGL context across pause is only requested on Honeycomb and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			mVideoView.setPreserveEGLContextOnPause(true);
		}
		// The group index is taken from the view's hash code.
		mVideoRender = new GLRenderer(mVideoView,mVideoView.hashCode());
		mVideoView.setRenderer(mVideoRender);
		mVideoView.setListener(this);
	}

	public void setGestureDetectorEnabled(boolean isEnable){
		// Edit mode always clears the detector, whatever isEnable says.
		if(isInEditMode() || !isEnable){
			mVideoView.setGestureDetector(null);
		}else{
			mVideoView.setGestureDetector(mGestureDetector);
		}
	}
	
	public void setZOrderMediaOverlay(boolean isMediaOverlay) {
		mVideoView.setZOrderMediaOverlay(isMediaOverlay);
	}

	public void setZOrderOnTop(boolean onTop) {
		mVideoView.setZOrderOnTop(onTop);
	}
	

	public synchronized MobileRTCVideoViewManager getVideoViewManager(){
		// Returns the manager only when the customized UI is enabled and ready, and there is
		// either no mainboard or its SDK conference app already exists; otherwise it returns null.
		if(PTApp.getInstance().isSdkEnableCustomizedUI() && SDKUIHelper.isCustomizedUIReady()){

			Mainboard mainboard = Mainboard.getMainboard();
			if(!(mainboard == null || mainboard.isSDKConfAppCreated())){
				return null;
			}

			return mVideoViewMgr;
		}

		return null;
	}

	protected synchronized MobileRTCVideoViewManager getVideoViewMgr(){
		// This is the mirror of getVideoViewManager: the manager is withheld exactly when the
		// customized UI is enabled and ready, so at most one of the two getters returns it.
		if(PTApp.getInstance().isSdkEnableCustomizedUI() && SDKUIHelper.isCustomizedUIReady()){
			return null;
		}
		
		Mainboard mainboard = Mainboard.getMainboard();
		if(!(mainboard == null || mainboard.isSDKConfAppCreated())){
			return null;
		}
		
		return mVideoViewMgr;
	}
	
	
	final class GLRenderer extends SDKGLRenderer {

		public GLRenderer(SDKVideoView view,int groupIdx) {
			super(view,groupIdx);
			this.groupIndex = groupIdx;
		}

		private int groupIndex;
		
		@Override
		protected final void onGLSurfaceCreated() {
		}

		@Override
		protected final void onGLSurfaceChanged(final int width, final int height) {
			// Initialization happens lazily on the first size change rather than on surface
			// creation, which does nothing.
			if (!isInitialized()) {
				initialize();
			}

			SDKMainThread.getHandler().post(new Runnable() {

				@Override
				public void run() {
					mVideoViewMgr.onSurfaceChanged(width, height);
				}
			});
			
		}
		
		@Override
		protected final void onGLSurfaceDestoryed() {
			// stopRenderer is called only when isRunning reports false, but the manager's surface
			// is reset on the main thread in either case.
			if (!isRunning()) {
				stopRenderer();
			}
			SDKMainThread.getHandler().post(new Runnable() {

				@Override
				public void run() {
					mVideoViewMgr.resetSurface();
				}
			});
		}
		
		private static final int defaultFps = 25;
		private static final int lowEndFps = 15;

		public static float getFrameRate() {
			float frameRate = defaultFps;
			// The rate drops to 15 only when there are fewer than 2 cores and the reported
			// frequency is also under 1400 * 1000. A single slow core gives 15, while two cores
			// give 25 at any speed.
			if (ZmDeviceUtils.getCPUKernalNumbers() < 2
					&& ZmDeviceUtils.getCPUKernelFrequency(0, 2) < 1400 * 1000) {
				frameRate = lowEndFps;
			}
			return frameRate;
		}
		
		public final int getGroupIndex() {
			return groupIndex;
		}
		
		long lastDrawTime = 0;
		
		@Override
		public final void onDrawFrame(GL10 gl,VideoRenderer renderer) {
			// With lastDrawTime at 1000, a frame at 1400 posts nothing. A frame at 1600 posts and
			// moves lastDrawTime to 1600. The very first frame always posts, since lastDrawTime
			// starts at 0.
			long now = System.currentTimeMillis();
			// Refresh the visibility state at most every 500 ms, or when the clock went back
			if(now < lastDrawTime || (now - lastDrawTime) > 500)
			{
				lastDrawTime = now;
				SDKMainThread.getHandler().post(new Runnable() {

					@Override
					public void run() {
						mVideoViewMgr.setReceiving(isVisibleToUser());
					}
				});
			}
		}
			
	}

	public void onPause() {
		// The view is paused before the renderer, and onResume follows the same view-then-renderer
		// order.
		mVideoView.onPause();
		mVideoRender.pauseRenderer();
	}

	public void onResume() {
		mVideoView.onResume();
		mVideoRender.resumeRenderer();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true from onDown lets GestureDetector keep tracking the gesture, which the
		// fling, scroll and double-tap callbacks rely on.
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if(mVideoViewMgr != null){
			mVideoViewMgr.onFling(velocityX, velocityY);
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if(mVideoViewMgr != null){
			mVideoViewMgr.onScroll(distanceX, distanceY);
		}
		return true;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if(mVideoViewMgr != null){
			mVideoViewMgr.onDoubleTap(e);
		}
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return true;
	}
	
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		return true;
	}

	public boolean isVisibleToUser() {
		if (!isShown()) {
			return false;
		}

		Rect rc = new Rect();
		if (getGlobalVisibleRect(rc)) {
			// At least half of the measured area must be on screen. For a 400x300 view the limit
			// is 60000, so 400x150 passes and 400x149 fails.
			return rc.width() * rc.height() >= getMeasuredWidth() * getMeasuredHeight() / 2;
		}

		return false;
	}

	@Override
	public void beforeGLContextDestroyed() {
		mVideoRender.beforeGLContextDestroyed();
	}

	@Override
	public void surfaceCreated() {
	}
	@Override
	public void surfaceDestroyed() {
		// The manager is destroyed first and its surface reset second, both called directly rather
		// than through the main-thread handler.
		mVideoViewMgr.destroy();
		mVideoViewMgr.resetSurface();
	}
}
