package us.zoom.sdk;

/**
 * Join parameters for a user who is not logged in. userId and the access token start as null.
 */
public class JoinMeetingParam4WithoutLogin extends JoinMeetingParams {
    /**User zoom id.*/
    public String userId = null;

    /**
     * Zoom user type, -1 when not set.
     */
    public int userType =  -1;

    public String zoomAccessToken;
}
