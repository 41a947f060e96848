/*
 * Lists the states of a live stream reported to onLiveStreamStatusChanged; reordering the
 * constants changes their ordinals.
 */
package us.zoom.sdk;

public enum ZoomInstantSDKLiveStreamStatus {
    ZoomInstantSDKLiveStreamStatus_None,
    ZoomInstantSDKLiveStreamStatus_InProgress,
    ZoomInstantSDKLiveStreamStatus_Connecting,
    ZoomInstantSDKLiveStreamStatus_FailedTimeout,
    ZoomInstantSDKLiveStreamStatus_StartFailed,
    ZoomInstantSDKLiveStreamStatus_Ended
}
