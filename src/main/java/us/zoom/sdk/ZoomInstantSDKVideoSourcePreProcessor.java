package us.zoom.sdk;

/**
 * Receives each captured frame wrapped as ZoomInstantSDKPreProcessRawData.
 */
public interface ZoomInstantSDKVideoSourcePreProcessor {

    /**
     * Callback when SDK already got the video frames
     * @param data  ZoomInstantSDKPreProcessRawData data structure.
     */
    void onPreProcessRawData(ZoomInstantSDKPreProcessRawData data);
}
