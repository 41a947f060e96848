package us.zoom.sdk;

public interface ZoomInstantSDKLiveStreamHelper {

    int canStartLiveStream();

    int startLiveStream(String streamUrl, String key, String broadcastUrl);

    int stopLiveStream();
}
