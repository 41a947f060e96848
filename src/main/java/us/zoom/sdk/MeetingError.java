/*
 * Lists meeting error codes as int constants; interface fields are implicitly public static final,
 * so these are compile-time constants usable as switch case labels.
 */
package us.zoom.sdk;

public interface MeetingError {
    /**
     * Zero means success, and codes 1 to 22 are specific failures.
     */
    static int MEETING_ERROR_SUCCESS = 0;
    static int  MEETING_ERROR_INCORRECT_MEETING_NUMBER = 1;
    static int  MEETING_ERROR_TIMEOUT = 2;
    static int  MEETING_ERROR_NETWORK_UNAVAILABLE = 3;
    static int  MEETING_ERROR_CLIENT_INCOMPATIBLE = 4;
    static int  MEETING_ERROR_NETWORK_ERROR = 5;
    static int  MEETING_ERROR_MMR_ERROR = 6;
    static int  MEETING_ERROR_SESSION_ERROR = 7;
    static int  MEETING_ERROR_MEETING_OVER = 8;
    static int  MEETING_ERROR_MEETING_NOT_EXIST = 9;
    static int  MEETING_ERROR_USER_FULL = 10;
    static int  MEETING_ERROR_NO_MMR = 11;
    static int  MEETING_ERROR_LOCKED = 12;
    static int  MEETING_ERROR_RESTRICTED = 13;
    static int  MEETING_ERROR_RESTRICTED_JBH = 14;
    static int  MEETING_ERROR_WEB_SERVICE_FAILED = 15;
    static int  MEETING_ERROR_REGISTER_WEBINAR_FULL = 16;
    static int  MEETING_ERROR_DISALLOW_HOST_RESGISTER_WEBINAR = 17;
    static int  MEETING_ERROR_DISALLOW_PANELIST_REGISTER_WEBINAR = 18;
    static int  MEETING_ERROR_HOST_DENY_EMAIL_REGISTER_WEBINAR = 19;
    static int  MEETING_ERROR_WEBINAR_ENFORCE_LOGIN = 20;
    static int  MEETING_ERROR_EXIT_WHEN_WAITING_HOST_START = 21;
    static int  MEETING_ERROR_REMOVED_BY_HOST = 22;
    /**
     * The codes jump from 22 to 99, so a range check over 1 to 22 misses invalid arguments,
     * unknown and invalid status, which are 99, 100 and 101.
     */
    static int  MEETING_ERROR_INVALID_ARGUMENTS = 99;
    static int  MEETING_ERROR_UNKNOWN = 100;
    static int  MEETING_ERROR_INVALID_STATUS = 101;
}
