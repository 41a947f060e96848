/*
 * Lists the share states passed to onUserShareStatusChanged, from none through stop, pause, start
 * and resume.
 */
package us.zoom.sdk;

public enum ZoomInstantSDKShareStatus {
    ZoomInstantSDKShareStatus_None,
    ZoomInstantSDKShareStatus_Stop,
    ZoomInstantSDKShareStatus_Pause,
    ZoomInstantSDKShareStatus_Start,
    ZoomInstantSDKShareStatus_Resume
}
