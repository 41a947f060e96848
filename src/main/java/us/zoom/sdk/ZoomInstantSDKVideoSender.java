package us.zoom.sdk;

import java.nio.ByteBuffer;

/**
 * Handed to a video source in onInitialize. The rotation argument takes the ROTATION_ACTION values
 * 0 to 3.
 */
public interface ZoomInstantSDKVideoSender {


    /**
     * video capture rotation action : no rotation.
     */
    int ROTATION_ACTION_0 = 0;
    /**
     * video capture rotation action : rotate clock-wise 90 degree.
     */
    int ROTATION_ACTION_90 = 1;
    /**
     * video capture rotation action : rotate clock-wise 180 degree.
     */
    int ROTATION_ACTION_180 = 2;
    /**
     * video capture rotation action : rotate clock-wise 270 degree (or say ccw 90 degree).
     */
    int ROTATION_ACTION_270 = 3;


    /**
     * Sends the captured video frame to SDK for
     * processing.
     *
     * @param rawData           The captured raw video frame.
     * @param width             The width of the captured video frame.
     * @param height            The height of the captured video frame.
     * @param rotation          You can also perform the rotation operation on the frame here. 0 - 0 degree, 1 - 90 degree, 2 - 180 degree, 3 - 270 degree
     * @param frameType         The type of the captured raw video frame.
     */
    void sendVideoFrame(ByteBuffer rawData, int width, int height, int rotation, int frameType);

}
