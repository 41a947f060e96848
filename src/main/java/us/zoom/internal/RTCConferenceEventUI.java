/*
 * Dispatches conference events to registered listeners from a lazily built singleton that also
 * owns a native handle. The handle comes from nativeInit and stays 0 while that fails, and
 * getInstance retries init on each call until it is nonzero. Raw-data helpers pass getNativeHandle
 * to their native start. Each private event method forwards to an Impl twin that logs begin and
 * end and calls the matching callback on every entry getAll returns, in that order. The two
 * session hooks, updateSessionAndUser and retMyUser, skip the listeners and go only to the single
 * internal delegate when one is set.
 */
package us.zoom.internal;

import android.os.Handler;

import java.nio.ByteBuffer;
import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;
import us.zoom.androidlib.util.ZMLog;
import us.zoom.internal.chat.RTCConfMessageItem;

/**
 * Dispatch runs synchronously on the thread that invokes an entry method, and a listener that
 * throws ends the loop, so the listeners after it miss that event.
 */
public class RTCConferenceEventUI {
    private static final String TAG = RTCConferenceEventUI.class.getSimpleName();
    /**
     * Shared by addListener, removeListener and every dispatch loop; its getAll result drives both
     * the duplicate check and delivery.
     */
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

        /**
         * Left empty, so a subclass that overrides only conference callbacks still receives every
         * raw audio call and simply drops it.
         */
        @Override
        public void onMixedAudioRawDataReceived(ByteBuffer data, int dataSize, int bufferLen,
                int sampleRate, long timestamp) {

        }

        /**
         * The listener method keeps the Impl suffix, unlike the mixed-audio callback, so an
         * override must use this exact name to receive one-way audio.
         */
        @Override
        public void onOneWayAudioRawDataReceivedImpl(ByteBuffer data, int dataSize, int bufferLen, int sampleRate,
                int nodeId, long timestamp) {
        }

        @Override
        public void onDeviceRunning(long deviceContext) {

        }

        @Override
        public void onConfJoin() {
        }

        @Override
        public void onConfLeave() {
        }

        @Override
        public void onPrepareUnloadMeetingModule() {
        }

        @Override
        public void onError(int errorCode, int detailError) {
        }

        @Override
        public void onUserJoin(List<Integer> userList) {
        }

        @Override
        public void onUserLeft(List<Integer> userList) {
        }

        @Override
        public void onUserVideoStatusChanged(List<Integer> userList) {
        }

        @Override
        public void onUserAudioStatusChanged(List<Integer> userList) {
        }

        @Override
        public void onUserActiveAudioChanged(List<Integer> userList) {
        }

        @Override
        public void onUserShareStatusChanged(int userId, int status) {
        }

        @Override
        public void onLiveStreamStatusChange(int status) {
        }

        @Override
        public void onChatNewMessageNotify(RTCConfMessageItem messageItem) {
        }

        @Override
        public void onUserHostChanged(int userId) {
        }

        @Override
        public void onUserManagerChanged(int userId) {
        }

        @Override
        public void onUserNameChanged(int userId) {
        }

        @Override
        public void onConferenceNeedPassword() {
        }

        @Override
        public void onConferencePasswordWrong() {
        }

        @Override
        public void simulationUserLeft() {
        }
    }

    /**
     * Every callback receives the arguments exactly as the entry method got them, with no copying,
     * conversion or filtering in between.
     */
    public interface IRTCConferenceEventUIListener extends IListener {
        void onMixedAudioRawDataReceived(ByteBuffer data, int dataSize, int bufferLen, int sampleRate, long timestamp);
        void onOneWayAudioRawDataReceivedImpl(ByteBuffer data, int dataSize, int bufferLen, int sampleRate, int nodeId, long timestamp);
        void onDeviceRunning(long deviceContext);
        void onConfJoin();
        void onConfLeave();
        void onPrepareUnloadMeetingModule();
        void onError(int errorCode, int detailError);
        /**
         * The same List object goes to every listener for one event, so a listener that changes it
         * changes what the later listeners see.
         */
        void onUserJoin(List<Integer> userList);
        void onUserLeft(List<Integer> userList);
        void onUserVideoStatusChanged(List<Integer> userList);
        void onUserAudioStatusChanged(List<Integer> userList);
        void onUserActiveAudioChanged(List<Integer> userList);
        void onUserShareStatusChanged(int userId, int status);
        void onLiveStreamStatusChange(int status);
        void onChatNewMessageNotify(RTCConfMessageItem messageItem);
        void onUserHostChanged(int userId);
        void onUserManagerChanged(int userId);
        void onUserNameChanged(int userId);
        void onConferenceNeedPassword();
        void onConferencePasswordWrong();
        void simulationUserLeft();
    }

    /**
     * The session's own hooks: its info and local user are refreshed after a join and dropped
     * when the local user goes.
     */
    public interface ISDKInternalDelegate {
        /**
         * Invoked only from updateSessionAndUserImpl, on the thread that called
         * updateSessionAndUser.
         */
        void updateSessionAndUser();
        /**
         * Invoked only from retMyUserImpl, on the thread that called retMyUser.
         */
        void retMyUser();
    }

    /**
     * Only one delegate is held; setInternalDelegate replaces it, and null turns both hooks into
     * calls that only log.
     */
    private ISDKInternalDelegate mInternalDelegate;

    public void setInternalDelegate(ISDKInternalDelegate delegate) {
        mInternalDelegate = delegate;
    }


    /**
     * A null listener is ignored without error.
     */
    public void addListener(IRTCConferenceEventUIListener listener) {
        if (listener == null)
            return;

        // Removing the same instance first means a listener is never registered twice, so it gets
        // each callback only once.
        IListener[] listeners = mListenerList.getAll();
        // Compares by identity, not equals, so two distinct listeners that are equal can both be
        // registered and both get every callback.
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


    /**
     * Read and written only inside the synchronized getInstance, so the class lock orders every
     * access.
     */
    private static RTCConferenceEventUI instance = null;

    /**
     * On the first call the constructor runs init, and if that leaves the handle 0 the check below
     * calls init again before returning, so the first call makes two attempts.
     */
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

    /**
     * 0 means no successful nativeInit; any other value counts as initialized and is never reset
     * in this class.
     */
    private long mNativeHandle;

    private boolean initialized() {
        if (mNativeHandle != 0) {
            return true;
        }
        return false;
    }

    /**
     * Catching Throwable also covers Errors such as UnsatisfiedLinkError from an unlinked native
     * method, so neither the constructor nor getInstance throws from here.
     */
    private void init() {
        try {
            // A failure is only logged and the handle stays 0, so getNativeHandle can return 0.
            mNativeHandle = nativeInit();
        } catch (Throwable t) {
            ZMLog.e(TAG, t, "init RTCConferenceEventUI failed");
        }
    }

    /**
     * Private, so instances come only from getInstance; running init here gives the first call its
     * first attempt.
     */
    private RTCConferenceEventUI() {
        init();
    }


    /**
     * Each private entry method only forwards its arguments to its Impl twin, which does the
     * logging and the fan-out.
     */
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

        // Same loop as the one-way path, but it calls onMixedAudioRawDataReceived on each
        // listener, and there is no nodeId.
        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onMixedAudioRawDataReceived(data, dataSize, bufferLen, sampleRate, timestamp);
            }
        }
        ZMLog.d(TAG, "onMixedAudioRawDataReceivedImpl end");
    }

    /**
     * deviceContext reaches listeners as is, with no check for 0.
     */
    private void onDeviceRunning(long deviceContext) {
        onDeviceRunningImpl(deviceContext);
    }

    private void onDeviceRunningImpl(long deviceContext) {
        ZMLog.d(TAG, "onDeviceRunningImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onDeviceRunning(deviceContext);
            }
        }
        ZMLog.d(TAG, "onDeviceRunningImpl end");
    }

    private void onConfJoin() {
        onConfJoinImpl();
    }

    /**
     * Delivery to listeners is the whole effect; no field of this class changes on join.
     */
    private void onConfJoinImpl() {
        ZMLog.d(TAG, "onConfJoinImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onConfJoin();
            }
        }
        ZMLog.d(TAG, "onConfJoinImpl end");
    }

    private void onConfLeave() {
        onConfLeaveImpl();
    }

    /**
     * The native handle and the listener list stay in place across a leave, so the same listeners
     * hear the next join without registering again.
     */
    private void onConfLeaveImpl() {
        ZMLog.d(TAG, "onConfLeaveImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onConfLeave();
            }
        }
        ZMLog.d(TAG, "onConfLeaveImpl end");
    }

    private void onPrepareUnloadMeetingModule() {
        onPrepareUnloadMeetingModuleImpl();
    }

    /**
     * Like the other events, nothing in this class is torn down here; the handle, the listeners
     * and the delegate all stay set.
     */
    private void onPrepareUnloadMeetingModuleImpl() {
        ZMLog.d(TAG, "onPrepareUnloadMeetingModuleImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onPrepareUnloadMeetingModule();
            }
        }
        ZMLog.d(TAG, "onPrepareUnloadMeetingModuleImpl end");
    }

    private void onError(int errorCode, int detailError) {
        onErrorImpl(errorCode, detailError);
    }

    /**
     * Both codes are forwarded untouched, and every listener gets the same pair, with no filtering
     * by code.
     */
    private void onErrorImpl(int errorCode, int detailError) {
        ZMLog.d(TAG, "onErrorImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onError(errorCode, detailError);
            }
        }
        ZMLog.d(TAG, "onErrorImpl end");
    }

    private void onUserJoin(List<Integer> userList) {
        onUserJoinImpl(userList);
    }

    /**
     * A null userList is not checked here and reaches every listener as null.
     */
    private void onUserJoinImpl(List<Integer> userList) {
        ZMLog.d(TAG, "onUserJoinImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onUserJoin(userList);
            }
        }
        ZMLog.d(TAG, "onUserJoinImpl end");
    }

    private void onUserLeft(List<Integer> userList) {
        onUserLeftImpl(userList);
    }

    private void onUserLeftImpl(List<Integer> userList) {
        ZMLog.d(TAG, "onUserLeftImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onUserLeft(userList);
            }
        }
        ZMLog.d(TAG, "onUserLeftImpl end");
    }

    private void onUserVideoStatusChanged(List<Integer> userList) {
        onUserVideoStatusChangedImpl(userList);
    }

    private void onUserVideoStatusChangedImpl(List<Integer> userList) {
        ZMLog.d(TAG, "onUserVideoStatusChangedImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onUserVideoStatusChanged(userList);
            }
        }
        ZMLog.d(TAG, "onUserVideoStatusChangedImpl end");
    }

    private void onUserAudioStatusChanged(List<Integer> userList) {
        onUserAudioStatusChangedImpl(userList);
    }

    private void onUserAudioStatusChangedImpl(List<Integer> userList) {
        ZMLog.d(TAG, "onUserAudioStatusChangedImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onUserAudioStatusChanged(userList);
            }
        }
        ZMLog.d(TAG, "onUserAudioStatusChangedImpl end");
    }

    private void onUserActiveAudioChanged(List<Integer> userList) {
        onUserActiveAudioChangedImpl(userList);
    }

    private void onUserActiveAudioChangedImpl(List<Integer> userList) {
        ZMLog.d(TAG, "onUserActiveAudioChangedImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onUserActiveAudioChanged(userList);
            }
        }
        ZMLog.d(TAG, "onUserActiveAudioChangedImpl end");
    }

    private void onUserShareStatusChanged(int userId, int status) {
        onUserShareStatusChangedImpl(userId, status);
    }

    /**
     * userId and status travel as separate ints, and no mapping of status values happens in this
     * class.
     */
    private void onUserShareStatusChangedImpl(int userId, int status) {
        ZMLog.d(TAG, "onUserShareStatusChangedImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onUserShareStatusChanged(userId, status);
            }
        }
        ZMLog.d(TAG, "onUserShareStatusChangedImpl end");
    }

    private void onLiveStreamStatusChange(int status) {
        onLiveStreamStatusChangeImpl(status);
    }

    private void onLiveStreamStatusChangeImpl(int status) {
        ZMLog.d(TAG, "onLiveStreamStatusChangeImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onLiveStreamStatusChange(status);
            }
        }
        ZMLog.d(TAG, "onLiveStreamStatusChangeImpl end");
    }

    private void onChatNewMessageNotify(RTCConfMessageItem messageItem) {
        onChatNewMessageNotifyImpl(messageItem);
    }

    /**
     * The one RTCConfMessageItem instance goes to all listeners, so a change one listener makes is
     * seen by the rest.
     */
    private void onChatNewMessageNotifyImpl(RTCConfMessageItem messageItem) {
        ZMLog.d(TAG, "onChatNewMessageNotifyImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onChatNewMessageNotify(messageItem);
            }
        }
        ZMLog.d(TAG, "onChatNewMessageNotifyImpl end");
    }

    private void onUserHostChanged(int userId) {
        onUserHostChangedImpl(userId);
    }

    private void onUserHostChangedImpl(int userId) {
        ZMLog.d(TAG, "onUserHostChangedImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onUserHostChanged(userId);
            }
        }
        ZMLog.d(TAG, "onUserHostChangedImpl end");
    }

    private void onUserManagerChanged(int userId) {
        onUserManagerChangedImpl(userId);
    }

    private void onUserManagerChangedImpl(int userId) {
        ZMLog.d(TAG, "onUserManagerChangedImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onUserManagerChanged(userId);
            }
        }
        ZMLog.d(TAG, "onUserManagerChangedImpl end");
    }

    private void onUserNameChanged(int userId) {
        onUserNameChangedImpl(userId);
    }

    private void onUserNameChangedImpl(int userId) {
        ZMLog.d(TAG, "onUserNameChangedImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onUserNameChanged(userId);
            }
        }
        ZMLog.d(TAG, "onUserNameChangedImpl end");
    }

    private void onConferenceNeedPassword() {
        onConferenceNeedPasswordImpl();
    }

    private void onConferenceNeedPasswordImpl() {
        ZMLog.d(TAG, "onConferenceNeedPasswordImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onConferenceNeedPassword();
            }
        }
        ZMLog.d(TAG, "onConferenceNeedPasswordImpl end");
    }

    private void onConferencePasswordWrong() {
        onConferencePasswordWrongImpl();
    }

    private void onConferencePasswordWrongImpl() {
        ZMLog.d(TAG, "onConferencePasswordWrongImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).onConferencePasswordWrong();
            }
        }
        ZMLog.d(TAG, "onConferencePasswordWrongImpl end");
    }

    private void simulationUserLeft() {
        simulationUserLeftImpl();
    }

    private void simulationUserLeftImpl() {
        ZMLog.d(TAG, "simulationUserLeftImpl begin");

        IListener[] listeners = mListenerList.getAll();
        if (listeners != null) {
            for (IListener l : listeners) {
                ((IRTCConferenceEventUIListener) l).simulationUserLeft();
            }
        }
        ZMLog.d(TAG, "simulationUserLeftImpl end");
    }

    /**
     * Unlike the event methods above, this goes to the internal delegate only and never to
     * listeners.
     */
    private void updateSessionAndUser() {
        updateSessionAndUserImpl();
    }

    private void updateSessionAndUserImpl() {
        ZMLog.d(TAG, "updateSessionAndUserImpl begin");
        // With no delegate set, only the two log lines run and the call is dropped, not queued.
        if (mInternalDelegate != null) {
            mInternalDelegate.updateSessionAndUser();
        }
        ZMLog.d(TAG, "updateSessionAndUserImpl end");
    }

    private void retMyUser() {
        retMyUserImpl();
    }

    private void retMyUserImpl() {
        ZMLog.d(TAG, "retMyUserImpl begin");
        // Same null check as updateSessionAndUserImpl, so a delegate set later does not receive
        // calls made before it.
        if (mInternalDelegate != null) {
            mInternalDelegate.retMyUser();
        }
        ZMLog.d(TAG, "retMyUserImpl end");
    }

    /**
     * Returns 0 while nativeInit has not succeeded; a caller that reaches it through getInstance
     * has already had one retry.
     */
    public long getNativeHandle() {
        return mNativeHandle;
    }

    /**
     * Its return value becomes mNativeHandle in init, and a 0 return is treated like a failure, so
     * the next getInstance tries again.
     */
    private native long nativeInit();
    private native void nativeUninit(long nativeHandle);
}
