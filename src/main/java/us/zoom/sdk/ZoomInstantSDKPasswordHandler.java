package us.zoom.sdk;

/**
 * Handed to onSessionNeedPassword and onSessionPasswordWrong: give the password or leave.
 */
public interface ZoomInstantSDKPasswordHandler {

    int inputSessionPassword(String password);

    int leaveSessionIgnorePassword();
}
