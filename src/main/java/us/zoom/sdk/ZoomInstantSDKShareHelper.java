package us.zoom.sdk;

import android.content.Intent;
import android.view.View;

/**
 * Sharing the screen or a view, and the share lock.
 */
public interface ZoomInstantSDKShareHelper {

    int startShareScreen(Intent intent);

    int startShareView(View view);

    int stopShare();

    int lockShare(boolean lock);

    boolean isShareLocked();

    boolean isSharingOut();

    boolean isScreenSharingOut();

    boolean isOtherSharing();

    void onDesktopModeChange(boolean isDesktopMode);
}
