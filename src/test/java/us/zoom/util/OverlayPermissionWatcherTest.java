/*
 * Tests the OverlayPermissionWatcher singleton. ShadowSettings sets the starting overlay
 * permission; while watching, app-op changes to SYSTEM_ALERT_WINDOW for this package update
 * isOverlayAllowed. After stopWatching, the last value stays. tearDown stops watching so the next
 * test starts fresh.
 */
package us.zoom.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppOpsManager;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class OverlayPermissionWatcherTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final ShadowAppOpsManager ops =
      shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE));
  private final OverlayPermissionWatcher watcher = OverlayPermissionWatcher.getInstance();

  @After
  public void tearDown() {
    watcher.stopWatching(context);
  }

  private void setMode(String op, String pkg, int mode) {
    // Sets the app-op mode for this process's uid; the shadow is what delivers the change to
    // watchers.
    ops.setMode(op, Process.myUid(), pkg, mode);
  }

  @Test
  public void followsOverlayPermissionUntilStopped() {
    ShadowSettings.setCanDrawOverlays(false);
    watcher.startWatching(context);
    // a second start replaces the first watch instead of adding one
    watcher.startWatching(context);
    // The starting value follows setCanDrawOverlays(false).
    assertFalse(watcher.isOverlayAllowed());
    setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, context.getPackageName(), AppOpsManager.MODE_ALLOWED);
    assertTrue(watcher.isOverlayAllowed());
    watcher.stopWatching(context);
    setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, context.getPackageName(), AppOpsManager.MODE_IGNORED);
    // Once stopped, the change to IGNORED goes unseen and the value stays true.
    assertTrue(watcher.isOverlayAllowed());
  }

  @Test
  public void ignoresOtherPackagesAndOps() {
    ShadowSettings.setCanDrawOverlays(true);
    watcher.startWatching(context);
    assertTrue(watcher.isOverlayAllowed());
    setMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, "com.example.other", AppOpsManager.MODE_IGNORED);
    setMode(AppOpsManager.OPSTR_CAMERA, context.getPackageName(), AppOpsManager.MODE_IGNORED);
    // Neither another package's overlay op nor this package's camera op changes the result.
    assertTrue(watcher.isOverlayAllowed());
  }
}
