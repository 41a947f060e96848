/*
 * Lists the aspect modes a canvas subscription applies to a video view.
 */
package us.zoom.sdk;

public enum ZoomInstantSDKVideoAspect {
    ZoomInstantSDKVideoAspect_Original,
    ZoomInstantSDKVideoAspect_Full_Filled,
    ZoomInstantSDKVideoAspect_LetterBox,
    ZoomInstantSDKVideoAspect_PanAndScan
}
