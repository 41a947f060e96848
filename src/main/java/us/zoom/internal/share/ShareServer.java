package us.zoom.internal.share;

import android.view.View;

/**
 * Shares one view of the app while the local user's share session is open.
 */
public class ShareServer {
    private static final ShareServer instance = new ShareServer();
    private View shareView;

    public static ShareServer getInstance() {
        return instance;
    }

    public void setShareView(View view) {
        shareView = view;
    }

    public void endShare() {
        shareView = null;
    }
}
