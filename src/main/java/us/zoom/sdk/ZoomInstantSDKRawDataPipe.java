package us.zoom.sdk;

/**
 * A user's video or share frames as raw data.
 */
public interface ZoomInstantSDKRawDataPipe {

    int subscribe(ZoomInstantSDKVideoResolution resolution, ZoomInstantSDKRawDataPipeDelegate delegate);

    int unSubscribe(ZoomInstantSDKRawDataPipeDelegate delegate);
}
