package us.zoom.internal.video;

import us.zoom.rawdatarender.BaseZoomRawDataEvent;

/**
 * A view that draws a user's I420 frames, surface or texture backed.
 */
public interface BaseSDKVideoView extends BaseZoomRawDataEvent {

    void setVideoAspectModel(int model);
}
