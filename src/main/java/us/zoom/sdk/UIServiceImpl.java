package us.zoom.sdk;

import com.belrozo.videobox.sdk.MeetingUIController;
import com.belrozo.videobox.sdk.MiniMeetingWindowHelper;
import com.belrozo.videobox.util.PreferenceUtil;

final class UIServiceImpl implements ZoomUIService {
    protected UIServiceImpl() {
    }

    /**
     * The page codes passed by the methods below must match what MeetingUIController.switchToPage
     * expects: 0 next, 1 previous, 2 active speaker, 3 drive scene, 4 video wall.
     */
    private static void switchToPage(int i) {
        MeetingUIController.getInstance().switchToPage(i);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void switchToNextPage() {
        switchToPage(0);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void switchToPreviousPage() {
        switchToPage(1);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void switchToActiveSpeaker() {
        switchToPage(2);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void switchToDriveScene() {
        switchToPage(3);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void switchToVideoWall() {
        switchToPage(4);
    }

    /**
     * The first argument is stored as "email" and the second as "screen_name". A null argument
     * leaves the stored value unchanged.
     */
    @Override // us.zoom.sdk.ZoomUIService
    public final void prePopulateWebinarRegistrationInfo(String str, String str2) {
        if (str2 != null) {
            PreferenceUtil.saveStringValue("screen_name", str2);
        }
        if (str != null) {
            PreferenceUtil.saveStringValue("email", str);
        }
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void setZoomUIDelegate(ZoomUIDelegate zoomUIDelegate) {
        MeetingUIController.getInstance().setUIDelegate(zoomUIDelegate);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void hideReactionsOnMeetingUI(boolean z) {
        MeetingUIController.getInstance().setHideReactions(z);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void hideDisconnectAudio(boolean z) {
        MeetingUIController.getInstance().setHideDisconnectAudio(z);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void hiddenChangeToAttendee(boolean z) {
        MeetingUIController.getInstance().setHiddenChangeToAttendee(z);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void hiddenPromoToPanelist(boolean z) {
        MeetingUIController.getInstance().setHiddenPromoteToPanelist(z);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void hideMiniMeetingWindow() {
        MiniMeetingWindowHelper.getInstance().hideMiniMeetingWindow();
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void setMiniMeetingViewSize(CustomizedMiniMeetingViewSize customizedMiniMeetingViewSize) {
        MiniMeetingWindowHelper.getInstance().setMiniMeetingViewSize(customizedMiniMeetingViewSize);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void enableMinimizeMeeting(boolean z) {
        MeetingUIController.getInstance().setMinimizeMeetingEnabled(z);
    }

    @Override // us.zoom.sdk.ZoomUIService
    public final void disableFreeMeetingNeedAdminUpgradeTips(boolean z) {
        MeetingUIController.getInstance().setFreeMeetingUpgradeTipsDisabled(z);
    }
}
