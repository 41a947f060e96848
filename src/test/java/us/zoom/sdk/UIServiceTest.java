/*
 * Checks that ZoomUIService calls reach the MeetingUIController and MiniMeetingWindowHelper
 * singletons and shared preferences, by reading the resulting state back from each.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.belrozo.videobox.sdk.MeetingUIController;
import com.belrozo.videobox.sdk.MiniMeetingWindowHelper;
import com.belrozo.videobox.util.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UIServiceTest {
    /**
     * TestSdk.start initializes the SDK before the service is obtained, once for each test
     * instance.
     */
    private final ZoomUIService ui = TestSdk.start().getZoomUIService();
    private final MeetingUIController screen = MeetingUIController.getInstance();

    @Test
    public void pageCodesReachTheMeetingScreen() {
        ui.switchToVideoWall();
        assertEquals(MeetingUIController.SCENE_FIRST_VIDEO_WALL, screen.getScene());
        ui.switchToNextPage();
        // Next page from the first video wall adds one to the scene number.
        assertEquals(MeetingUIController.SCENE_FIRST_VIDEO_WALL + 1, screen.getScene());
        ui.switchToPreviousPage();
        ui.switchToPreviousPage();
        // Two previous pages from FIRST_VIDEO_WALL + 1 go to the first wall and then to
        // ACTIVE_SPEAKER.
        assertEquals(MeetingUIController.SCENE_ACTIVE_SPEAKER, screen.getScene());
        ui.switchToDriveScene();
        assertEquals(MeetingUIController.SCENE_DRIVE, screen.getScene());
        ui.switchToActiveSpeaker();
        assertEquals(MeetingUIController.SCENE_ACTIVE_SPEAKER, screen.getScene());
    }

    @Test
    public void registrationInfoIsSavedAndNullKeepsIt() {
        ui.prePopulateWebinarRegistrationInfo("ann@example.com", "Ann");
        ui.prePopulateWebinarRegistrationInfo(null, "Ann L");
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PreferenceUtil.PREFERENCES_NAME, Context.MODE_PRIVATE);
        assertEquals("ann@example.com", prefs.getString("email", null));
        assertEquals("Ann L", prefs.getString("screen_name", null));
    }

    @Test
    public void delegateHiddenItemsAndMiniWindow() {
        // An empty delegate is enough, since only its identity is checked.
        ZoomUIDelegate delegate = new ZoomUIDelegate() {
        };
        ui.setZoomUIDelegate(delegate);
        assertSame(delegate, screen.getUIDelegate());
        ui.hideReactionsOnMeetingUI(true);
        ui.hideDisconnectAudio(true);
        ui.hiddenChangeToAttendee(true);
        ui.hiddenPromoToPanelist(true);
        ui.disableFreeMeetingNeedAdminUpgradeTips(true);
        // All five hide and disable flags must read back as set.
        assertTrue(screen.isHideReactions() && screen.isHideDisconnectAudio() && screen.isHiddenChangeToAttendee()
                && screen.isHiddenPromoteToPanelist() && screen.isFreeMeetingUpgradeTipsDisabled());

        MiniMeetingWindowHelper mini = MiniMeetingWindowHelper.getInstance();
        ui.enableMinimizeMeeting(false);
        // While minimizing is disabled, showMiniMeetingWindow returns false.
        assertFalse(mini.showMiniMeetingWindow());
        ui.enableMinimizeMeeting(true);
        CustomizedMiniMeetingViewSize size = new CustomizedMiniMeetingViewSize(0, 0, 200, 300);
        ui.setMiniMeetingViewSize(size);
        assertTrue(mini.showMiniMeetingWindow());
        // The helper keeps the same size object, not a copy.
        assertSame(size, mini.getViewSize());
        ui.hideMiniMeetingWindow();
        // Hiding leaves isShown false.
        assertFalse(mini.isShown());
    }
}
