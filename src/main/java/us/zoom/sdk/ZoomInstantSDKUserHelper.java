/*
 * Declares host-side participant actions: removing a user, making host or manager, revoking
 * manager, and renaming.
 */
package us.zoom.sdk;

public interface ZoomInstantSDKUserHelper {

    int removeUser(ZoomInstantSDKUser user);

    boolean makeHost(ZoomInstantSDKUser user);

    boolean makeManager(ZoomInstantSDKUser user);

    boolean revokeManager(ZoomInstantSDKUser user);

    boolean changeName(String name, ZoomInstantSDKUser user);
}
