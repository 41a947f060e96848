package us.zoom.sdk;

/**
 * The in-meeting audio controller. The files use only its microphone error, which
 * {@link InMeetingServiceListener#onMicrophoneStatusError} reports.
 */
public interface InMeetingAudioController {

	enum MobileRTCMicrophoneError {
		MobileRTCMicrophoneError_MicMuted,
		MobileRTCMicrophoneError_FeedbackDetected,
		MobileRTCMicrophoneError_MicUnavailable
	}
}
