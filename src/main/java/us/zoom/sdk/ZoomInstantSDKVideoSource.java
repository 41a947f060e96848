package us.zoom.sdk;

import java.util.List;

/**
 * Implemented by the app to supply frames. It sends through the sender received in onInitialize,
 * between onStartSend and onStopSend.
 */
public interface ZoomInstantSDKVideoSource {


    /**
     * Callback when SDK ready to send video frames
     * @param zoomInstantSDKVideoSender the caller use this object to send video frames.
     */
    void onInitialize(ZoomInstantSDKVideoSender zoomInstantSDKVideoSender, List<ZoomInstantSDKVideoCapability> supportCapabilityList, ZoomInstantSDKVideoCapability suggestCapability);


    /**
     * Callback when SDK stop receiving video frames
     */
    void onUninitialized();


    /**
     * Callback when SDK start receiving video frames
     */
    void onStartSend();


    /**
     * Callback when SDK stop sending video frames
     */
    void onStopSend();


    /**
     * Callback when SDK suggest capability changes.
     * Ex, camera switch between back camera and front camera. Video Capability may change
     */
    void onPropertyChange(List<ZoomInstantSDKVideoCapability> supportCapabilityList, ZoomInstantSDKVideoCapability suggestCapability);


}
