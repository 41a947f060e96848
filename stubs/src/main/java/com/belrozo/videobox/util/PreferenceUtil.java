// Stand-in for the engine's settings store, kept in Android's shared preferences.
package com.belrozo.videobox.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Reads and writes one private preferences file through the app's global context; without a
 * context, saves are dropped and reads return the given default. Saves use apply, which writes
 * asynchronously.
 */
public final class PreferenceUtil {
    public static final String PREFERENCES_NAME = "videobox_preferences";

    private PreferenceUtil() {
    }

    private static SharedPreferences preferences() {
        Context context = VideoBoxApplication.getGlobalContext();
        return context == null ? null : context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void saveBooleanValue(String key, boolean value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static void saveStringValue(String key, String value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static boolean readBooleanValue(String key, boolean defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getBoolean(key, defaultValue);
    }

    public static String readStringValue(String key, String defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getString(key, defaultValue);
    }

    public static void saveIntValue(String key, int value) {
        SharedPreferences preferences = preferences();
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public static int readIntValue(String key, int defaultValue) {
        SharedPreferences preferences = preferences();
        return preferences == null ? defaultValue : preferences.getInt(key, defaultValue);
    }
}
