/*
 * Chat checks, then sending to one user or everyone.
 */
package us.zoom.sdk;

public interface ZoomInstantSDKChatHelper {

    boolean isChatDisabled();

    boolean isPrivateChatDisabled();

    int sendChatToUser(ZoomInstantSDKUser user, String content);

    int sendChatToAll(String content);
}
