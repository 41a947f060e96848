/*
 * Enumerates raw-data resolutions, each carrying the integer code 0 to 3 that subscribeRawData
 * passes to the native subscribe call.
 */
package us.zoom.sdk;

public enum  ZoomInstantSDKVideoResolution
{
    VideoResolution_90P(0),
    VideoResolution_180P(1),
    VideoResolution_360P(2),
    VideoResolution_720P(3);

    private int value;
    ZoomInstantSDKVideoResolution(int value) {
        this.value = value;
    }
    public final int getValue() {
        return this.value;
    }

    /**
     * Maps a code back to its constant; any unknown code, such as 7 or -1, falls back to 90P.
     */
    public static ZoomInstantSDKVideoResolution fromValue(int size) {
        switch (size) {
            case 0:
            default:
                return VideoResolution_90P;
            case 1:
                return VideoResolution_180P;
            case 2:
                return VideoResolution_360P;
            case 3:
                return VideoResolution_720P;
        }
    }
}
