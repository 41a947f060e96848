/*
 * Read-only chat message record: sender and receiver users, text, a timestamp, and flags for
 * messages to everyone and messages sent by this side. Only code in this package can build one,
 * through the constructor.
 */
package us.zoom.sdk;

public class ZoomInstantSDKChatMessage {
    private ZoomInstantSDKUser sender;
    private ZoomInstantSDKUser receiver;
    private String content;
    private long timeStamp;
    private boolean isChatToAll;
    private boolean isSelfSend;

    /**
     * All six values are fixed here and the class has no setters, so a message never changes after
     * construction.
     */
    ZoomInstantSDKChatMessage(ZoomInstantSDKUser sender, ZoomInstantSDKUser receiver, String content, long timeStamp, boolean isChatToAll, boolean isSelfSend) {
        this.sender = sender;
        this.receiver = receiver;
        this.content = content;
        this.timeStamp = timeStamp;
        this.isChatToAll = isChatToAll;
        this.isSelfSend = isSelfSend;
    }

    public ZoomInstantSDKUser getSenderUser() {
        return sender;
    }

    public ZoomInstantSDKUser getReceiverUser() {
        return receiver;
    }

    public String getContent() {
        return content;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * Reports the flag as passed in; it is not derived from whether the receiver is null.
     */
    public boolean isChatToAll() {
        return isChatToAll;
    }

    public boolean isSelfSend() {
        return isSelfSend;
    }
}
