package us.zoom.sdk;

/**
 * Settings of the meeting screen: page switching, webinar registration info, UI delegate, hidden
 * items and the mini meeting window.
 */
public interface ZoomUIService {
    void switchToNextPage();

    void switchToPreviousPage();

    void switchToActiveSpeaker();

    void switchToDriveScene();

    void switchToVideoWall();

    void prePopulateWebinarRegistrationInfo(String email, String screenName);

    void setZoomUIDelegate(ZoomUIDelegate delegate);

    void hideReactionsOnMeetingUI(boolean hide);

    void hideDisconnectAudio(boolean hide);

    void hiddenChangeToAttendee(boolean hidden);

    void hiddenPromoToPanelist(boolean hidden);

    void hideMiniMeetingWindow();

    void setMiniMeetingViewSize(CustomizedMiniMeetingViewSize size);

    void enableMinimizeMeeting(boolean enable);

    void disableFreeMeetingNeedAdminUpgradeTips(boolean disable);
}
