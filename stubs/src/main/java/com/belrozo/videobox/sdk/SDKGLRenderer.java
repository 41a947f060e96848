// Stand-in for the engine's GL renderer of a video view's render group: once started it draws a frame
// at its frame rate on the main looper until stopped or paused.
package com.belrozo.videobox.sdk;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.view.video.VideoRenderer;

import javax.microedition.khronos.opengles.GL10;

public abstract class SDKGLRenderer {
    private final SDKVideoView view;
    private final int groupIndex;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final VideoRenderer videoRenderer = new VideoRenderer();
    private boolean initialized;
    private boolean running;
    private boolean paused;
    private long frameIntervalMs = 40;

    private final Runnable drawFrame = new Runnable() {
        @Override
        public void run() {
            if (running && !paused) {
                onDrawFrame(null, videoRenderer);
                handler.postDelayed(this, frameIntervalMs);
            }
        }
    };

    public SDKGLRenderer(SDKVideoView view, int groupIndex) {
        this.view = view;
        this.groupIndex = groupIndex;
    }

    public abstract void onDrawFrame(GL10 gl, VideoRenderer renderer);

    protected abstract void onGLSurfaceCreated();

    protected abstract void onGLSurfaceChanged(int width, int height);

    protected abstract void onGLSurfaceDestoryed();

    public void initialize() {
        initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isRunning() {
        return running;
    }

    public void startRenderer(float frameRate) {
        frameIntervalMs = (long) (1000 / frameRate);
        if (!running) {
            running = true;
            handler.post(drawFrame);
        }
    }

    public void stopRenderer() {
        running = false;
        handler.removeCallbacks(drawFrame);
    }

    public void pauseRenderer() {
        paused = true;
        handler.removeCallbacks(drawFrame);
    }

    public void resumeRenderer() {
        paused = false;
        if (running) {
            handler.removeCallbacks(drawFrame);
            handler.post(drawFrame);
        }
    }

    /** The GL context goes: what was set up on it must be set up again. */
    public void beforeGLContextDestroyed() {
        initialized = false;
    }

    public void onDestroy() {
        stopRenderer();
        initialized = false;
    }
}
