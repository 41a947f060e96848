package us.zoom.internal.chat;

/**
 * One chat message as the conference reports it; a receiver id of 0 means everyone.
 */
public class RTCConfMessageItem {
    public int senderUserId;
    public String senderDisplayName;
    public int receiverUserId;
    public String contect;
    public long timeStamp;
    public boolean isChattoAll;
    public boolean isSelfSend;
}
