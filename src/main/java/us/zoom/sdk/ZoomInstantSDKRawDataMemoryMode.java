/*
 * Sets where raw-data buffers are held; the init parameters default to Stack for every kind.
 */
package us.zoom.sdk;

public enum ZoomInstantSDKRawDataMemoryMode {
    ZoomInstantSDKRawDataMemoryModeStack,
    ZoomInstantSDKRawDataMemoryModeHeap
}
