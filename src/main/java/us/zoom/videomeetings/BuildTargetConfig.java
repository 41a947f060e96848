/*
 * Resolves the build target once, during class initialization, by reading a configured resource
 * string as a field name on BuildTarget.
 */
package us.zoom.videomeetings;

import android.content.Context;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.util.BuildTarget;

import java.lang.reflect.Field;

import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Holds the build target, resolved from the configured resource name against the constants of {@link BuildTarget}.
 */
public final class BuildTargetConfig {
    /**
     * Stays 0 when no global context exists at initialization time.
     */
    public static final int buildTarget;

    static {
        int target = 0;
        final Context context = VideoBoxApplication.getGlobalContext();
        if (context != null) {
            String value = ZmResourcesUtils.getString(context, R.string.zm_config_build_target);
            // An empty or null resource value falls back to the TARGET_ZOOM field.
            if (ZmStringUtils.isEmptyOrNull(value)) {
                value = "TARGET_ZOOM";
            }

            try {
                //noinspection JavaReflectionMemberAccess
                Field field = BuildTarget.class.getField(value);
                // getField sees only public fields, so an unknown name or a field not readable as
                // int throws and ends the process.
                target = field.getInt(BuildTarget.class);
            } catch (Exception e) {
                Runtime.getRuntime().exit(0);
            }
        }

        buildTarget = target;
    }
}
