// Stand-in for the audio device's compatibility checks: what the device offers for calls.
package org.webrtc.voiceengine;

import android.content.Context;
import android.content.pm.PackageManager;

public class VoiceEngineCompat {

    public static boolean isFeatureTelephonySupported(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
    }
}
