/*
 * Lists the six kinds of chat recipient, from none and everyone to panelists, single users and the
 * waiting room.
 */
package us.zoom.sdk;

/**
 * Whom a chat message goes to.
 */
public enum ZoomSDKChatMessageType {
    ZoomSDKChatMessageType_To_None,
    ZoomSDKChatMessageType_To_All,
    ZoomSDKChatMessageType_To_Panelist,
    ZoomSDKChatMessageType_To_Individual_Panelist,
    ZoomSDKChatMessageType_To_Individual,
    ZoomSDKChatMessageType_To_WaitingRoomUsers
}
