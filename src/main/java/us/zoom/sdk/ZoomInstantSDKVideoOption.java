/*
 * Holds local video options; localVideoOn defaults to true.
 */
package us.zoom.sdk;

public class ZoomInstantSDKVideoOption {
    public boolean localVideoOn = true;
}
