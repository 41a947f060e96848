package us.zoom.sdk;

/**
 * What the meeting notification shows instead of its own texts and icons: resource ids of the app,
 * 0 where the notification keeps its own.
 */
public class CustomizedNotificationData {
    private int contentTitleId;
    private int contentTextId;
    private int smallIconId;
    private int largeIconId;

    public int getContentTitleId() {
        return contentTitleId;
    }

    public void setContentTitleId(int contentTitleId) {
        this.contentTitleId = contentTitleId;
    }

    public int getContentTextId() {
        return contentTextId;
    }

    public void setContentTextId(int contentTextId) {
        this.contentTextId = contentTextId;
    }

    public int getSmallIconId() {
        return smallIconId;
    }

    public void setSmallIconId(int smallIconId) {
        this.smallIconId = smallIconId;
    }

    public int getLargeIconId() {
        return largeIconId;
    }

    public void setLargeIconId(int largeIconId) {
        this.largeIconId = largeIconId;
    }
}
