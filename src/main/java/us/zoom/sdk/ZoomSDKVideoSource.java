package us.zoom.sdk;

import java.util.List;

/**
 * Implemented by the app to send its own video in a meeting through the sender it gets in
 * onInitialize, between onStartSend and onStopSend.
 */
public interface ZoomSDKVideoSource {
    void onInitialize(ZoomSDKVideoSender sender, List<ZoomSDKVideoCapability> supportCapabilityList, ZoomSDKVideoCapability suggestCapability);

    void onPropertyChange(List<ZoomSDKVideoCapability> supportCapabilityList, ZoomSDKVideoCapability suggestCapability);

    void onStartSend();

    void onStopSend();

    void onUninitialized();
}
