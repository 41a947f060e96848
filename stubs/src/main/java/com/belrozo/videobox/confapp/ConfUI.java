// Stand-in for the engine's conference UI event hub: conference events reach its listeners and,
// through SdkConfUIBridge, the SDK's listeners.
package com.belrozo.videobox.confapp;

import java.util.concurrent.CopyOnWriteArrayList;

public class ConfUI {
    private static final ConfUI instance = new ConfUI();
    private final CopyOnWriteArrayList<SimpleConfUIListener> listeners = new CopyOnWriteArrayList<>();

    public static class SimpleConfUIListener {
        public boolean onConfStatusChanged2(int status, long arg) {
            return true;
        }
    }

    public static ConfUI getInstance() {
        return instance;
    }

    public void addListener(SimpleConfUIListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(SimpleConfUIListener listener) {
        listeners.remove(listener);
    }

    /** The engine reports a conference status change. */
    public void onConfStatusChanged2(int status, long arg) {
        listeners.forEach(l -> l.onConfStatusChanged2(status, arg));
        SdkConfUIBridge.getInstance().onConfStatusChanged2(status, arg);
    }

    // ---- audio output and user status ----

    public static final int AUDIO_SOURCE_SPEAKER = 0;
    public static final int AUDIO_SOURCE_EARPIECE = 1;
    private static final int CONF_STATUS_AUDIO_SOURCE = 24;

    private int currentAudioSourceType = AUDIO_SOURCE_SPEAKER;

    public int getCurrentAudioSourceType() {
        return currentAudioSourceType;
    }

    /** My audio moves to another output, and listeners are told. */
    public void setCurrentAudioSourceType(int type) {
        currentAudioSourceType = type;
        onConfStatusChanged2(CONF_STATUS_AUDIO_SOURCE, type);
    }

    /** The engine reports a change of a user's status (video, share...). */
    public void onUserStatusChanged(int status, long userId, int extendInfo) {
        SdkConfUIBridge.getInstance().onUserStatusChanged(status, userId, extendInfo);
    }
}
