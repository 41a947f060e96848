/*
 * Keeps the state of one session on the SDK side: its name, password and host, plus two caches
 * that map participants to ZoomInstantSDKUser wrappers, one keyed by node id and one by GUID.
 * Lookups fill both caches lazily from RTCConference's user helper, and the local user resolves to
 * the session's getMySelf() object rather than a new wrapper. The constructor registers a
 * conference listener, which clears the caches when the meeting module unloads and evicts departed
 * users. It also sets an internal delegate, through which session info is loaded and the self
 * wrapper is filled or cleared. The statistics getters return null unless a conference is running.
 */
package us.zoom.sdk;

import android.util.ArrayMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import us.zoom.internal.AudioSessionStatisticInfo;
import us.zoom.internal.RTCConfSessionInfo;
import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.VideoSessionStatisticInfo;
import us.zoom.internal.user.CmmUser;
import us.zoom.internal.user.CmmUserList;

final class InstantSessionImpl implements ZoomInstantSDKSession {
    private String sessionName;
    private String sessionPassword;
    private String sessionHostName;
    /**
     * Never reassigned after the constructor; the internal delegate fills or clears this same
     * object in place through fillMyUser and clearUser.
     */
    private ZoomInstantSDKUser mySelf;
    /**
     * Zero means the session info has not been loaded yet. refreshSessionInfo copies fields only
     * while this is zero, so once a non-zero host id is stored the session fields stop changing.
     */
    private int sessionHostId;

    /**
     * Both maps hold the same wrapper objects: getUser and getUserById add to both, and onUserLeft
     * removes from both, so a user found by either key is the same instance.
     */
    protected Map<Integer,ZoomInstantSDKUser> usersByNodeId = new ArrayMap<>();
    private Map<String,ZoomInstantSDKUser> usersByGuid = new ArrayMap<>();

    InstantSessionImpl(String name, String password, String hostName) {
        sessionName = name;
        sessionPassword = password;
        sessionHostName = hostName;
        sessionHostId = 0;
        // If the engine has no own user yet, an empty wrapper is created; updateSessionAndUser
        // later calls fillMyUser on it.
        CmmUser user = RTCConference.getInstance().getConfUserHelper().getMyUser();
        if (user != null) {
            mySelf = new ZoomInstantSDKUser(user);
        }else {
            mySelf = new ZoomInstantSDKUser();
        }
        // The listener removes itself on onConfLeave, but the internal delegate stays set.
        RTCConferenceEventUI.getInstance().addListener(confListener);
        RTCConferenceEventUI.getInstance().setInternalDelegate(internalDelegate);
    }

    @Override
    public String getSessionName() {
        return sessionName;
    }

    @Override
    public String getSessionPassword() {
        return sessionPassword;
    }

    @Override
    public String getSessionHostName() {
        return sessionHostName;
    }

    @Override
    public ZoomInstantSDKUser getSessionHost() {
        // Uses the node id stored by refreshSessionInfo; before that load it asks getUserById for
        // node 0.
        return getUserById(sessionHostId);
    }

    @Override
    public ZoomInstantSDKUser getMySelf() {
        return mySelf;
    }

    @Override
    public ZoomInstantSDKUser getUser(String userId) {
        // Checks the cache first. On a miss, the GUID is turned into a node id, the engine's
        // CmmUser is fetched, and the wrapper is stored under both keys. Example: a first call
        // with GUID g for node 16778240 creates one wrapper, and a later getUserById(16778240)
        // returns that same object without asking the engine.
        ZoomInstantSDKUser user = usersByGuid.get(userId);
        if(user == null) {
            int id = RTCConference.getInstance().getConfUserHelper().getUserIdByGuId(userId);
            CmmUser cmmusr = RTCConference.getInstance().getConfUserHelper().getCmmUser(id);
            if(cmmusr == null) {
                return null;
            }
            // The local user maps to the existing self wrapper, so fillMyUser and clearUser
            // updates are seen through every lookup.
            if(cmmusr.getNodeId() == RTCConference.getInstance().getConfUserHelper().getMyUserId()) {
                user = ZoomInstantSDK.getInstance().getSession().getMySelf();
            }else  {
               user = new ZoomInstantSDKUser(cmmusr);
            }
            if(user != null) {
                // getNodeId is narrowed to int to match the map's key type.
                usersByNodeId.put((int) cmmusr.getNodeId(), user);
                usersByGuid.put(userId,user);
            }
        }
        return user;
    }

    /**
     * Works like getUser, but the lookup is keyed by node id; the GUID key comes from the CmmUser
     * itself.
     */
    protected ZoomInstantSDKUser getUserById(int userNodeId) {
        ZoomInstantSDKUser user = usersByNodeId.get(userNodeId);
        if(user == null) {
            CmmUser cmmusr = RTCConference.getInstance().getConfUserHelper().getCmmUser(userNodeId);
            if(cmmusr == null) {
                return null;
            }
            if(cmmusr.getNodeId() == RTCConference.getInstance().getConfUserHelper().getMyUserId()) {
                user = ZoomInstantSDK.getInstance().getSession().getMySelf();
            }else {
                user = new ZoomInstantSDKUser(cmmusr);
            }
            if(user != null) {
                usersByNodeId.put((int) cmmusr.getNodeId(), user);
                usersByGuid.put(cmmusr.getUserGUID(), user);
            }
        }
        return user;
    }

    @Override
    public List<ZoomInstantSDKUser> getAllUsers() {
        // Walks the engine's list in its order and routes each entry through getUserById, so the
        // returned objects are the cached wrappers. When the engine gives no list or zero users, a
        // one-element list holding mySelf is returned instead.
        CmmUserList userlist = RTCConference.getInstance().getConfUserHelper().getAllUser();
        if (userlist != null && userlist.getUserCount() > 0) {
            List<ZoomInstantSDKUser> users = new ArrayList<>(userlist.getUserCount());
            for (int i = 0, len = userlist.getUserCount(); i < len; i++) {
                CmmUser us = userlist.getUserAt(i);
                // Entries that getUserById cannot resolve come back null and are skipped, so the
                // result can be shorter than getUserCount().
                ZoomInstantSDKUser user = getUserById((int) us.getNodeId());
                if (user != null) {
                    users.add(user);
                }
            }
            return users;
        }
        List<ZoomInstantSDKUser> users = new ArrayList<>(1);
        if (mySelf != null)
            users.add(mySelf);
        return users;
    }

    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener confListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public void onPrepareUnloadMeetingModule() {
            // Wrappers are dropped when the meeting module unloads, so the next lookup builds
            // fresh ones from the engine.
            usersByNodeId.clear();
            usersByGuid.clear();
        }

        @Override
        public void onConfLeave() {
            // Only the listener is removed; the caches are left as they are.
            RTCConferenceEventUI.getInstance().removeListener(confListener);
        }

        @Override
        public void onUserLeft(List<Integer> list) {
            if(list != null) {
                int myId = RTCConference.getInstance().getConfUserHelper().getMyUserId();
                for(Integer userId: list) {
                    // The local user is never evicted, so mySelf stays reachable through both
                    // maps.
                    if(userId == myId) {
                        continue;
                    }
                    usersByNodeId.remove(userId);
                    // The GUID is asked from the engine after the node-id entry is removed; if the
                    // engine returns null, the GUID entry remains.
                    String uerguid = RTCConference.getInstance().getConfUserHelper().getGuIdByUserId(userId);
                    if(uerguid != null) {
                        usersByGuid.remove(uerguid);
                    }
                }
            }
        }
    };

    /**
     * updateSessionAndUser loads the session info and then fills the self wrapper; retMyUser
     * clears the self wrapper.
     */
    RTCConferenceEventUI.ISDKInternalDelegate internalDelegate = new RTCConferenceEventUI.ISDKInternalDelegate() {
        @Override
        public void updateSessionAndUser() {
            refreshSessionInfo();
            ZoomInstantSDKUser user = getMySelf();
            if(user != null) {
                user.fillMyUser();
            }
        }

        @Override
        public void retMyUser() {
            ZoomInstantSDKUser user = getMySelf();
            if(user != null) {
                user.clearUser();
            }
        }
    };

    public void refreshSessionInfo() {
        RTCConfSessionInfo sessionInfo = RTCConference.getInstance().getSessionInfo();
        // The sessionHostId == 0 guard makes this a one-time load. After a non-zero host id is
        // stored, later calls change nothing, even if the engine's info changes.
        if(sessionInfo != null && sessionHostId == 0) {
            sessionName = sessionInfo.sessionName;
            sessionPassword = sessionInfo.sessionPassword;
            sessionHostId = sessionInfo.sessionHostId;
            sessionHostName = sessionInfo.sessionHostName;
        }
    }

    @Override
    public ZoomInstantSDKSessionAudioStatisticInfo getSessionAudioStatisticInfo() {
        RTCConference rtcSDK = RTCConference.getInstance();
        if(rtcSDK == null)
        {
            return null;
        }
        if(!rtcSDK.isInConference())
        {
            return null;
        }
        AudioSessionStatisticInfo audioStatisticInfo = rtcSDK.getAudioStatisticInfo();
        if(audioStatisticInfo == null) {
            return null;
        }

        return new ZoomInstantSDKSessionAudioStatisticInfo(audioStatisticInfo);
    }

    @Override
    public ZoomInstantSDKSessionASVStatisticInfo getSessionVideoStatisticInfo() {
        RTCConference rtcSDK = RTCConference.getInstance();
        if(rtcSDK == null)
        {
            return null;
        }
        if(!rtcSDK.isInConference())
        {
            return null;
        }
        VideoSessionStatisticInfo videoSessionStatisticInfo = rtcSDK.getVideoStatisticInfo();
        if(videoSessionStatisticInfo == null) {
            return null;
        }

        return new ZoomInstantSDKSessionASVStatisticInfo(videoSessionStatisticInfo);
    }

    @Override
    public ZoomInstantSDKSessionASVStatisticInfo getSessionShareStatisticInfo() {
        RTCConference rtcSDK = RTCConference.getInstance();
        if(rtcSDK == null)
        {
            return null;
        }
        if(!rtcSDK.isInConference())
        {
            return null;
        }
        VideoSessionStatisticInfo videoSessionStatisticInfo = rtcSDK.getShareStatisticInfo();
        if(videoSessionStatisticInfo == null) {
            return null;
        }

        return new ZoomInstantSDKSessionASVStatisticInfo(videoSessionStatisticInfo);
    }
}
