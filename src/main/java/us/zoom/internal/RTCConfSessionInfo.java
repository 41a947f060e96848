package us.zoom.internal;

/**
 * The joined session's name, password and host; a host id of 0 means no host is known.
 */
public class RTCConfSessionInfo {
    public String sessionName;
    public String sessionPassword;
    public String sessionHostName;
    public int sessionHostId;
}
