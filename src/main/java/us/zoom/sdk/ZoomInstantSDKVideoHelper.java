/*
 * Declares local video controls: starting and stopping video, rotating own video, and listing or
 * switching cameras.
 */
package us.zoom.sdk;

import java.util.List;

public interface ZoomInstantSDKVideoHelper {

    int startVideo();

    int stopVideo();

    boolean rotateMyVideo(int rotation);

    boolean switchCamera();

    boolean switchCamera(ZoomInstantSDKCameraDevice device);

    int getNumberOfCameras();

    List<ZoomInstantSDKCameraDevice> getCameraList();
}
