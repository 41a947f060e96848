package us.zoom.sdk;

/**
 * Implemented by the app to see (and change) each captured frame before it is sent.
 */
public interface ZoomSDKPreProcessor {
    void onPreProcessRawData(ZoomSDKPreProcessRawData rawData);
}
