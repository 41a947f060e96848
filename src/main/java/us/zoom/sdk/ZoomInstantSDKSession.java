/*
 * Gives a read-only view of the joined session: its name, password and host, the local user, a
 * lookup of users by id and the full user list. It also returns audio statistics, and video and
 * share statistics, which both use one type.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * The session joined with ZoomInstantSDK.joinSession.
 */
public interface ZoomInstantSDKSession {

    String getSessionName();

    String getSessionPassword();

    String getSessionHostName();

    ZoomInstantSDKUser getSessionHost();

    ZoomInstantSDKUser getMySelf();

    ZoomInstantSDKUser getUser(String userId);

    List<ZoomInstantSDKUser> getAllUsers();

    ZoomInstantSDKSessionAudioStatisticInfo getSessionAudioStatisticInfo();

    ZoomInstantSDKSessionASVStatisticInfo getSessionVideoStatisticInfo();

    ZoomInstantSDKSessionASVStatisticInfo getSessionShareStatisticInfo();
}
