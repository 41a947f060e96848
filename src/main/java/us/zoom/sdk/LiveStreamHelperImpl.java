/*
 * Forwards live-stream start, stop and capability checks to the live-stream helper of the current
 * RTCConference instance, looking that instance up again on every call instead of keeping it.
 */
package us.zoom.sdk;

import us.zoom.internal.RTCConference;

/**
 * Each method returns 3 when no RTCConference instance exists; otherwise it returns the conference
 * live-stream helper's result.
 */
final class LiveStreamHelperImpl implements ZoomInstantSDKLiveStreamHelper {
    @Override
    public int startLiveStream(String streamingUrl, String streamingName, String streamingKey) {
        // Fetched on each call, so the call acts on whatever conference instance exists at that
        // moment.
        RTCConference rtcConference = RTCConference.getInstance();
        if (rtcConference != null) {
            // The URL, name and key pass through unchecked, so null or empty values reach the
            // conference helper as given.
            return rtcConference.getConfLiveStreamHelper().startLiveStream(streamingUrl, streamingName, streamingKey);
        } else {
            return 3;
        }
    }

    @Override
    public int stopLiveStream() {
        RTCConference rtcConference = RTCConference.getInstance();
        if (rtcConference != null) {
            return rtcConference.getConfLiveStreamHelper().stopLiveStream();
        } else {
            return 3;
        }
    }

    @Override
    public int canStartLiveStream() {
        RTCConference rtcConference = RTCConference.getInstance();
        if (rtcConference != null) {
            return rtcConference.getConfLiveStreamHelper().canStartLiveStream();
        } else {
            return 3;
        }
    }
}
