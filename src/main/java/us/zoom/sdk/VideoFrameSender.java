/*
 * Passes raw frames from an external video source to the engine under the native handle it was
 * created with, and stops sending once the meeting module unloads.
 */
package us.zoom.sdk;

import java.nio.ByteBuffer;

import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;

final class VideoFrameSender implements ZoomInstantSDKVideoSender {

    private long handle = -1;
    public VideoFrameSender(long handle) {
        this.handle = handle;
        RTCConferenceEventUI.getInstance().addListener(listener);
    }

    @Override
    public void sendVideoFrame(ByteBuffer rawData, int width, int height, int rotation, int frameType) {
        // Handles 0, set on unload, and -1 count as invalid, and frames are then dropped without
        // any signal.
        if(handle == 0 || handle == -1) {
            return;
        }
        // The byte count is rawData.remaining(), so the buffer's position and limit must span
        // exactly one frame.
        RTCConference.getInstance().getVideoRawDataHelper().sendRawData(handle, rawData, rawData.remaining(), width, height, rotation);
    }

    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener listener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public void onPrepareUnloadMeetingModule() {
            // Zeroing the handle turns later sendVideoFrame calls into no-ops.
            handle = 0;
            RTCConferenceEventUI.getInstance().removeListener(listener);
        }
    };

}
