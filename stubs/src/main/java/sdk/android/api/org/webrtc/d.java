// Stand-in for the video renderer library's EGL renderer: once set up with a context and attached to
// one Surface or SurfaceTexture, it "draws" each I420 frame onto it, that is, it keeps a record per
// surface of the frames drawn and the clears, which d.on(surface) hands out.
package sdk.android.api.org.webrtc;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;

public class d {
    private static final Map<Object, d> bySurface = new WeakHashMap<>();
    private static long nextContext = 1;

    private a.a_2 eglContext;
    private Object surface;
    private int aspectModel;

    private int framesDrawn;
    private int lastWidth, lastHeight, lastRotation;
    private byte[] lastY;
    private int clears;

    public d(String name) {
    }

    /** The renderer drawing onto the given surface, or null. */
    public static synchronized d on(Object surface) {
        return bySurface.get(surface);
    }

    /** Sets up the EGL context (shared with the given one, if any). */
    public synchronized void a(a.a_2 sharedContext, int[] configAttributes, RendererCommon.a drawer) {
        eglContext = sharedContext != null ? sharedContext : new a.a_2(nextContext++);
    }

    public synchronized a.a_2 a() {
        return eglContext;
    }

    public void a(android.view.Surface surface) {
        attach(surface);
    }

    public void a(android.graphics.SurfaceTexture surfaceTexture) {
        attach(surfaceTexture);
    }

    private void attach(Object target) {
        synchronized (d.class) {
            surface = target;
            if (target != null) {
                bySurface.put(target, this);
            }
        }
    }

    /** Releases the EGL surface, then runs the callback. */
    public void a(Runnable completion) {
        synchronized (d.class) {
            if (surface != null) {
                bySurface.remove(surface);
            }
            surface = null;
        }
        completion.run();
    }

    public synchronized void a(boolean mirror) {
    }

    public synchronized void a(float layoutAspectRatio) {
    }

    public synchronized void a(int aspectModel) {
        this.aspectModel = aspectModel;
    }

    /** Draws the frame, if set up and attached to a surface. */
    public synchronized void a(VideoFrame frame) {
        if (eglContext == null || surface == null) {
            return;
        }
        i b = frame.buffer;
        framesDrawn++;
        lastWidth = b.width;
        lastHeight = b.height;
        lastRotation = frame.rotation;
        ByteBuffer y = b.y.duplicate();
        lastY = new byte[Math.min(y.remaining(), b.strideY * b.height)];
        y.get(lastY);
    }

    public synchronized void a(float r, float g, float b, float alpha) {
        c();
    }

    /** Clears the surface. */
    public synchronized void c() {
        if (eglContext != null && surface != null) {
            clears++;
        }
    }

    /** Releases the renderer and its context. */
    public void b() {
        a(() -> { });
        synchronized (this) {
            eglContext = null;
        }
    }

    public synchronized int getFramesDrawn() {
        return framesDrawn;
    }

    public synchronized int[] getLastFrame() {
        return new int[] {lastWidth, lastHeight, lastRotation};
    }

    public synchronized byte[] getLastY() {
        return lastY;
    }

    public synchronized int getClears() {
        return clears;
    }

    public synchronized int getAspectModel() {
        return aspectModel;
    }
}
