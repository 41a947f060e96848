/*
 * Integer SDK result codes: zero is success, 1 to 4 name specific failures, and 99 and 100 stand
 * apart from that run.
 */
package us.zoom.sdk;

public interface ZoomError {
	public final static int ZOOM_ERROR_SUCCESS = 0;
	public final static int ZOOM_ERROR_INVALID_ARGUMENTS = 1;
    public final static int ZOOM_ERROR_ILLEGAL_APP_KEY_OR_SECRET = 2;
    public final static int ZOOM_ERROR_NETWORK_UNAVAILABLE = 3;
    public final static int ZOOM_ERROR_AUTHRET_CLIENT_INCOMPATIBLEE = 4;
    public final static int ZOOM_ERROR_DEVICE_NOT_SUPPORTED = 99;
	public final static int ZOOM_ERROR_UNKNOWN = 100;
	
}
