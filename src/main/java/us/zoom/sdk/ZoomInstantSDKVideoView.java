/*
 * A FrameLayout that hosts one video rendering child, either a texture view or a surface view,
 * chosen at construction from a boolean argument or the render_textureView XML attribute, which
 * defaults to false. Each constructor settles useTextureView first and then calls createVideoView,
 * which builds the child, attaches an SDKVideoRender keyed by the child's hashCode and adds the
 * child to this layout. Subscribe, unsubscribe and aspect calls go to that one render, and the
 * subscribe results are turned from booleans into 0 or 1.
 */
package us.zoom.sdk;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import us.zoom.internal.video.BaseSDKVideoView;
import us.zoom.internal.video.SDKVideoRender;
import us.zoom.internal.video.SDKVideoSurfaceView;
import us.zoom.internal.video.SDKVideoTextureView;
import us.zoom.internal.video.ZPGLSurfaceView;
import us.zoom.internal.video.ZPGLTextureView;
import us.zoom.videomeetings.R;

public class ZoomInstantSDKVideoView extends FrameLayout {
	/**
	 * Decides which child is built; it must be set before createVideoView runs, and it also
	 * decides whether the Z-order calls cast the child to a surface view.
	 */
	protected boolean useTextureView = false;

   	private static final String TAG = ZoomInstantSDKVideoView.class.getSimpleName();
	private BaseSDKVideoView videoView;
	private SDKVideoRender videoRender;

	public ZoomInstantSDKVideoView(Context context) {
		super(context);
		// Uses the field's default, so this constructor always builds a surface view child.
		createVideoView(context, useTextureView);
	}

	public ZoomInstantSDKVideoView(Context context, boolean useTextureView) {
		super(context);
		this.useTextureView = useTextureView;
		createVideoView(context, useTextureView);
	}

	public ZoomInstantSDKVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadAttributes(context, attrs);
		createVideoView(context, useTextureView);
	}

    private void loadAttributes(Context context, AttributeSet attrs) {
        // Must run before createVideoView in the attribute constructors, otherwise the XML choice
        // would be ignored; recycle releases the TypedArray once the value is read.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ZoomInstantSDKVideoView);
        useTextureView = typedArray.getBoolean(R.styleable.ZoomInstantSDKVideoView_render_textureView,false);
        typedArray.recycle();
    }

	public ZoomInstantSDKVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
		createVideoView(context, useTextureView);
	}

	private void createVideoView(Context context, boolean useTextureView) {
		if (useTextureView) {
			videoView = new SDKVideoTextureView(context);
		} else {
			videoView = new SDKVideoSurfaceView(context);
		}
		setupVideoRender();
		// Added last, so the child already has its render and full-size layout params when it
		// joins this layout.
		addView((View) videoView);
	}

	public void setZOrderMediaOverlay(boolean isMediaOverlay){
		// Z-order settings apply only to a surface view child; with a texture child the call does
		// nothing.
		if(!useTextureView)
        	((SDKVideoSurfaceView)videoView).setZOrderMediaOverlay(isMediaOverlay);
	}

	 public void setZOrderOnTop (boolean onTop){
	 	if(!useTextureView)
        	((SDKVideoSurfaceView)videoView).setZOrderOnTop(onTop);
	 }
  
	private void setupVideoRender() {
		// The child's hashCode serves as the render's id, so each view instance gets its own
		// render.
		videoRender = new SDKVideoRender(videoView, videoView.hashCode());
		// The branch follows the child's GL base type: surface and texture children take the same
		// render and layout setup, and only the texture path preserves its EGL context.
		if(videoView instanceof ZPGLSurfaceView){
			SDKVideoSurfaceView surfaceView = (SDKVideoSurfaceView)videoView;
			surfaceView.setVideoRender(videoRender);
			// MATCH_PARENT in both directions makes the video fill this layout.
			surfaceView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}
		else if (videoView instanceof ZPGLTextureView){

			SDKVideoTextureView textureView = (SDKVideoTextureView) videoView;
			if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Keeps the GL context when paused, so rendering resources need not be rebuilt on
                // resume.
                textureView.setPreserveEGLContextOnPause(true);
            }

			textureView.setVideoRender(videoRender);
			textureView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		}

	}

	// Returns 0 on success, 1 on failure.
	protected final int subscribeVideo(int user_id, int video_type){
		return videoRender.subscribeVideo(user_id, video_type) ? 0 : 1;
	}

	// Returns 0 on success, 1 on failure.
	protected final int unSubscribeVideo(){
		return videoRender.unSubscribeVideo() ? 0 : 1;
	}

	protected void setVideoAspectMode(ZoomInstantSDKVideoAspect videoAspect) {
		// Passes the enum's ordinal, so the order of the ZoomInstantSDKVideoAspect constants is
		// what the render receives; reordering them changes the mode applied.
		videoRender.setVideoAspectMode(videoAspect.ordinal());
    }    
}
