// Stand-in for the engine's GL video view: its surface lives while the view is attached, sized as the
// view, and the renderer and listener hear of it as a GL surface's would be told.
package com.belrozo.videobox.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * Calls no GL: attaching to a window counts as creating the surface and tells the renderer and
 * listener, size changes pass on only while attached, detaching reports the context and then the
 * surface going, and onResume does nothing.
 */
public class SDKVideoView extends SurfaceView {
    public interface Listener {
        void beforeGLContextDestroyed();

        void surfaceCreated();

        void surfaceDestroyed();
    }

    private SDKGLRenderer renderer;
    private Listener listener;
    private GestureDetector gestureDetector;
    private boolean preserveEGLContextOnPause;
    private boolean surfaceExists;

    public SDKVideoView(Context context) {
        super(context);
    }

    public SDKVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderer(SDKGLRenderer renderer) {
        this.renderer = renderer;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setGestureDetector(GestureDetector detector) {
        gestureDetector = detector;
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
        preserveEGLContextOnPause = preserve;
    }

    /** Without a preserved context the GL context goes with the pause. */
    public void onPause() {
        if (!preserveEGLContextOnPause && surfaceExists && listener != null) {
            listener.beforeGLContextDestroyed();
        }
    }

    public void onResume() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        surfaceExists = true;
        if (renderer != null) {
            renderer.onGLSurfaceCreated();
        }
        if (listener != null) {
            listener.surfaceCreated();
        }
        if (getWidth() > 0 && getHeight() > 0 && renderer != null) {
            renderer.onGLSurfaceChanged(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (surfaceExists && renderer != null) {
            renderer.onGLSurfaceChanged(w, h);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (surfaceExists) {
            surfaceExists = false;
            if (listener != null) {
                listener.beforeGLContextDestroyed();
            }
            if (renderer != null) {
                renderer.onGLSurfaceDestoryed();
            }
            if (listener != null) {
                listener.surfaceDestroyed();
            }
        }
        super.onDetachedFromWindow();
    }
}
