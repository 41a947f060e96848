package us.zoom.sdk;

import com.belrozo.videobox.confapp.bo.BOController;

import java.util.List;

/**
 * Holds a native breakout-room handle, where 0 means no handle is held.
 */
public class BOMeeting implements IBOMeeting {
    private long handler = 0;

    protected BOMeeting(long handler) {
        this.handler = handler;
    }

    /**
     * After this the handle is 0, so every getter returns null without calling BOController.
     */
    protected void destroy() {
        handler = 0;
    }

    /**
     * Returns breakout room id.
     *
     * <p>return {@code null}: if failed.</p>
     */
    @Override
    public String getBoId() {
        if (handler == 0) {
            return null;
        }
        return BOController.getInstance().getBOMeetingId(handler);
    }

    /**
     * Returns breakout room name.
     *
     * <p>Return {@code null}: if fail.</p>
     */
    @Override
    public String getBoName() {
        if (handler == 0) {
            return null;
        }
        return BOController.getInstance().getBOMeetingName(handler);
    }

    /**
     * Gets breakout room user list.
     *
     * <p>Return {@code Null}: if failed.</p>
     */
    @Override
    public List<String> getBoUserList() {
        if (handler == 0) {
            return null;
        }
        return BOController.getInstance().getBOMeetingUserList(handler);
    }
}
