package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Start and stop return an MobileRTCSDKError right away. Later status changes arrive through
 * InMeetingLiveStreamListener. Starting needs the host or co-host role and the custom-streaming
 * setting, otherwise it returns SDKERR_INVALID_OPERATION or SDKERR_NO_PERMISSION.
 */
public interface InMeetingLiveStreamController {
	/**
	 * Adds the callback.
	 *
	 * @param listener The callback implements {@link InMeetingLiveStreamListener}.
	 */
	void addListener(InMeetingLiveStreamListener listener);
	/**
	 * Removes the callback.
	 *
	 * @param listener The callback implements {@link InMeetingLiveStreamListener}.
	 */
	void removeListener(InMeetingLiveStreamListener listener);
	/**
	 * Returns a list of other available channels that can join the same meeting.
	 */
	List<LiveStreamChannel> getLiveStreamChannels();
	/**
	 * Starts Live Streaming with a custom streaming url.
	 *
	 * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE}: You have not joined a meeting or have corrupted runtime operation environment.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully start live stream.
	 * @return {@link MobileRTCSDKError#SDKERR_INVALID_PARAMETER}: The parameter is invalid.
	 * @return {@link MobileRTCSDKError#SDKERR_INVALID_OPERATION}: The user cannot start a live stream and only the host and co-host can perform this operation.
	 * @return {@link MobileRTCSDKError#SDKERR_NO_PERMISSION}: Administrator does not enable the "Allow meeting to use custom live streaming service" setting on the web portal.
	 */
	MobileRTCSDKError startLiveStreamWithStreamingURL(String streamingURL,String streamingKey, String broadcastURL);
	/**
	 * Stops Live Streaming.
	 *
	 * @return {@link MobileRTCSDKError#SDKERR_WRONG_USAGE}: You have not joined a meeting or have corrupted runtime operation environment.
	 * @return {@link MobileRTCSDKError#SDKERR_SUCCESS}: Successfully stop live stream.
	 * @return {@link MobileRTCSDKError#SDKERR_INVALID_OPERATION}: The current user is not a host or a co-host and does not have permission to stop a live stream.
	 */
	MobileRTCSDKError stopLiveStream();
	/**
	 * LiveStreamChannel.
	 */
	class LiveStreamChannel {
		/**
		 * The unique channel key.
		 */
		String channelkey;
		/**
		 * Streaming URL of the channel.
		 */
		String liveStreamUrl;

		/**
		 * Package-private, so only code in us.zoom.sdk creates channels. The fields are also
		 * package-private and only assigned here.
		 */
		LiveStreamChannel(String key, String url) {
			channelkey = key;
			liveStreamUrl = url;
		}

		/**
		 * Returns the unique channel key.
		 */
		public String getChannelkey() {
			return channelkey;
		}
		/**
		 * Returns the streaming URL of the channel.
		 */
		public String getLiveStreamUrl() {
			return liveStreamUrl;
		}
	}

	/**
	 * Live stream status.
	 */
	enum MobileRTCLiveStreamStatus {
		/**
		 * Start live stream succeeded.
		 */
		MobileRTCLiveStreamStatus_StartSuccessed,

		/**
		 * Start live stream failed.
		 */
		MobileRTCLiveStreamStatus_StartFailedOrEnded,

		/**
		 * Start live stream timeout.
		 */
		MobileRTCLiveStreamStatus_StartTimeout
	}

	/**
	 * MobileRTCLiveStreamStatus_StartFailedOrEnded covers both a failed start and a stream that
	 * ended. It alone cannot tell the two apart.
	 */
	interface InMeetingLiveStreamListener extends IListener {
		/**
		 * Callback event when Live Stream status changes.
		 *
		 * @param status {@link MobileRTCLiveStreamStatus}
		 */
		void onLiveStreamStatusChange(MobileRTCLiveStreamStatus status);

	}
}
