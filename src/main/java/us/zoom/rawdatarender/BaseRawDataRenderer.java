/*
 * Adapts one SurfaceView, TextureView, Surface or SurfaceTexture as the single output of
 * eglRenderer, and feeds it I420 frames. setRenderView registers this object as the view's
 * callback, so the surface is handed to eglRenderer only when the view creates it.
 * setRenderSurface hands a surface over at once. After either hand-over, mHasEglSurface makes any
 * further setter throw. start opens the gate that drawI420YUV and the clearImage overloads check,
 * and stop closes it again. Surface setup and teardown assert the main thread.
 */
package us.zoom.rawdatarender;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

import sdk.android.api.org.webrtc.RendererCommon;
import sdk.android.api.org.webrtc.VideoFrame;
import sdk.android.api.org.webrtc.a;
import sdk.android.api.org.webrtc.d;
import sdk.android.api.org.webrtc.e;
import sdk.android.api.org.webrtc.i;

import us.zoom.util.ThreadUtils;

public class BaseRawDataRenderer implements SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
    private static final String TAG = BaseRawDataRenderer.class.getSimpleName();
    /**
     * Message for the IllegalStateException each setter throws once a surface has already reached
     * eglRenderer.
     */
    private static final String ERROR_EGL = "Only one egl surface allowed";

    private final d eglRenderer;

    private Surface mSurface;
    private SurfaceTexture mSurfaceTexture;
    private SurfaceView mSurfaceView;
    private SurfaceHolder.Callback mSurfaceViewListener;

    private TextureView mTextureView;
    private TextureView.SurfaceTextureListener mSurfaceTextureListener;

    /**
     * Set true whenever a surface reaches eglRenderer (setRenderSurface, surfaceCreated,
     * onSurfaceTextureAvailable). setRenderView leaves it false, so the view can still be replaced
     * until its surface exists. Nothing here sets it back to false.
     */
    private boolean mHasEglSurface = false;
    /**
     * Gate read by drawI420YUV and both clearImage overloads; while it is false, their calls are
     * dropped without reaching eglRenderer.
     */
    private boolean mStarted = false;

    /**
     * -1 means unset; the getters below throw on this value rather than returning it.
     */
    private int mBufferType = -1;
    private int mPixelFormat = -1;

    public BaseRawDataRenderer(String tag) {
        eglRenderer = new d(tag);
    }

    public d getEglRender() {
        return eglRenderer;
    }

    public long getEGLContextHandle(){
        return eglRenderer.a().a();
    }

    public void init(a.a_2 sharedContext) {
        // The single-argument form supplies the fixed a.d and a fresh e to the three-argument
        // overload.
        init(sharedContext, a.d, new e());
    }

    public void init(a.a_2 sharedContext,
                     int[] configAttributes, RendererCommon.a drawer) {
        eglRenderer.a(sharedContext, configAttributes, drawer);
    }

    /**
     * Only stores the view and listener and registers this object as the holder callback. The
     * surface reaches eglRenderer later, in surfaceCreated, and the listener hears each callback
     * only after this class has handled it.
     */
    public void setRenderView(SurfaceView render, SurfaceHolder.Callback listener) {
        ThreadUtils.assertMainThread();
        if (mHasEglSurface) {
            throw new IllegalStateException(ERROR_EGL);
        }
        mSurfaceView = render;
        mSurfaceViewListener = listener;
        mSurfaceView.getHolder().addCallback(this);
    }

    public void setRenderView(TextureView render, TextureView.SurfaceTextureListener listener) {
        ThreadUtils.assertMainThread();
        if (mHasEglSurface) {
            throw new IllegalStateException(ERROR_EGL);
        }
        mTextureView = render;
        mSurfaceTextureListener = listener;
        mTextureView.setSurfaceTextureListener(this);
    }

    /**
     * Unlike setRenderView, this hands the surface over immediately, so every setter throws from
     * this call onward.
     */
    public void setRenderSurface(Surface surface) {
        ThreadUtils.assertMainThread();
        if (mHasEglSurface) {
            throw new IllegalStateException(ERROR_EGL);
        }
        mSurface = surface;
        eglRenderer.a(mSurface);
        mHasEglSurface = true;
    }

    public void setRenderSurface(SurfaceTexture surfaceTexture) {
        ThreadUtils.assertMainThread();
        if (mHasEglSurface) {
            throw new IllegalStateException(ERROR_EGL);
        }
        mSurfaceTexture = surfaceTexture;
        eglRenderer.a(mSurfaceTexture);
        mHasEglSurface = true;
    }

    public void clearImage() {
        if (mStarted) {
            eglRenderer.c();
        }
    }

    public void clearImage(float r, float g, float b, float a) {
        if (mStarted) {
            eglRenderer.a(r, g, b, a);
        }
    }

    /**
     * Stores the numeric value of the enum, which getBufferType later returns.
     */
    public void setBufferType(RawDataBufferType bufferType) {
        this.mBufferType = bufferType.intValue();
    }

    public void release() {
        eglRenderer.b();
    }

    public boolean start() {
        mStarted = true;
        return true;
    }

    public void stop() {
        mStarted = false;
    }

    /**
     * Frames that arrive before start or after stop are discarded here.
     */
    public void drawI420YUV(ByteBuffer y, ByteBuffer u, ByteBuffer v, int ystride, int height, int orientation, long timestamp) {
        if (mStarted) {
            drawI420Frame(y, u, v, ystride, height, orientation, timestamp);
        }
    }
    public int getBufferType() {
        if (mBufferType == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }
        return mBufferType;
    }

    public int getPixelFormat() {
        if (mPixelFormat == -1) {
            throw new IllegalArgumentException("Pixel format is not set");
        }
        return mPixelFormat;
    }

    private void releaseBuffer(ByteBuffer buffer) {
    }

    /**
     * Width is taken as the luma stride, and both chroma planes use half of it. For example,
     * ystride 640 and height 480 give a 640x480 buffer with chroma stride 320. An odd ystride of
     * 641 rounds the chroma stride down to 320.
     */
    private void drawI420Frame(ByteBuffer y, ByteBuffer u, ByteBuffer v, int ystride, int height, int orentation, long timestamp) {
        int width = ystride;
        int csride = ystride / 2;
        i i420Buffer = i.a(width, height, y, width, u, csride, v, csride, null);
        VideoFrame videoFrame = new VideoFrame(i420Buffer, orentation, timestamp);
        // f is called on the frame only after eglRenderer.a has returned for it.
        eglRenderer.a(videoFrame);
        videoFrame.f();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        ThreadUtils.assertMainThread();
        // The surface goes to eglRenderer before the optional listener is notified.
        eglRenderer.a(holder.getSurface());
        mHasEglSurface = true;

        if (mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        ThreadUtils.assertMainThread();

        if (mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        ThreadUtils.assertMainThread();
        // Block until the renderer has released the EGL surface
        final CountDownLatch completionLatch = new CountDownLatch(1);
        // The runnable does nothing but count the latch down. Because the main thread waits on
        // that latch, the listener's surfaceDestroyed runs only after the runnable given to
        // eglRenderer has executed.
        eglRenderer.a(new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtils.awaitUninterruptibly(completionLatch);

        if (mSurfaceViewListener != null) {
            mSurfaceViewListener.surfaceDestroyed(holder);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        ThreadUtils.assertMainThread();
        eglRenderer.a(surface);
        mHasEglSurface = true;

        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureAvailable(surface, width, height);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // Pure forwarding, with no main-thread assertion, unlike the create and destroy callbacks.
        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureSizeChanged(surface, width, height);
        }
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        ThreadUtils.assertMainThread();
        // Block until the renderer has released the EGL surface
        final CountDownLatch completionLatch = new CountDownLatch(1);
        eglRenderer.a(new Runnable() {
            @Override
            public void run() {
                completionLatch.countDown();
            }
        });
        ThreadUtils.awaitUninterruptibly(completionLatch);

        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureDestroyed(surface);
        }

        // Returning true tells the TextureView that the framework may release the SurfaceTexture
        // after this call. The listener's own return value above is ignored.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        if (mSurfaceTextureListener != null) {
            mSurfaceTextureListener.onSurfaceTextureUpdated(surface);
        }
    }
}
