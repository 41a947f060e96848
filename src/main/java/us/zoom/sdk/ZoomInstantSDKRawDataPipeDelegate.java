/*
 * Callbacks for a pipe subscription: one per received frame, and one each time the flow turns on
 * or off.
 */
package us.zoom.sdk;

public interface ZoomInstantSDKRawDataPipeDelegate {

    enum RawDataStatus {
        RawData_On,
        RawData_Off
    }

    void onRawDataFrameReceived(ZoomInstantSDKVideoRawData rawData);

    void onRawDataStatusChanged(RawDataStatus status);
}
