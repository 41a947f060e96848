package us.zoom.sdk;

/**
 * The web domain of the service and the memory mode of each raw-data kind.
 */
public class ZoomInstantSDKInitParams {
    public String domain;
    public ZoomInstantSDKRawDataMemoryMode videoRawDataMemoryMode = ZoomInstantSDKRawDataMemoryMode.ZoomInstantSDKRawDataMemoryModeStack;
    public ZoomInstantSDKRawDataMemoryMode audioRawDataMemoryMode = ZoomInstantSDKRawDataMemoryMode.ZoomInstantSDKRawDataMemoryModeStack;
    public ZoomInstantSDKRawDataMemoryMode shareRawDataMemoryMode = ZoomInstantSDKRawDataMemoryMode.ZoomInstantSDKRawDataMemoryModeStack;
}
