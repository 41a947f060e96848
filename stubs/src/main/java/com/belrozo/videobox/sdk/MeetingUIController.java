// Stand-in for the engine's controller of the meeting screen: which page it shows, the app's UI
// delegate and the items the app hides.
package com.belrozo.videobox.sdk;

import java.util.concurrent.CopyOnWriteArrayList;

import us.zoom.sdk.ZoomUIDelegate;

public class MeetingUIController {
    public static final int PAGE_NEXT = 0;
    public static final int PAGE_PREVIOUS = 1;
    public static final int PAGE_ACTIVE_SPEAKER = 2;
    public static final int PAGE_DRIVE_SCENE = 3;
    public static final int PAGE_VIDEO_WALL = 4;

    /** Scenes of the meeting screen; video wall pages follow the active speaker page. */
    public static final int SCENE_DRIVE = -1;
    public static final int SCENE_ACTIVE_SPEAKER = 0;
    public static final int SCENE_FIRST_VIDEO_WALL = 1;

    private static final MeetingUIController instance = new MeetingUIController();

    private int scene = SCENE_ACTIVE_SPEAKER;
    private final CopyOnWriteArrayList<Runnable> sceneListeners = new CopyOnWriteArrayList<>();
    private ZoomUIDelegate uiDelegate;
    private boolean hideReactions;
    private boolean hideDisconnectAudio;
    private boolean hiddenChangeToAttendee;
    private boolean hiddenPromoteToPanelist;
    private boolean minimizeMeetingEnabled;
    private boolean freeMeetingUpgradeTipsDisabled;

    public static MeetingUIController getInstance() {
        return instance;
    }

    /**
     * Next and previous move between the active speaker page and the video wall pages; the drive
     * scene is left by any page command.
     */
    public void switchToPage(int page) {
        switch (page) {
            case PAGE_NEXT:
                scene = scene == SCENE_DRIVE ? SCENE_ACTIVE_SPEAKER : scene + 1;
                break;
            case PAGE_PREVIOUS:
                scene = scene <= SCENE_ACTIVE_SPEAKER ? SCENE_DRIVE : scene - 1;
                break;
            case PAGE_ACTIVE_SPEAKER:
                scene = SCENE_ACTIVE_SPEAKER;
                break;
            case PAGE_DRIVE_SCENE:
                scene = SCENE_DRIVE;
                break;
            case PAGE_VIDEO_WALL:
                scene = SCENE_FIRST_VIDEO_WALL;
                break;
            default:
                break;
        }
        sceneListeners.forEach(Runnable::run);
    }

    /** The meeting screen hears of each page switch. */
    public void addSceneListener(Runnable l) {
        sceneListeners.addIfAbsent(l);
    }

    public void removeSceneListener(Runnable l) {
        sceneListeners.remove(l);
    }

    public void setUIDelegate(ZoomUIDelegate delegate) {
        uiDelegate = delegate;
    }

    public void setHideReactions(boolean hide) {
        hideReactions = hide;
    }

    public void setHideDisconnectAudio(boolean hide) {
        hideDisconnectAudio = hide;
    }

    public void setHiddenChangeToAttendee(boolean hidden) {
        hiddenChangeToAttendee = hidden;
    }

    public void setHiddenPromoteToPanelist(boolean hidden) {
        hiddenPromoteToPanelist = hidden;
    }

    public void setMinimizeMeetingEnabled(boolean enabled) {
        minimizeMeetingEnabled = enabled;
    }

    public void setFreeMeetingUpgradeTipsDisabled(boolean disabled) {
        freeMeetingUpgradeTipsDisabled = disabled;
    }

    // ---- what the meeting screen reads ----

    public int getScene() {
        return scene;
    }

    public ZoomUIDelegate getUIDelegate() {
        return uiDelegate;
    }

    public boolean isHideReactions() {
        return hideReactions;
    }

    public boolean isHideDisconnectAudio() {
        return hideDisconnectAudio;
    }

    public boolean isHiddenChangeToAttendee() {
        return hiddenChangeToAttendee;
    }

    public boolean isHiddenPromoteToPanelist() {
        return hiddenPromoteToPanelist;
    }

    public boolean isMinimizeMeetingEnabled() {
        return minimizeMeetingEnabled;
    }

    public boolean isFreeMeetingUpgradeTipsDisabled() {
        return freeMeetingUpgradeTipsDisabled;
    }
}
