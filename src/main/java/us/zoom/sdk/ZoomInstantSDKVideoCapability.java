package us.zoom.sdk;

/**
 * A frame size and rate the session can send; the same as the meeting SDK's capability.
 */
public class ZoomInstantSDKVideoCapability extends ZoomSDKVideoCapability {

    ZoomInstantSDKVideoCapability(int width, int height, int frame) {
        super(width, height, frame);
    }
}
