package us.zoom.util;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.RequiresApi;

import us.zoom.androidlib.utils.ZmOsUtils;
import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Keeps track of the overlay permission state. Instead of polling canDrawOverlays(),
 * the state is read once when watching starts and then toggled whenever the
 * system alert window app op of this package changes.
 */
public final class OverlayPermissionWatcher {
  private static final OverlayPermissionWatcher instance = new OverlayPermissionWatcher();

  private boolean overlayAllowed;

  private AppOpsManager.OnOpChangedListener opListener = null;

  /**
   * The workaround is needed on Android 8.0 and 8.1 (API 26 and 27).
   *
   * @return true if the workaround should be enabled
   */
  public static boolean needsOverlayWorkaround() {
    // Nothing below M needs the workaround.
    if (!ZmOsUtils.isAtLeastM()) {
      return false;
    }

    // Only API 26 and 27 pass; every other level returns false.
    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O && Build.VERSION.SDK_INT
        != Build.VERSION_CODES.O_MR1) {
      return false;
    }

    return true;
  }

  /**
   * @return The instance of this singleton class
   */
  public static OverlayPermissionWatcher getInstance() {
    return instance;
  }

  private OverlayPermissionWatcher() {
  }

  /**
   * Overlay state tracked by the app op listener.
   */
  public boolean isOverlayAllowed() {
    return overlayAllowed;
  }

  /**
   * Start listening for changes of the overlay permission. A watch started before is stopped
   * first.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public final void startWatching(final Context context) {
    stopWatching(context);
    AppOpsManager opsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
    if (opsManager == null) {
      return;
    }

    // Read once here. From now on only the listener changes the value, so a missed callback leaves
    // it inverted until the next start.
    overlayAllowed = Settings.canDrawOverlays(context);

    final String packageName = context.getPackageName();
    // With no package name, the initial state is still recorded, but nothing tracks later changes.
    if (ZmStringUtils.isEmptyOrNull(packageName)) {
      return;
    }

    opListener =
        new AppOpsManager.OnOpChangedListener() {

          @Override
          public void onOpChanged(String op, String changedPackageName) {
            // The watch is registered with a null package filter, so changes for other packages
            // and ops also arrive here and must be filtered out.
            if (packageName.equals(changedPackageName) && AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW.equals(
                op)) {
              // Each matching callback is taken to mean exactly one flip of the permission.
              overlayAllowed = !overlayAllowed;
            }
          }
        };

    opsManager.startWatchingMode(AppOpsManager.OPSTR_SYSTEM_ALERT_WINDOW, null, opListener);
  }

  /**
   * Stop listening for changes of the overlay permission.
   */
  @RequiresApi(api = Build.VERSION_CODES.M)
  public final void stopWatching(final Context context) {
    // Does nothing if watching never started or was already stopped.
    if (opListener == null) {
      return;
    }

    AppOpsManager opsManager = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
    if (opsManager == null) {
      return;
    }

    opsManager.stopWatchingMode(opListener);
    opListener = null;
  }
}
