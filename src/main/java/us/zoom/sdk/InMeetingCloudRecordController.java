package us.zoom.sdk;

/**
 * The cloud recording controller of the meeting.
 */
public class InMeetingCloudRecordController {
    InMeetingCloudRecordController() {
    }
}
