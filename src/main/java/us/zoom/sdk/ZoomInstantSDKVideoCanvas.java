/*
 * Contract for attaching and detaching a user's stream on a view.
 */
package us.zoom.sdk;

public interface ZoomInstantSDKVideoCanvas
{
    int subscribe(ZoomInstantSDKVideoView videoView, ZoomInstantSDKVideoAspect aspect);

    int unSubscribe(ZoomInstantSDKVideoView videoView);
}
