package us.zoom.internal;

import android.os.Handler;

import java.nio.ByteBuffer;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.ZMLog;

public class RTCConferenceEventUI {
    private static final String TAG = RTCConferenceEventUI.class.getSimpleName();
    private ListenerList mListenerList = new ListenerList();
    /**
     * The no-argument Handler binds to the current thread's Looper, so the first getInstance call
     * must come from a thread that has one.
     */
    private Handler mHandler = new Handler();


    /**
     * Empty defaults, so listeners override only the callbacks they need.
     */
    public static class SimpleRTCConferenceEventUIListener implements IRTCConferenceEventUIListener {

        @Override
        public void onMixedAudioRawDataReceived(ByteBuffer data, int dataSize, int bufferLen,
                int sampleRate, long timestamp) {

        }

        @Override
        public void onOneWayAudioRawDataReceivedImpl(ByteBuffer data, int dataSize, int bufferLen, int sampleRate,
                int nodeId, long timestamp) {
        }

        @Override
        public void onDeviceRunning(long status) {

        }
    }

    public interface IRTCConferenceEventUIListener extends IListener {
        void onMixedAudioRawDataReceived(ByteBuffer data, int dataSize, int bufferLen, int sampleRate, long timestamp);
        void onOneWayAudioRawDataReceivedImpl(ByteBuffer data, int dataSize, int bufferLen, int sampleRate, int nodeId, long timestamp);
        void onDeviceRunning(long status);
    }


    public void addListener(IRTCConferenceEventUIListener listener) {
        if (listener == null)
            return;

        // Removing the same instance first means a listener is never registered twice, so it gets
        // each callback only once.
        IListener[] listeners = mListenerList.getAll();
        for (int i = 0; i < listeners.length; i++) {
            if (listeners[i] == listener) {
                removeListener((IRTCConferenceEventUIListener) listeners[i]);
            }
        }
        mListenerList.add(listener);
    }

    public void removeListener(IRTCConferenceEventUIListener listener) {
        mListenerList.remove(listener);
    }


    private static RTCConferenceEventUI instance = null;

    public synchronized static RTCConferenceEventUI getInstance() {
        if (instance == null) {
            instance = new RTCConferenceEventUI();
        }

        // If an earlier nativeInit failed and left the handle at 0, init is retried on every call.
        if (!instance.initialized()) {
            instance.init();
        }
        return instance;
    }

    private long mNativeHandle;

    private boolean initialized() {
        if (mNativeHandle != 0) {
            return true;
        }
        return false;
    }

    private void init() {
        try {
            // A failure is only logged and the handle stays 0, so getNativeHandle can return 0.
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
            ZMLog.e(TAG, t, "init RTCConferenceEventUI failed");
        }
    }

    private RTCConferenceEventUI() {
        init();
    }


    private void onMixedAudioRawDataReceived(ByteBuffer data, int dataSize, int bufferLen, int sampleRate, long timestamp) {
        onMixedAudioRawDataReceivedImpl(data, dataSize, bufferLen, sampleRate, timestamp);
    }

    private void onOneWayAudioRawDataReceived(ByteBuffer data, int dataSize, int bufferLen, int sampleRate,
            int nodeId, long timestamp) {
        onOneWayAudioRawDataReceivedImpl(data, dataSize, bufferLen, sampleRate, nodeId, timestamp);
    }

    private void onOneWayAudioRawDataReceivedImpl(ByteBuffer data, int dataSize, int bufferLen, int sampleRate,
                                                  int nodeId, long timestamp) {
        ZMLog.d(TAG, "onOneWayAudioRawDataReceivedImpl begin");

        // Every entry is cast to IRTCConferenceEventUIListener. That is sound because addListener
        // accepts only that type.
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            // All listeners receive the same ByteBuffer, so a change to its position or contents
            // by one listener is seen by the next.
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onOneWayAudioRawDataReceivedImpl(data, dataSize, bufferLen, sampleRate, nodeId, timestamp);
            }
        }
        ZMLog.d(TAG, "onOneWayAudioRawDataReceivedImpl end");
    }

    private void onMixedAudioRawDataReceivedImpl(ByteBuffer data, int dataSize, int bufferLen, int sampleRate,
            long timestamp) {
        ZMLog.d(TAG, "onOneWayAudioRawDataReceivedImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onMixedAudioRawDataReceived(data, dataSize, bufferLen, sampleRate, timestamp);
            }
        }
        ZMLog.d(TAG, "onMixedAudioRawDataReceivedImpl end");
    }

    private void onDeviceRunning(long status) {
        onDeviceRunningImpl(status);
    }

    private void onDeviceRunningImpl(long status) {
        ZMLog.d(TAG, "onDeviceRunningImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onDeviceRunning(status);
            }
        }
        ZMLog.d(TAG, "onDeviceRunningImpl end");
    }

    public long getNativeHandle() {
        return mNativeHandle;
    }

    private native long nativeInit();
    private native void nativeUninit(long savedData);
}
