/*
 * Surface-backed GL view for drawing a user's frames; it keeps the SDKVideoRender given through
 * setVideoRender.
 */
package us.zoom.internal.video;

import android.content.Context;

public class SDKVideoSurfaceView extends ZPGLSurfaceView implements BaseSDKVideoView {
    private SDKVideoRender videoRender;

    public SDKVideoSurfaceView(Context context) {
        super(context);
    }

    public void setVideoRender(SDKVideoRender render) {
        videoRender = render;
    }

}
