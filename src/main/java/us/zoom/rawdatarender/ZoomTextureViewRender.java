/*
 * A TextureView that renders raw I420 frames through its own BaseRawDataRenderer. It registers
 * itself as both the view and the SurfaceTexture listener, so the base hands the texture to
 * eglRenderer and the empty callbacks here only receive forwarded notifications. init only records
 * the shared context and the optional config and drawer, which initRender later passes to the
 * base, so init must precede initRender for a non-null context. Other calls delegate directly.
 * Each layout pass sends the width-to-height ratio to eglRenderer.
 */
package us.zoom.rawdatarender;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import java.nio.ByteBuffer;

import sdk.android.api.org.webrtc.RendererCommon;
import sdk.android.api.org.webrtc.a;

import us.zoom.util.ThreadUtils;

public class ZoomTextureViewRender extends TextureView implements TextureView.SurfaceTextureListener, BaseZoomRawDataEvent {
    private final static String TAG = ZoomSurfaceViewRender.class.getSimpleName();

    public static final int VideoAspect_Full_Filled = 0;
    public static final int VideoAspect_PanAndScan = 1;

    /**
     * Built in each constructor, whose setRenderView call asserts the main thread, so instances
     * must be built on the main thread.
     */
    private BaseRawDataRenderer mRender;
    private a.a_2 mEglContext;
    private int[] mConfigAttributes;
    private RendererCommon.a mDrawer;

    public ZoomTextureViewRender(Context context) {
        super(context);
        mRender = new BaseRawDataRenderer(TAG);
        mRender.setRenderView(this, this);
    }

    public ZoomTextureViewRender(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRender = new BaseRawDataRenderer(TAG);
        mRender.setRenderView(this, this);
    }

    @Override
    public void clearImage() {
        mRender.clearImage();
    }

    @Override
    public void clearImage(float r, float g, float b, float a) {
        mRender.clearImage(r, g, b, a);
    }

    /**
     * Nothing reaches the renderer until initRender runs.
     */
    public void init(a.a_2 sharedContext) {
        mEglContext = sharedContext;
    }

    public void init(a.a_2 sharedContext,
                     int[] configAttributes, RendererCommon.a drawer) {
        mEglContext = sharedContext;
        mConfigAttributes = configAttributes;
        mDrawer = drawer;
    }
    public long getEGLContextHandle(){
        return mRender.getEGLContextHandle();
    }
    public void setBufferType(RawDataBufferType bufferType) {
        mRender.setBufferType(bufferType);
    }

    public void setMirror(boolean mirror) {
        mRender.getEglRender().a(mirror);
    }

    @Override
    public boolean initRender() {
        // Both config and drawer must be non-null for the three-argument path; otherwise the base
        // falls back to its own defaults.
        if(mConfigAttributes != null && mDrawer != null){
            mRender.init(mEglContext, mConfigAttributes, mDrawer);
        }else{
            mRender.init(mEglContext);
        }

        return true;
    }

    @Override
    public boolean startRender() {
        return mRender.start();
    }

    @Override
    public void stopRender() {
        mRender.stop();
    }

    @Override
    public void release() {
        mRender.release();
    }

    @Override
    public void drawI420YUV(ByteBuffer y, ByteBuffer u, ByteBuffer v, int ystride, int height, int orientation, long timestamp) {
        mRender.drawI420YUV(y, u, v, ystride, height, orientation, timestamp);
    }

    public int getBufferType() {
        int bufferType = mRender.getBufferType();
        if (bufferType == -1) {
            throw new IllegalArgumentException("Buffer type is not set");
        }
        return bufferType;
    }

    /**
     * Empty because the base renderer has already handed this texture to eglRenderer and set its
     * flag before calling here.
     */
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // The base renderer discards this value and always returns true to the TextureView itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.assertMainThread();
        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;
        // Example: a 1920x1080 layout gives 1920/1080 ≈ 1.778. A zero height produces Infinity or
        // NaN instead of an exception.
        setLayoutAspectRatio((1.0f * layoutWidth) / (1.0f * layoutHeight));
    }

    protected void setLayoutAspectRatio(float layoutAspectRatio) {
        mRender.getEglRender().a(layoutAspectRatio);
    }

    public void setVideoAspectModel(int model) {
        // model is forwarded to eglRenderer as given, with no validation here.
        mRender.getEglRender().a(model);
    }
}
