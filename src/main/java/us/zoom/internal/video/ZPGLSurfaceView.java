package us.zoom.internal.video;

import android.content.Context;

import us.zoom.rawdatarender.ZoomSurfaceViewRender;

/**
 * The surface-backed GL view that video views are drawn on.
 */
public class ZPGLSurfaceView extends ZoomSurfaceViewRender {

    public ZPGLSurfaceView(Context context) {
        super(context);
    }
}
