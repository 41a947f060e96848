/*
 * Manages native share raw data capture: subscribe starts the native side lazily when it is not
 * started, then subscribes a node to a canvas, and unSubscribe detaches it. A listener registered
 * in the constructor calls stop when the conference ends, which resets isStart so the next
 * subscribe starts again.
 */
package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;

import us.zoom.androidlib.util.ZMLog;

public class RTCShareRawDataHelper {
    private boolean isStart = false;
    private static final String TAG = RTCShareRawDataHelper.class.getSimpleName();
    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int status, long arg) {
            if (status == ConfMgr.CONF_STATUS_ENDED) {
                stop();
            }
            return true;
        }
    };

    public RTCShareRawDataHelper() {
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
    }

    public int start() {
        int ret = startImpl(RTCConferenceEventUI.getInstance().getNativeHandle(), RTCConference.getInstance().isShareRawDataMemoryModeHeap() ? 1 : 0);
        // Only a 0 return counts as started, so a failed start is retried on the next subscribe.
        if (ret == 0) {
            isStart = true;
        }
        return ret;
    }

    public int subscribe(int nodeId, int shareType, long shareViewCanvas) {
        if (!isStart) {
            int ret = start();
            // A failed start returns its code without subscribing.
            if (ret != 0) {
                ZMLog.i(TAG, "start:fail" + ret);
                return ret;
            }
        }

        int ret = subscribeImpl(nodeId, shareType, shareViewCanvas);
        ZMLog.i(TAG, "subscribe: userId=%d,ret=%d", nodeId, ret);
        return ret;
    }

    public int unSubscribe(int nodeId, long shareViewCanvas) {
        int ret = unSubscribeImpl(nodeId, shareViewCanvas);
        ZMLog.i(TAG, "subscribe: userId=%d,ret=%d", nodeId, ret);
        return ret;
    }

    public int stop() {
        // Cleared before the native stop, so even a failed stop makes the next subscribe start
        // again.
        isStart = false;
        return stopImpl();
    }



    private native int startImpl(long conferenceEventUINativeHandle, int memoryMode);
    private native int subscribeImpl(int nodeId, int shareType, long shareViewCanvas);
    private native int unSubscribeImpl(int nodeId, long shareViewCanvas);
    private native int stopImpl();
}
