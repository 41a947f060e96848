package us.zoom.sdk;

/**
 * Placement of a video unit in its MobileRTCVideoView.
 */
public class MobileRTCVideoUnitRenderInfo extends MobileRTCRenderInfo {
    public MobileRTCVideoUnitRenderInfo(int xPercent, int yPercent, int widthPercent, int heightPercent) {
        super(xPercent, yPercent, widthPercent, heightPercent);
    }
}
