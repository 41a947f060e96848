/*
 * Forwards meeting-UI settings and actions from the SDK to the MeetingUIController singleton. The
 * two mini-window calls go to MiniMeetingWindowHelper instead, and registration prefill writes to
 * preferences. The class keeps no state of its own, so every setting lives in those singletons or
 * the preference store. Each page switch goes through one private helper with a page constant.
 */
package us.zoom.sdk;

import com.belrozo.videobox.sdk.MeetingUIController;
import com.belrozo.videobox.sdk.MiniMeetingWindowHelper;
import com.belrozo.videobox.util.PreferenceUtil;

final class UIServiceImpl implements ZoomUIService {
    /**
     * Nothing to set up, because all state is held by the singletons this class calls.
     */
    protected UIServiceImpl() {
    }

    /**
     * The page codes passed by the methods below must match what MeetingUIController.switchToPage
     * expects: 0 next, 1 previous, 2 active speaker, 3 drive scene, 4 video wall.
     */
    private static void switchToPage(int page) {
        MeetingUIController.getInstance().switchToPage(page);
    }

    @Override
    public final void switchToNextPage() {
        switchToPage(MeetingUIController.PAGE_NEXT);
    }

    @Override
    public final void switchToPreviousPage() {
        switchToPage(MeetingUIController.PAGE_PREVIOUS);
    }

    @Override
    public final void switchToActiveSpeaker() {
        switchToPage(MeetingUIController.PAGE_ACTIVE_SPEAKER);
    }

    @Override
    public final void switchToDriveScene() {
        switchToPage(MeetingUIController.PAGE_DRIVE_SCENE);
    }

    @Override
    public final void switchToVideoWall() {
        switchToPage(MeetingUIController.PAGE_VIDEO_WALL);
    }

    /**
     * The first argument is stored as "email" and the second as "screen_name". A null argument
     * leaves the stored value unchanged.
     */
    @Override
    public final void prePopulateWebinarRegistrationInfo(String email, String screenName) {
        // The two values use separate keys, so either can be saved without the other.
        if (screenName != null) {
            PreferenceUtil.saveStringValue("screen_name", screenName);
        }
        if (email != null) {
            PreferenceUtil.saveStringValue("email", email);
        }
    }

    @Override
    public final void setZoomUIDelegate(ZoomUIDelegate delegate) {
        // The controller keeps the delegate; this class holds no reference to it.
        MeetingUIController.getInstance().setUIDelegate(delegate);
    }

    @Override
    public final void hideReactionsOnMeetingUI(boolean hide) {
        MeetingUIController.getInstance().setHideReactions(hide);
    }

    @Override
    public final void hideDisconnectAudio(boolean hide) {
        MeetingUIController.getInstance().setHideDisconnectAudio(hide);
    }

    @Override
    public final void hiddenChangeToAttendee(boolean hidden) {
        MeetingUIController.getInstance().setHiddenChangeToAttendee(hidden);
    }

    @Override
    public final void hiddenPromoToPanelist(boolean hidden) {
        // The SDK name hiddenPromoToPanelist maps to the controller's setHiddenPromoteToPanelist,
        // and the flag is passed unchanged.
        MeetingUIController.getInstance().setHiddenPromoteToPanelist(hidden);
    }

    @Override
    public final void hideMiniMeetingWindow() {
        // This and setMiniMeetingViewSize go to MiniMeetingWindowHelper rather than
        // MeetingUIController.
        MiniMeetingWindowHelper.getInstance().hideMiniMeetingWindow();
    }

    @Override
    public final void setMiniMeetingViewSize(CustomizedMiniMeetingViewSize size) {
        MiniMeetingWindowHelper.getInstance().setMiniMeetingViewSize(size);
    }

    @Override
    public final void enableMinimizeMeeting(boolean enable) {
        MeetingUIController.getInstance().setMinimizeMeetingEnabled(enable);
    }

    @Override
    public final void disableFreeMeetingNeedAdminUpgradeTips(boolean disable) {
        // The flag is passed straight through, so true turns the upgrade tips off.
        MeetingUIController.getInstance().setFreeMeetingUpgradeTipsDisabled(disable);
    }
}
