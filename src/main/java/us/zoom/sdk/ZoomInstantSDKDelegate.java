/*
 * Defines the callbacks a session sends to the app: joining, leaving, errors, and users arriving
 * or leaving. It also reports changes to a user's video, audio, share, host, manager role or name,
 * along with live-stream status, chat messages, password prompts and raw audio. Most events pass
 * the helper for their area, so a listener can act on the change straight away. Because it extends
 * IListener, implementations can be kept in a listener list.
 */
package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Session events, added with ZoomInstantSDK.addListener.
 */
public interface ZoomInstantSDKDelegate extends IListener {

    void onSessionJoin();

    void onSessionLeave();

    void onError(int errorCode);

    void onUserJoin(ZoomInstantSDKUserHelper userHelper, List<ZoomInstantSDKUser> userList);

    void onUserLeave(ZoomInstantSDKUserHelper userHelper, List<ZoomInstantSDKUser> userList);

    void onUserVideoStatusChanged(ZoomInstantSDKVideoHelper videoHelper, List<ZoomInstantSDKUser> userList);

    void onUserAudioStatusChanged(ZoomInstantSDKAudioHelper audioHelper, List<ZoomInstantSDKUser> userList);

    void onUserShareStatusChanged(ZoomInstantSDKShareHelper shareHelper, ZoomInstantSDKUser userInfo, ZoomInstantSDKShareStatus status);

    void onLiveStreamStatusChanged(ZoomInstantSDKLiveStreamHelper liveStreamHelper, ZoomInstantSDKLiveStreamStatus status);

    void onChatNewMessageNotify(ZoomInstantSDKChatHelper chatHelper, ZoomInstantSDKChatMessage messageItem);

    void onUserHostChanged(ZoomInstantSDKUserHelper userHelper, ZoomInstantSDKUser userInfo);

    void onUserManagerChanged(ZoomInstantSDKUser user);

    void onUserNameChanged(ZoomInstantSDKUser user);

    void onUserActiveAudioChanged(ZoomInstantSDKAudioHelper audioHelper, List<ZoomInstantSDKUser> list);

    /**
     * The handler passed here is how the prompt is answered, either by giving a password or by
     * leaving the session.
     */
    void onSessionNeedPassword(ZoomInstantSDKPasswordHandler handler);

    void onSessionPasswordWrong(ZoomInstantSDKPasswordHandler handler);

    /**
     * Mixed audio carries every speaker at once, so no user is passed; the one-way event below
     * names the user the data came from.
     */
    void onMixedAudioRawDataReceived(ZoomInstantSDKAudioRawData rawData);

    void onOneWayAudioRawDataReceived(ZoomInstantSDKAudioRawData rawData, ZoomInstantSDKUser user);
}
