package us.zoom.sdk;

/**
 * A user's share as it is received: the same figures as a video's.
 */
public class ZoomInstantSDKShareStatisticInfo extends ZoomInstantSDKVideoStatisticInfo {

    ZoomInstantSDKShareStatisticInfo(int width, int height, int fps, int bpf) {
        super(width, height, fps, bpf);
    }
}
