/*
 * Checks whether a live stream can start, and starts or stops it; each call returns an int code.
 */
package us.zoom.sdk;

public interface ZoomInstantSDKLiveStreamHelper {

    int canStartLiveStream();

    int startLiveStream(String streamingUrl, String streamingName, String streamingKey);

    int stopLiveStream();
}
