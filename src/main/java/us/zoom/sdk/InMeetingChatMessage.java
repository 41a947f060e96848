package us.zoom.sdk;

/**
 * Filled in by package code through package-private setters. The three chatTo* flags are the
 * exception: their setters are public, so code outside the package can also change them.
 */
public class InMeetingChatMessage {

    /**
     * No initializer, so this stays null until setChatMessageType() is called.
     */
    private ZoomSDKChatMessageType chatMessageType;
    /**
     * The chat message ID.
     */
    private String msgId;
    /**
     * Message Sender
     */
    private long senderUserId;
    /**
     * Sender Display Name
     */
    private String senderDisplayName;
    /**
     * Receiver ID, 0 if public Message
     */
    private long receiverUserId;
    /**
     * Receiver Display Name.
     */
    private String receiverDisplayName;
    /**
     * message content.
     */
    private String content;
    /**
     * The Unix timestamp for message sent.
     */
    private long time;
    /**
     * Indicates whether the chat message is sent to all the users.
     */
    private boolean chatToAll;
    /**
     * Indicates whether the chat message is sent to all the panelists.
     */
    private boolean chatToAllPanelist;
    /**
     * Indicates whether the chat message is sent to users in the waiting room.
     */
    private boolean chatToWaitingroom;


    void setChatMessageType(ZoomSDKChatMessageType chatMessageType) {
        this.chatMessageType = chatMessageType;
    }

    public ZoomSDKChatMessageType getChatMessageType() {
        return chatMessageType;
    }

    /**
     * Returns message id.
     */
    public String getMsgId() {
        return msgId;
    }

    void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    /**
     * Returns message sender id.
     */
    public long getSenderUserId() {
        return this.senderUserId;
    }

    void setSenderUserId(long senderUserId) {
        this.senderUserId = senderUserId;
    }

    /**
     * Returns sender display name.
     */
    public String getSenderDisplayName() {
        return this.senderDisplayName;
    }

    void setSenderDisplayName(String senderDisplayName) {
        this.senderDisplayName = senderDisplayName;
    }

    /**
     * Returns the receiver id, it is 0 if the message is a public message.
     */
    public long getReceiverUserId() {
        // 0 is documented as a public message. The chatTo* flags further describe who the message
        // went to.
        return this.receiverUserId;
    }

    void setReceiverUserId(long receiverUserId) {
        this.receiverUserId = receiverUserId;
    }

    /**
     * Returns receiver display name.
     */
    public String getReceiverDisplayName() {
        return this.receiverDisplayName;
    }

    void setReceiverDisplayName(String receiverDisplayName) {
        this.receiverDisplayName = receiverDisplayName;
    }

    /**
     * Returns message content.
     */
    public String getContent() {
        return this.content;
    }

    void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns the time stamp when the message is sent.
     */
    public long getTime() {
        return this.time;
    }

    void setTime(long time) {
        this.time = time;
    }

    /**
     * Returns a boolean indicating if the chat message is sent to all the users in the meeting.
     */
    public boolean isChatToAll() {
        return chatToAll;
    }

    /**
     * Public, unlike the other setters.
     */
    public void setChatToAll(boolean chatToAll) {
        this.chatToAll = chatToAll;
    }

    /**
     * Returns a Boolean indicating whether the chat message is sent to all the panelists in the webinar.
     */
    public boolean isChatToAllPanelist() {
        return chatToAllPanelist;
    }

    public void setChatToAllPanelist(boolean chatToAllPanelist) {
        this.chatToAllPanelist = chatToAllPanelist;
    }

    /**
     * Returns a Boolean indicating if the chat message is sent to users in the waiting room.
     */
    public boolean isChatToWaitingroom() {
        return chatToWaitingroom;
    }

    public void setChatToWaitingroom(boolean chatToWaitingroom) {
        this.chatToWaitingroom = chatToWaitingroom;
    }
}
