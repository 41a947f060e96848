/*
 * Declares the meeting share API as calls that return MobileRTCSDKError or boolean, plus a
 * listener type for callbacks. Screen share and view share are each split into a session call, a
 * content call and a stop call.
 */
package us.zoom.sdk;

import android.content.Intent;

import us.zoom.androidlib.util.IListener;

public interface InMeetingShareController {

    void addListener(InMeetingShareListener listener);

    void removeListener(InMeetingShareListener listener);

    /**
     * Start screen share.
     */
    MobileRTCSDKError startShareScreenSession(Intent data);
    MobileRTCSDKError startShareScreenContent();

    MobileRTCSDKError stopShareScreen();

    /**
     * Start view share.
     */
    MobileRTCSDKError startShareViewSession();
    MobileRTCSDKError startShareViewContent(MobileRTCShareView view);

    MobileRTCSDKError stopShareView();

    boolean isShareLocked();

    MobileRTCSDKError lockShare(boolean lock);

    boolean isSharingOut();

    boolean isSharingScreen();

    boolean isOtherSharing();

    boolean isSenderSupportAnnotation(final long userId);

    /**
     * The listener extends IListener so it can be passed to addListener and removeListener; both
     * callbacks carry only a user ID.
     */
    public static interface InMeetingShareListener extends IListener {
        void onShareActiveUser(long userId);
        void onShareUserReceivingStatus(long userId);
    }
}
