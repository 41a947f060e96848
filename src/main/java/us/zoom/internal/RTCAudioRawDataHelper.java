package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;

import us.zoom.androidlib.util.ZMLog;

public class RTCAudioRawDataHelper {
    private static final String TAG = RTCAudioRawDataHelper.class.getSimpleName();
    private boolean isStart = false;
    /**
     * Registered in the constructor and never removed, so the helper stays reachable from the
     * bridge.
     */
    private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int status, long arg) {
            if (status == ConfMgr.CONF_STATUS_ENDED) {
                // Status 1 stops capture only if start was called, which avoids a native stop with
                // nothing running.
                if (isStart) {
                    stop();
                }
            }
            return true;
        }
    };

    public RTCAudioRawDataHelper() {
        SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
    }


    public int start() {
        // The memory mode is read at start time, so changing it later has no effect until the next
        // start.
        int ret = startImpl(RTCConferenceEventUI.getInstance().getNativeHandle(), RTCConference.getInstance().isAudioRawDataMemoryModeHeap() ? 1 : 0);
        ZMLog.i(TAG, "start: ret=%d", ret);
        // Set whatever the native result is, so a failed start still counts as started and leads
        // to a stop later.
        isStart = true;
        return ret;
    }

    public int stop() {
        int ret = stopImpl();
        ZMLog.i(TAG, "stop: ret=%d", ret);
        isStart = false;
        return ret;
    }

    /**
     * Check whether the data object can be referenced (in listener callback).
     * @param dataptr: savedData
     *  usage: canAddRef(dataptr)->addRef(dataptr)
     */
    public boolean canAddRef(long dataptr) {

        // -1 marks an invalid pointer and is never passed to native code.
        if (dataptr == -1)
            return false;

        // Call this before addRef, and match each successful addRef with one releaseRef.
        return canAddRefImpl(dataptr);
    }
    /**
     * Add a reference to the data object (in listener callback).
     * @param dataptr
     * usage: canAddRef(dataptr)->addRef(dataptr)
     */
    public void addRef(long dataptr) {
        if (dataptr == -1)
            return;

        addRefImpl(dataptr);
    }

    /**
     * Release a reference to the data object (in listener callback).
     * @param dataptr
     * @return result of the native release, 0 for an invalid pointer
     */
    public int releaseRef(long dataptr) {
        if (dataptr == -1)
            return 0;

        return releaseRefImpl(dataptr);
    }

    private native boolean canAddRefImpl(long dataptr);
    private native void addRefImpl(long dataptr);
    private native int releaseRefImpl(long dataptr);
    private native int startImpl(long conferenceEventUINativeHandle, int memoryMode);
    private native int stopImpl();
}
