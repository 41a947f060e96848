package us.zoom.sdk;

import us.zoom.androidlib.util.IListener;

/**
 * Input calls return SDKERR_NO_PERMISSION until the presenter grants control. Check
 * isRemoteController() or hasRemoteControlPrivilegeWithUserId() first. The x and y positions are
 * relative to the screen, not pixel offsets. Only Delete and Return are sent as key inputs. Other
 * text goes through remoteControlCharInput(). Annotations are disabled while remote control runs.
 * grabRemoteControl() returns SDKERR_INVALID_OPERATION when another user holds control.
 */
public interface InMeetingRemoteController {
    /**
     * Adds they callback.
     *
     * @param l The callback implements {@link InMeetingRemoteControlListener}.
     */
    void addListener(InMeetingRemoteControlListener l);
    /**
     * Removes the callback.
     *
     * @param l  The callback implements {@link InMeetingRemoteControlListener}.
     */
    void removeListener(InMeetingRemoteControlListener l);
    /**
     * Checks if the user has remote control privilege with userId.
     *
     * @param userid User ID.
     * @return {@code true} if user has the remote control privilege.
     */
    boolean hasRemoteControlPrivilegeWithUserId(long userid);
    /**
     * The presenter can start remote control.
     *
     * <p>During remote control, annotations are disabled.</p>
     *
     * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully start remote control.
     */
	MobileRTCSDKError startRemoteControl();
    /**
     * It checks if the local user is the remote controller.
     *
     * @return {@code true} if the local user is the remote controller.
     */
    boolean isRemoteController();
    /**
     * Grabs the remote control.
     *
     * <p>You can call this API to grab control from another user.</p>
     *
     * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: If the current user starts control screen sharing and the owner does not allow the remote control, the current user can grab the control. If the screen is published by the owner, the current user cannot grab the control.
     *
     * @return {@link MobileRTCSDKError#SDKERR_INVALID_OPERATION}: Other user takes out remote control.
     */
    MobileRTCSDKError grabRemoteControl();
    /**
     * Does a remote control single tap.
     *
     * @param x The relative x position on the screen.
     * @param y The relative y position on the screen.
     * @return {@link MobileRTCSDKError#SDKERR_NO_PERMISSION}: The presenter does not give remote control permission.
     */
    MobileRTCSDKError remoteControlSingleTap(float x, float y);
    /**
     * Does a remote control double tap.
     *
     * @param x The relative x position on the screen.
     * @param y The relative y position on the screen.
     * @return {@link MobileRTCSDKError#SDKERR_NO_PERMISSION}: The presenter does not give remote control permission.
     */
    MobileRTCSDKError remoteControlDoubleTap(float x, float y);
    /**
     * Does a remote control long press.
     *
     * @param x The relative x position on the screen.
     * @param y The relative y position on the screen.
     * @return {@link MobileRTCSDKError#SDKERR_NO_PERMISSION}: The presenter does not give remote control permission.
     */
    MobileRTCSDKError remoteControlLongPress(float x, float y);
    /**
     * Does a remote control double scroll.
     *
     * @param x The relative x position on the screen.
     * @param y The relative y position on the screen.
     * @return {@link MobileRTCSDKError#SDKERR_NO_PERMISSION}: The presenter does not give remote control permission.
     */
    MobileRTCSDKError remoteControlDoubleScroll(float x, float y);
    /**
     * Does a remote control move.
     *
     * @param x The relative x position on the screen.
     * @param y The relative y position on the screen.
     * @return {@link MobileRTCSDKError#SDKERR_NO_PERMISSION}: The presenter does not give remote control permission.
     */
    MobileRTCSDKError remoteControlSingleMove(float x, float y);
    /**
     * Does a remote control character input.
     *
     * @param text Character to enter.
     * @return {@link MobileRTCSDKError#SDKERR_NO_PERMISSION}: The presenter does not give remote control permission.
     */
    MobileRTCSDKError remoteControlCharInput(String text);
    /**
     * Does a remote control key input.
     *
     * @param type {@link MobileRTCRemoteControlInputType}.
     * @return {@link MobileRTCSDKError#SDKERR_NO_PERMISSION}: The presenter does not give remote control permission.
     */
    MobileRTCSDKError remoteControlKeyInput(MobileRTCRemoteControlInputType type);
    /**
     * The remote controller input type.
     */
    enum MobileRTCRemoteControlInputType {
        /**
         * Delete key.
         */
        MobileRTCRemoteControl_Del,

        /**
         * Return key.
         */
        MobileRTCRemoteControl_Return
    }
    /**
     * Callback of remote controller.
     */
    interface InMeetingRemoteControlListener extends IListener{
        /**
         *  Callback when obtaining the remote control authority
         *
         * @param userid User ID.
         */
    	void onUserGetRemoteControlPrivilege(long userid);
        /**
         * Reports that remote control began for the given user. This is separate from
         * onUserGetRemoteControlPrivilege(), which reports the privilege being granted.
         */
        void remoteControlStarted(long userid);

    }

}
