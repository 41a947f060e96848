// Stand-in for the video renderer library's I420 buffer: three planes with their strides.
package sdk.android.api.org.webrtc;

import java.nio.ByteBuffer;

public class i {
    final int width, height;
    final ByteBuffer y, u, v;
    final int strideY, strideU, strideV;
    private final Runnable releaseCallback;

    private i(int width, int height, ByteBuffer y, int strideY, ByteBuffer u, int strideU, ByteBuffer v, int strideV,
            Runnable releaseCallback) {
        this.width = width;
        this.height = height;
        this.y = y;
        this.strideY = strideY;
        this.u = u;
        this.strideU = strideU;
        this.v = v;
        this.strideV = strideV;
        this.releaseCallback = releaseCallback;
    }

    /** Wraps the planes; the callback (a Runnable or null) runs when the buffer is released. */
    public static i a(int width, int height, ByteBuffer y, int strideY, ByteBuffer u, int strideU, ByteBuffer v,
            int strideV, Object releaseCallback) {
        return new i(width, height, y, strideY, u, strideU, v, strideV, (Runnable) releaseCallback);
    }

    void release() {
        if (releaseCallback != null) {
            releaseCallback.run();
        }
    }
}
