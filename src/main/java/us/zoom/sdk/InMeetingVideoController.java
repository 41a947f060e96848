/*
 * Declares the in-meeting video API: muting your own video, setting the capture SurfaceHolder and
 * rotation, choosing a camera by ID string, calls that act on another user by user ID, and
 * spotlight and pin state. Action calls return MobileRTCSDKError or a boolean, and getPinnedUser
 * returns one user ID.
 */
package us.zoom.sdk;

import android.view.SurfaceHolder;

import java.util.List;

public interface InMeetingVideoController {

    long activeVideoUserID();


    boolean isMyVideoMuted();

    boolean canUnmuteMyVideo();

    MobileRTCSDKError muteMyVideo(boolean mute);


    void setVideoCaptureSurfaceHolder(SurfaceHolder holder);

    boolean rotateMyVideo(int rotation);


    boolean canSwitchCamera();

    boolean switchToNextCamera();

    boolean switchCamera(String cameraId);

    List<CameraDevice> getCameraDeviceList();

    String getSelectedCameraId();

    boolean isFrontCamera(String cameraId);

    boolean isBackCamera(String cameraId);


    MobileRTCSDKError stopAttendeeVideo(long userId);

    MobileRTCSDKError askAttendeeStartVideo(long userId);



    boolean isUserVideoSpotLighted(long userId);

    MobileRTCSDKError spotLightVideo(boolean spotlight, long userId);


    long getPinnedUser();

    boolean isUserPinned(long userId);

    MobileRTCSDKError pinVideo(boolean pin, long userId);

}
