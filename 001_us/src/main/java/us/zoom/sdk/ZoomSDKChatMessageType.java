package us.zoom.sdk;

/**
 * Who a chat message went to.
 */
public enum ZoomSDKChatMessageType {
	ZoomSDKChatMessageType_To_None,
	ZoomSDKChatMessageType_To_All,
	ZoomSDKChatMessageType_To_Panelist,
	ZoomSDKChatMessageType_To_Individual,
	ZoomSDKChatMessageType_To_WaitingRoomUsers
}
