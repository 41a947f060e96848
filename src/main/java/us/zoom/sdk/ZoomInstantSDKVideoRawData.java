package us.zoom.sdk;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;

/**
 * One I420 frame. A ref of -1 means no native reference, so canAddRef returns false and addRef and
 * releaseRef do nothing.
 */
public class ZoomInstantSDKVideoRawData {
    public static final int FORMAT_TYPE_I420 = 0;

    private ByteBuffer yBuffer;
    private ByteBuffer uBuffer;
    private ByteBuffer vBuffer;
    private boolean limited;
    private int streamWidth;
    private int streamHeight;
    private int rotation;
    private int format;
    /**
     * -1 marks a frame with no native reference, or one whose last ref has been released.
     */
    private long ref = -1;

    protected ZoomInstantSDKVideoRawData(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean limited, int streamWidth, int streamHeight, int rotation, long ref) {
        this.yBuffer = yBuffer;
        this.uBuffer = uBuffer;
        this.vBuffer = vBuffer;
        this.limited = limited;
        this.streamWidth = streamWidth;
        this.streamHeight = streamHeight;
        this.rotation = rotation;
        // Frames built here are always I420.
        this.format = FORMAT_TYPE_I420;
        this.ref = ref;
    }

    /**
     * check data can add ref.
     *
     * @return true---data can add ref, false--data can't add ref.
     */
    public boolean canAddRef() {
        if (ref == -1) {
            return false;
        }
        return RTCConference.getInstance().getVideoRawDataHelper().canAddRef(ref);
    }

    /**
     * add ref for data, make data can alive util call releaseRef().
     */
    public void addRef() {
        if (ref == -1) {
            return;
        }
        RTCConference.getInstance().getVideoRawDataHelper().addRef(ref);
    }

    /**
     * release one ref for data.
     *
     * when all ref count is zero, the data will be free. it can't use again.
     */
    public void releaseRef() {
        if (ref == -1) {
            return;
        }
        int release = RTCConference.getInstance().getVideoRawDataHelper().releaseRef(ref);
        // Once the native count reaches 0 or below, ref becomes -1 and further calls do nothing.
        if (release <= 0) {
            ref = -1;
        }
    }

    public ByteBuffer getyBuffer() {
        return yBuffer;
    }

    public ByteBuffer getuBuffer() {
        return uBuffer;
    }

    public ByteBuffer getvBuffer() {
        return vBuffer;
    }

    public boolean isLimited() {
        return limited;
    }

    public int getStreamWidth() {
        return streamWidth;
    }

    public int getStreamHeight() {
        return streamHeight;
    }

    /**
     * get video raw data rotation.
     */
    public int getRotation() {
        return rotation;
    }

    public int getFormat() {
        return format;
    }
}
