/*
 * Robolectric tests check how MobileRTCVideoView and its manager place video units in the render
 * group kept for the view by VideoRenderManager. They also check how shared content is fitted,
 * zoomed, panned and mapped between view and content coordinates. setUp starts the SDK, stages a
 * connected meeting with a second user, id 2, and builds an activity. It enables the customized
 * meeting UI before asking for the manager, lays the view out at 1000x500 and idles the main
 * looper. Tests read the render group by the hash code of the view's video container, the same
 * group the manager writes.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.sdk.SDKShareView;
import com.belrozo.videobox.sdk.VideoRenderManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MobileRTCVideoViewTest {
    private Activity activity;
    private MobileRTCVideoView view;
    private MobileRTCVideoViewManager manager;
    private VideoRenderManager.Group group;

    @Before
    public void setUp() {
        TestSdk.start();
        FarEnd.meetingConnects(1, "Me");
        FarEnd.userJoins(2, "Bob");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new MobileRTCVideoView(activity);
        // Enabled before getVideoViewManager, because with this setting off the view returns no
        // manager, as the first test shows.
        TestSdk.start().getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(true);
        manager = view.getVideoViewManager();
        // The view's surface is 1000x500 pixels.
        activity.setContentView(view, new ViewGroup.LayoutParams(1000, 500));
        // Idling runs the pending layout so the view has its size before any test fits content.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int groupIndex() {
        // Render groups are keyed by the hash code of the container view.
        return view.findViewById(us.zoom.videomeetings.R.id.videoContainer).hashCode();
    }

    private int[] destArea() {
        // The third entry is the drawn content width; the first shifts with scrolling and is
        // clamped at 0.
        return VideoRenderManager.getInstance().getGroup(groupIndex()).shareDestArea;
    }

    @Test
    public void theCustomizedMeetingUISettingGivesTheViewItsManager() {
        assertNotNull(manager);
        TestSdk.start().getMeetingSettingsHelper().setCustomizedMeetingUIEnabled(false);
        assertNull(view.getVideoViewManager());
    }

    @Test
    public void videoUnitsGoIntoTheViewsRenderGroup() {
        MobileRTCVideoUnitRenderInfo info = new MobileRTCVideoUnitRenderInfo(0, 0, 50, 50);
        assertTrue(manager.addPreviewVideoUnit(info));
        // A second unit of the same kind is refused with false. The attendee unit is keyed by user
        // id 2, stored as the long 2L.
        assertFalse(manager.addPreviewVideoUnit(info));
        assertTrue(manager.addActiveVideoUnit(info));
        assertTrue(manager.addAttendeeVideoUnit(2, info));
        assertFalse(manager.addAttendeeVideoUnit(2, info));
        group = VideoRenderManager.getInstance().getGroup(groupIndex());
        assertNotNull(group.previewUnit);
        assertNotNull(group.activeUnit);
        assertTrue(group.attendeeUnits.containsKey(2L));
        manager.removeAttendeeVideoUnit(2);
        assertFalse(group.attendeeUnits.containsKey(2L));
        manager.removeAllVideoUnits();
        assertNull(group.previewUnit);
        assertNull(group.activeUnit);

        // Once the meeting has ended, adding a unit returns false.
        FarEnd.meetingEnds();
        assertFalse(manager.addActiveVideoUnit(info));
    }

    @Test
    public void shareFitsZoomsPansAndMapsCoordinates() {
        assertTrue(manager.addShareVideoUnit(2, new MobileRTCRenderInfo(0, 0, 100, 100)));
        FarEnd.userStartsSharing(2, 1920, 1080);
        group = VideoRenderManager.getInstance().getGroup(groupIndex());
        // Fit: 500 * 1920 / 1080 = 888 wide, centred at x 56.
        assertEquals(56f, group.shareUnit.left, 0f);
        assertEquals(888, group.shareUnit.width);
        assertArrayEquals(new int[] {0, 0, 888, 500}, destArea());
        assertEquals(2, group.shareUserId);
        SDKShareView shareView = view.findViewById(us.zoom.videomeetings.R.id.shareView);
        assertEquals(2, shareView.getShareUserId());
        // The view's centre x, 500, maps to about 960 in the 1920-wide content: (500 - 56) * 1920
        // / 888 = 960. Mapping 960 back gives 500.
        float contentX = manager.viewToShareContentX(500);
        assertEquals(960f, contentX, 2f);
        assertEquals(500f, manager.shareContentToViewX(contentX), 0.01f);

        // A double tap zooms to the middle level: the unit fills the view, the content is larger.
        view.onDoubleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 250, 0));
        // At the middle zoom level the unit fills the 1000-pixel width, and the content is drawn
        // wider than the view.
        int[] zoomed = destArea();
        assertEquals(1000, group.shareUnit.width);
        assertTrue(zoomed[2] > 1000);

        // A scroll distance of 100 moves the content's left edge by -100. A huge scroll the other
        // way is clamped so the edge stays at 0, and the share view receives the same area.
        view.onScroll(null, null, 100, 0);
        assertEquals(zoomed[0] - 100, destArea()[0]);
        view.onScroll(null, null, -10000, 0);
        assertEquals(0, destArea()[0]);
        assertEquals(0f, shareView.getDestArea()[0], 0f);

        // Two more double taps pass the top zoom level and return to the fitted 888x500 area.
        view.onDoubleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 250, 0));
        view.onDoubleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 250, 0));
        assertArrayEquals(new int[] {0, 0, 888, 500}, destArea());

        manager.removeShareVideoUnit();
        assertNull(group.shareUnit);
    }

    @Test
    public void aDoubleTapAfterAllUnitsWentDoesNothing() {
        assertTrue(manager.addShareVideoUnit(2, new MobileRTCRenderInfo(0, 0, 100, 100)));
        FarEnd.userStartsSharing(2, 1920, 1080);
        manager.removeAllVideoUnits();
        // With the share unit removed, a double tap does not recreate it.
        view.onDoubleTap(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 500, 250, 0));
        assertNull(VideoRenderManager.getInstance().getGroup(groupIndex()).shareUnit);
    }

    @Test
    public void shareViewTakesContent() {
        MobileRTCShareView shareView = new MobileRTCShareView(activity);
        // A bitmap, a web page and a whiteboard are accepted, while a null bitmap and a missing
        // PDF file return false. The last content set decides the content type.
        assertTrue(shareView.setShareImageBitmap(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
        assertFalse(shareView.setShareImageBitmap(null));
        assertFalse(shareView.setSharePDF("/no/such.pdf", null));
        assertTrue(shareView.setShareWebview("https://example.com", true));
        assertTrue(shareView.setShareWhiteboard());
        assertEquals(SDKShareView.CONTENT_WHITEBOARD, shareView.getContentType());
    }
}
