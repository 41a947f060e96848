/*
 * Declares waiting-room control: queries for support and the on-entry flag, switching waiting room
 * on entry, listing waiting user IDs, fetching an InMeetingUserInfo for one of them, and moving a
 * user in or out by ID.
 */
package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

public interface InMeetingWaitingRoomController {


    public void addListener(InMeetingWaitingRoomListener l);

    public void removeListener(InMeetingWaitingRoomListener l);


     boolean isSupportWaitingRoom();


     boolean isSupportWaitingRoomUponEntryFeature();


     boolean isWaitingRoomOnEntryFlagOn();


     MobileRTCSDKError enableWaitingRoomOnEntry(boolean on);


     List<Long> getWaitingRoomUserLst();

     InMeetingUserInfo getWaitingRoomUserInfoByID(long userId);


    MobileRTCSDKError admitToMeeting(long userId);
    MobileRTCSDKError putInWaitingRoom(long userId);


    /**
     * The join and left callbacks each carry only the user ID.
     */
    public static interface InMeetingWaitingRoomListener extends IListener{

        public void onWatingRoomUserJoin(long userId);
        public void onWatingRoomUserLeft(long userId);


    }

}
