/*
 * Checks that the texture-backed and surface-backed raw-data views pass I420 frames on only
 * between startRender and stopRender, and that a renderer accepts a single target surface. The
 * texture view is driven through its own SurfaceTextureListener and the surface view through the
 * callbacks registered on its holder. In both cases the surface must arrive first, then initRender
 * and startRender, before any frame is counted.
 */
package us.zoom.rawdatarender;

import static org.junit.Assert.*;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.lang.reflect.Proxy;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import sdk.android.api.org.webrtc.d;

/** Job M14: the raw-data views draw I420 frames through the renderer. */
@RunWith(RobolectricTestRunner.class)
public class RawDataRenderTest {
    /**
     * The 8-byte luma plane matches the 4 by 2 frame passed below (4 × 2 = 8), and its bytes are
     * later compared one for one.
     */
    static final ByteBuffer Y = ByteBuffer.wrap(new byte[] {0, 1, 2, 3, 4, 5, 6, 7});
    static final ByteBuffer U = ByteBuffer.wrap(new byte[] {8, 9});
    static final ByteBuffer V = ByteBuffer.wrap(new byte[] {10, 11});

    @Test
    public void textureViewDrawsFramesOnlyWhileStarted() {
        ZoomTextureViewRender view = new ZoomTextureViewRender(RuntimeEnvironment.getApplication());
        SurfaceTexture texture = new SurfaceTexture(0);
        // Hands the texture to the view through the view's own listener before initRender, whose
        // result must be true.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, 4, 2);
        assertTrue(view.initRender());
        d renderer = d.on(texture);

        // Drawn before startRender, so the count read back below must still be 0.
        view.drawI420YUV(Y, U, V, 4, 2, 90, 1L);
        view.clearImage();
        assertEquals(0, renderer.getFramesDrawn());

        view.startRender();
        view.drawI420YUV(Y, U, V, 4, 2, 90, 1L);
        view.clearImage();
        // Exactly one frame, recorded as width 4, height 2 and rotation 90, taken straight from
        // the drawI420YUV arguments.
        assertEquals(1, renderer.getFramesDrawn());
        assertArrayEquals(new int[] {4, 2, 90}, renderer.getLastFrame());
        assertArrayEquals(new byte[] {0, 1, 2, 3, 4, 5, 6, 7}, renderer.getLastY());
        assertEquals(1, renderer.getClears());

        view.stopRender();
        // After stopRender the count stays at 1 even with a new rotation and timestamp.
        view.drawI420YUV(Y, U, V, 4, 2, 0, 2L);
        assertEquals(1, renderer.getFramesDrawn());

        view.getSurfaceTextureListener().onSurfaceTextureDestroyed(texture);
        assertNull(d.on(texture));
    }

    @Test
    public void surfaceViewDrawsOnItsHolderSurfaceAndTakesOneSurfaceOnly() {
        ZoomSurfaceViewRender view = new ZoomSurfaceViewRender(RuntimeEnvironment.getApplication());
        final Surface surface = new Surface(new SurfaceTexture(0));
        // A dynamic proxy implements SurfaceHolder: getSurface returns the test surface and every
        // other method returns null.
        SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {SurfaceHolder.class}, (p, m, args) -> m.getName().equals("getSurface") ? surface : null);
        for (SurfaceHolder.Callback callback : Shadows.shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        view.initRender();
        view.startRender();
        view.drawI420YUV(Y, U, V, 4, 2, 180, 1L);
        assertArrayEquals(new int[] {4, 2, 180}, d.on(surface).getLastFrame());

        // A renderer that already holds a SurfaceTexture refuses a second target, here a Surface,
        // with IllegalStateException.
        BaseRawDataRenderer renderer = new BaseRawDataRenderer("test");
        renderer.setRenderSurface(new SurfaceTexture(0));
        assertThrows(IllegalStateException.class, () -> renderer.setRenderSurface(surface));
    }
}
