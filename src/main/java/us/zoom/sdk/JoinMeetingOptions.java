package us.zoom.sdk;

/**
 * The meeting screen options for joining a meeting; the same as for starting one.
 */
public class JoinMeetingOptions extends MeetingOptions {
}
