package us.zoom.sdk;

/**
 * Parameters for joining a meeting.
 */
public class JoinMeetingParams {
}
