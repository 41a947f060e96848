// Stand-in for the video renderer library's video frame: a buffer with its rotation and timestamp.
package sdk.android.api.org.webrtc;

public class VideoFrame {
    final i buffer;
    final int rotation;
    final long timestampNs;
    private boolean released;

    public VideoFrame(i buffer, int rotation, long timestampNs) {
        this.buffer = buffer;
        this.rotation = rotation;
        this.timestampNs = timestampNs;
    }

    /** Releases the frame and its buffer. */
    public void f() {
        if (!released) {
            released = true;
            buffer.release();
        }
    }
}
