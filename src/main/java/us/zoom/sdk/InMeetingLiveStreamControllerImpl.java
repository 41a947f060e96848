/*
 * Lets the host or a co-host start and stop a custom live stream through the live-stream manager,
 * and forwards the manager's status changes to listeners registered here. The constructor
 * registers the instance with the manager, so callbacks can arrive as soon as it exists. Each
 * command checks meeting state, then arguments, then role, then permission, so the first failing
 * check decides the error returned.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.LiveStreamMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

class InMeetingLiveStreamControllerImpl implements InMeetingLiveStreamController, LiveStreamMgr.Listener {
    private final ListenerList listeners = new ListenerList();

    InMeetingLiveStreamControllerImpl() {
        LiveStreamMgr.getInstance().addListener(this);
    }

    @Override
    public void addListener(InMeetingLiveStreamListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(InMeetingLiveStreamListener listener) {
        listeners.remove(listener);
    }

    @Override
    public List<LiveStreamChannel> getLiveStreamChannels() {
        List<LiveStreamChannel> channels = new ArrayList<>();
        // Outside a meeting the result is an empty list, never null.
        if (MeetingRoles.isInMeeting()) {
            for (String[] channel : LiveStreamMgr.getInstance().getChannels()) {
                // Each entry from the manager must hold at least two strings, passed in order to
                // the LiveStreamChannel constructor.
                channels.add(new LiveStreamChannel(channel[0], channel[1]));
            }
        }
        return channels;
    }

    @Override
    public MobileRTCSDKError startLiveStreamWithStreamingURL(String streamingURL, String streamingKey, String broadcastURL) {
        if (!MeetingRoles.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // All three strings are required; TextUtils.isEmpty treats null as empty.
        if (TextUtils.isEmpty(streamingURL) || TextUtils.isEmpty(streamingKey) || TextUtils.isEmpty(broadcastURL)) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_INVALID_OPERATION;
        }
        if (!LiveStreamMgr.getInstance().isCustomStreamingAllowed()) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        // A refusal from the manager is reported as wrong usage, not as a permission error.
        if (!LiveStreamMgr.getInstance().start(streamingURL, streamingKey, broadcastURL)) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError stopLiveStream() {
        if (!MeetingRoles.isInMeeting()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        if (!MeetingStateHelper.isHostOrCoHost()) {
            return MobileRTCSDKError.SDKERR_INVALID_OPERATION;
        }
        // As with start, a refused stop is reported as wrong usage.
        if (!LiveStreamMgr.getInstance().stop()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public void onLiveStreamStatus(int status) {
        MobileRTCLiveStreamStatus liveStreamStatus;
        if (status == LiveStreamMgr.STATUS_STARTED) {
            liveStreamStatus = MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartSuccessed;
        } else if (status == LiveStreamMgr.STATUS_TIMEOUT) {
            liveStreamStatus = MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartTimeout;
        } else if (status == LiveStreamMgr.STATUS_FAILED || status == LiveStreamMgr.STATUS_ENDED) {
            // Failure and normal end map to one status, so listeners cannot tell them apart.
            liveStreamStatus = MobileRTCLiveStreamStatus.MobileRTCLiveStreamStatus_StartFailedOrEnded;
        } else {
            // Any other manager status reaches no listener.
            return;
        }
        for (IListener l : listeners.getAll()) {
            ((InMeetingLiveStreamListener) l).onLiveStreamStatusChange(liveStreamStatus);
        }
    }
}
