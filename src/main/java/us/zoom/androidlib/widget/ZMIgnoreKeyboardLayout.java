package us.zoom.androidlib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A layout that can keep its size when the soft keyboard opens.
 */
public class ZMIgnoreKeyboardLayout extends FrameLayout {
    private boolean ignoreKeyboardOpen;

    public ZMIgnoreKeyboardLayout(Context context) {
        super(context);
    }

    public ZMIgnoreKeyboardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIgnoreKeyboardOpen(boolean ignore) {
        ignoreKeyboardOpen = ignore;
    }

}
