/*
 * Checks that after TestSdk.start, BuildTargetConfig.buildTarget holds BuildTarget.TARGET_ZOOM;
 * the SDK starts first, before the field is read.
 */
package us.zoom.videomeetings;

import static org.junit.Assert.assertEquals;

import com.belrozo.videobox.util.BuildTarget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import us.zoom.sdk.TestSdk;

@RunWith(RobolectricTestRunner.class)
public class BuildTargetConfigTest {
    @Test
    public void targetComesFromTheResourceString() {
        TestSdk.start();
        assertEquals(BuildTarget.TARGET_ZOOM, BuildTargetConfig.buildTarget);
    }
}
