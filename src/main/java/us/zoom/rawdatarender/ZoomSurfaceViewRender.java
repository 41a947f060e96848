/*
 * A SurfaceView that renders raw I420 frames through its own BaseRawDataRenderer. It registers
 * itself with that renderer as both the view and the holder listener, so the base does the surface
 * work and the empty callbacks here only receive forwarded notifications. init only stores the
 * shared context and the optional config and drawer, and initRender later passes them on, so the
 * context is null unless init came first. The start, stop, draw and release calls delegate
 * directly. Each layout pass sends the view's width-to-height ratio to eglRenderer.
 */
package us.zoom.rawdatarender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.nio.ByteBuffer;

import sdk.android.api.org.webrtc.RendererCommon;
import sdk.android.api.org.webrtc.a;

import us.zoom.util.ThreadUtils;

public class ZoomSurfaceViewRender extends SurfaceView implements SurfaceHolder.Callback, BaseZoomRawDataEvent {
    private final static String TAG = ZoomSurfaceViewRender.class.getSimpleName();

    public static final int VideoAspect_Full_Filled = 0;
    public static final int VideoAspect_PanAndScan = 1;

    /**
     * Created in each constructor, which calls setRenderView on it. Because that call asserts the
     * main thread, instances must be built on the main thread.
     */
    private BaseRawDataRenderer mRender;
    private a.a_2 mEglContext;
    private int[] mConfigAttributes;
    private RendererCommon.a mDrawer;

    public ZoomSurfaceViewRender(Context context) {
        super(context);
        mRender = new BaseRawDataRenderer(TAG);
        mRender.setRenderView(this, this);
    }

    public ZoomSurfaceViewRender(Context context, AttributeSet attrs) {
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
        // The full overload is used only when both config and drawer were supplied. If either is
        // null, as after the one-argument init, the default path runs and any stored value is
        // ignored.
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
     * Left empty because the base renderer has already passed the surface to eglRenderer before
     * forwarding this call.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ThreadUtils.assertMainThread();
        // Example: a 1080x1920 layout gives 1080/1920 = 0.5625. A zero height gives Infinity, or
        // NaN when the width is also zero, since float division does not throw.
        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;
        setLayoutAspectRatio((1.0f * layoutWidth) / (1.0f * layoutHeight));
    }

    protected void setLayoutAspectRatio(float layoutAspectRatio) {
        mRender.getEglRender().a(layoutAspectRatio);
    }

    public void setVideoAspectModel(int model) {
        // model is passed to eglRenderer unchanged, with no range check here.
        mRender.getEglRender().a(model);
    }
}
