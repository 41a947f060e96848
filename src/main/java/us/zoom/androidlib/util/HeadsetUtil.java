/*
 * Answers headset questions from the audio service of the SDK's application context, looked up
 * afresh on every call.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.media.AudioManager;

import us.zoom.internal.SDKApplication;

/**
 * Whether a wired or Bluetooth headset is in use, read from the device's audio manager.
 */
public class HeadsetUtil {
    private static final HeadsetUtil instance = new HeadsetUtil();

    public static HeadsetUtil getInstance() {
        return instance;
    }

    public boolean isWiredHeadsetOn() {
        return getAudioManager().isWiredHeadsetOn();
    }

    public boolean isBluetoothHeadsetOn() {
        AudioManager audioManager = getAudioManager();
        // Either a Bluetooth A2DP route or a SCO link counts as a Bluetooth headset.
        return audioManager.isBluetoothA2dpOn() || audioManager.isBluetoothScoOn();
    }

    private AudioManager getAudioManager() {
        // SDKApplication.getInstance() is only set by initializeForSDK, which must have run first.
        return (AudioManager) SDKApplication.getInstance().getSystemService(Context.AUDIO_SERVICE);
    }
}
