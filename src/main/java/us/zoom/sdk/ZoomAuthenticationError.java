/*
 * Integer results for authentication: zero is success, and 1 to 3 name distinct failures.
 */
package us.zoom.sdk;

public interface ZoomAuthenticationError {
	public final static int ZOOM_AUTH_ERROR_SUCCESS = 0;
	public final static int ZOOM_AUTH_EMAIL_LOGIN_DISABLE = 1;
    public final static int ZOOM_AUTH_ERROR_USER_NOT_EXIST = 2;
    public final static int ZOOM_AUTH_ERROR_WRONG_PASSWORD = 3;
}
