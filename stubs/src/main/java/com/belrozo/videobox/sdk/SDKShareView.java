// Stand-in for the engine's share view: the content the app shares from (an image, a PDF, a web page
// or a whiteboard), and, as a share unit's listener, what the unit inside a render view shows.
package com.belrozo.videobox.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.belrozo.videobox.confapp.RendererUnitInfo;

import java.io.File;

/**
 * Keeps only the kind of content last set, plus the share user and destination area that the
 * listener calls report; it checks each input (a recycled bitmap, a missing file, a non-http URL)
 * but draws nothing, and ignores the PDF password, the web flags and two callbacks.
 */
public class SDKShareView extends View implements ShareViewListener {
    public static final int CONTENT_NONE = 0;
    public static final int CONTENT_IMAGE = 1;
    public static final int CONTENT_PDF = 2;
    public static final int CONTENT_WEB = 3;
    public static final int CONTENT_WHITEBOARD = 4;

    private int contentType = CONTENT_NONE;
    private long shareUserId;
    private float[] destArea;

    public SDKShareView(Context context) {
        super(context);
    }

    public SDKShareView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean setImageBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        return setContent(CONTENT_IMAGE);
    }

    /** The file must exist. */
    public boolean setPdf(String path, String password) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        return setContent(CONTENT_PDF);
    }

    public boolean setUrl(String url, boolean desktopMode, boolean autoScale) {
        if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }
        return setContent(CONTENT_WEB);
    }

    public boolean setWhiteboardBackground() {
        return setContent(CONTENT_WHITEBOARD);
    }

    private boolean setContent(int type) {
        contentType = type;
        invalidate();
        return true;
    }

    public int getContentType() {
        return contentType;
    }

    @Override
    public void onShareUnitCreated(long shareUserId) {
        this.shareUserId = shareUserId;
    }

    @Override
    public void onShareUnitDestoryed() {
        shareUserId = 0;
        destArea = null;
    }

    @Override
    public void onUpdateUnitShare(RendererUnitInfo unitInfo, long unitId) {
    }

    @Override
    public void onShareSourceDataSizeChanged(int width, int height) {
    }

    @Override
    public void onShareUserReceivingStatus(long shareUserId) {
        this.shareUserId = shareUserId;
    }

    @Override
    public void onDestAreaChangedChanged(float x, float y, float width, float height) {
        destArea = new float[] {x, y, width, height};
    }

    public long getShareUserId() {
        return shareUserId;
    }

    public float[] getDestArea() {
        return destArea;
    }
}
