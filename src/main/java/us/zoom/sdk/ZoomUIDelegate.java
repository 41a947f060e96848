package us.zoom.sdk;

/**
 * App hook into the meeting screen, set through ZoomUIService.setZoomUIDelegate.
 */
public interface ZoomUIDelegate {
}
