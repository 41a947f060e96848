package us.zoom.sdk;

/**
 * Fields are public and read directly. Every flag defaults to false, so a fresh instance hides
 * nothing.
 */
public class MeetingOptions {

	public boolean no_driving_mode = false; // If you disable this option, the
											// driving mode option will be
											// disabled.
	public boolean no_invite = false; // Do not show the invite option to user.
	public boolean no_meeting_end_message = false; // Attendees cannot see any
													// meetings ended messages.
	public boolean no_meeting_error_message = false; // Attendees cannot see any
														// meeting error when
														// exiting.
	public boolean no_titlebar = false; // Hide the titlebar on the meeting
										// window.
	public boolean no_bottom_toolbar = false; // Hide the bottom toolbar on the
												// meeting window.
	public boolean no_dial_in_via_phone = false; // Do not show information
													// about the option to
													// dial-in via telephone.
	public boolean no_dial_out_to_phone = false; // Do not show the dial-out
													// telephone option.
	public boolean no_disconnect_audio = false; // Do not show the option to
												// switch off audio.
	public boolean no_share = false; // Do not share.
	public boolean no_video = false; // Hide the video on the user interface.
	public int meeting_views_options = 0;
	/**
	 * 255 is 0xFF, so all eight low bits start set, while meeting_views_options starts at 0 with
	 * no bits set.
	 */
	public int invite_options = 255;
	public String participant_id = null; // Specify the attendee name or ID.
	public String custom_meeting_id = null; // Specify the topic name of the
											// meeting.
	public boolean no_unmute_confirm_dialog = false; // only used in host mode
	public boolean no_webinar_register_dialog = false; // only used in host mode

	public MeetingOptions() {
	}

}
