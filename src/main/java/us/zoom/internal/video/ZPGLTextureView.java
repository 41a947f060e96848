package us.zoom.internal.video;

import android.content.Context;

import us.zoom.rawdatarender.ZoomTextureViewRender;

/**
 * The texture-backed GL view that video views are drawn on.
 */
public class ZPGLTextureView extends ZoomTextureViewRender {
    private boolean preserveEGLContextOnPause;

    public ZPGLTextureView(Context context) {
        super(context);
    }

    public void setPreserveEGLContextOnPause(boolean preserve) {
        preserveEGLContextOnPause = preserve;
    }
}
