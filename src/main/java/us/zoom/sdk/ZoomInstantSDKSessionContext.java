package us.zoom.sdk;

/**
 * What joinSession needs: the session name and password, the user's name, and optionally an
 * external video source or a preprocessor for the camera frames.
 */
public class ZoomInstantSDKSessionContext {
    public String sessionName;
    public String sessionPassword;
    public String userName;
    public ZoomInstantSDKVideoSource externalVideoSource;
    public ZoomInstantSDKVideoSourcePreProcessor preProcessor;
}
