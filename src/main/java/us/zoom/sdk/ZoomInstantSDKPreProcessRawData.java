package us.zoom.sdk;

/**
 * A captured frame handed to the preprocessor; the same as the meeting SDK's preprocess data.
 */
public class ZoomInstantSDKPreProcessRawData extends ZoomSDKPreProcessRawData {

    ZoomInstantSDKPreProcessRawData(boolean mirror, int pipeId, int width, int height, int yStride, int uStride, int vStride, long timeStamp) {
        super(mirror, pipeId, width, height, yStride, uStride, vStride, timeStamp);
    }
}
