/*
 * Applies host and manager role changes, renames and removals to participants. For each one, the
 * wrapper's user id is turned, as a GUID, into the engine's numeric id, and RTCConference's user
 * helper is called with it. A null user is rejected before the engine is touched.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCConference;

final class UserHelperImpl implements ZoomInstantSDKUserHelper{
    protected UserHelperImpl() {

    }


    @Override
    public boolean makeHost(ZoomInstantSDKUser user) {
        if(user == null) {
            return false;
        }
        // The GUID is resolved afresh on every call, so it follows the engine's current mapping.
        int id = RTCConference.getInstance().getConfUserHelper().getUserIdByGuId(user.getUserId());
        return RTCConference.getInstance().getConfUserHelper().makeHost(id);
    }

    @Override
    public boolean makeManager(ZoomInstantSDKUser user) {
        if(user == null) {
            return  false;
        }
        int id = RTCConference.getInstance().getConfUserHelper().getUserIdByGuId(user.getUserId());
        // Manager roles map to the engine's co-host calls, both here and in revokeManager.
        return RTCConference.getInstance().getConfUserHelper().makeCoHost(id);
    }

    @Override
    public boolean revokeManager(ZoomInstantSDKUser user) {
        if(user == null) {
            return  false;
        }
        int id = RTCConference.getInstance().getConfUserHelper().getUserIdByGuId(user.getUserId());
        return RTCConference.getInstance().getConfUserHelper().revokeCoHost(id);
    }

    @Override
    public boolean changeName(String name, ZoomInstantSDKUser user) {
        if(user == null) {
            return false;
        }
        int id = RTCConference.getInstance().getConfUserHelper().getUserIdByGuId(user.getUserId());
        int ret = RTCConference.getInstance().getConfUserHelper().changeName(name,id);
        // Only an engine result of 1 counts as success here.
        return ret == 1;
    }

    @Override
    public int removeUser(ZoomInstantSDKUser user) {
        if(user == null)
        {
            // A null user gives code 7; all other codes come straight from the engine.
            return 7;
        }
        int id = RTCConference.getInstance().getConfUserHelper().getUserIdByGuId(user.getUserId());
        return RTCConference.getInstance().getConfUserHelper().removeUser(id);
    }
}
