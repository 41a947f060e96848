/*
 * Keeps every setting as a keyed preference through PreferenceUtil. The helper holds no fields of
 * its own, so each getter reads back the key its setter wrote. Boolean settings pass through save
 * and read, and one never written reads as false; integer settings read as 0 and strings as null
 * when unset. The notification data and handle skip the preferences and go straight to
 * NotificationMgr.
 */
package us.zoom.sdk;

import com.belrozo.videobox.util.NotificationMgr;
import com.belrozo.videobox.util.PreferenceUtil;

/**
 * Each setting goes to the shared preferences, where the meeting screen and the engine read it;
 * the notification's texts and handle go to the engine's meeting notification.
 */
final class MeetingSettingsHelperImpl implements MeetingSettingsHelper {
    /**
     * All boolean settings go through this pair, so the key string is the only link between a
     * setter and its getter; a mismatched key would return the default without any error.
     */
    private static void save(String key, boolean value) {
        PreferenceUtil.saveBooleanValue(key, value);
    }

    private static boolean read(String key) {
        // A boolean never stored reads as false; for instance, isKubiDeviceEnabled gives false
        // until setKubiDeviceEnabled(true) has stored kubi_device_enabled.
        return PreferenceUtil.readBooleanValue(key, false);
    }

    @Override
    public void setAutoConnectVoIPWhenJoinMeeting(boolean enable) {
        save("auto_connect_voip_when_join", enable);
    }

    @Override
    public boolean isAutoConnectVoIPWhenJoinMeetingEnabled() {
        return read("auto_connect_voip_when_join");
    }

    @Override
    public void setMuteMyMicrophoneWhenJoinMeeting(boolean enable) {
        save("mute_my_mic_when_join", enable);
    }

    @Override
    public boolean isMuteMyMicrophoneWhenJoinMeetingEnabled() {
        return read("mute_my_mic_when_join");
    }

    @Override
    public void setTurnOffMyVideoWhenJoinMeeting(boolean enable) {
        save("turn_off_my_video_when_join", enable);
    }

    @Override
    public boolean isTurnOffMyVideoWhenJoinMeetingEnabled() {
        return read("turn_off_my_video_when_join");
    }

    @Override
    public void setKubiDeviceEnabled(boolean enable) {
        save("kubi_device_enabled", enable);
    }

    @Override
    public boolean isKubiDeviceEnabled() {
        return read("kubi_device_enabled");
    }

    @Override
    public void setPreferredCameraAntibanding(String antibanding) {
        PreferenceUtil.saveStringValue("camera_antibanding", antibanding);
    }

    @Override
    public String getPreferredCameraAntibanding() {
        // Unset antibanding reads as null; the string is stored as given, with no check of its
        // value.
        return PreferenceUtil.readStringValue("camera_antibanding", null);
    }

    @Override
    public boolean isHideNoVideoUsersEnabled() {
        return read("hide_no_video_users");
    }

    @Override
    public void setHideNoVideoUsersEnabled(boolean enable) {
        save("hide_no_video_users", enable);
    }

    @Override
    public void setSwitchVideoLayoutAccordingToUserCountEnabled(boolean enable) {
        save("switch_video_layout_by_user_count", enable);
    }

    @Override
    public boolean isSwitchVideoLayoutAccordingToUserCountEnabled() {
        return read("switch_video_layout_by_user_count");
    }

    @Override
    public int getSwitchVideoLayoutUserCountThreshold() {
        // The threshold reads as 0 when never set, and the count is stored without validation, so
        // a negative count is kept as given.
        return PreferenceUtil.readIntValue("switch_video_layout_user_count_threshold", 0);
    }

    @Override
    public void setSwitchVideoLayoutUserCountThreshold(int count) {
        PreferenceUtil.saveIntValue("switch_video_layout_user_count_threshold", count);
    }

    @Override
    public void setGalleryVideoViewDisabled(boolean disabled) {
        // Stored as a disabled flag, so the default false means the gallery view is not disabled.
        save("gallery_video_view_disabled", disabled);
    }

    @Override
    public boolean isGalleryVideoViewDisabled() {
        return read("gallery_video_view_disabled");
    }

    @Override
    public void setGalleryViewCapacity(int capacity) {
        PreferenceUtil.saveIntValue("gallery_view_capacity", capacity);
    }

    @Override
    public int getGalleryViewCapacity() {
        return PreferenceUtil.readIntValue("gallery_view_capacity", 0);
    }

    @Override
    public void setAlwaysShowMeetingToolbarEnabled(boolean enable) {
        save("always_show_meeting_toolbar", enable);
    }

    @Override
    public boolean isAlwaysShowMeetingToolbarEnabled() {
        return read("always_show_meeting_toolbar");
    }

    @Override
    public void setNoVideoTileOnShareScreenEnabled(boolean enable) {
        save("no_video_tile_on_share_screen", enable);
    }

    @Override
    public boolean isNoVideoTileOnShareScreenEnabled() {
        return read("no_video_tile_on_share_screen");
    }

    @Override
    public void setLargeShareVideoSceneEnabled(boolean enable) {
        save("large_share_video_scene", enable);
    }

    @Override
    public boolean isLargeShareVideoSceneEnabled() {
        return read("large_share_video_scene");
    }

    @Override
    public void setNoLeaveMeetingButtonForHostEnabled(boolean enabled) {
        save("no_leave_meeting_button_for_host", enabled);
    }

    @Override
    public boolean isNoLeaveMeetingButtonForHostEnabled() {
        return read("no_leave_meeting_button_for_host");
    }

    @Override
    public void setNoUserJoinOrLeaveTipEnabled(boolean enabled) {
        save("no_user_join_or_leave_tip", enabled);
    }

    @Override
    public boolean isNoUserJoinOrLeaveTipEnabled() {
        return read("no_user_join_or_leave_tip");
    }

    @Override
    public void setHideFullPhoneNumber4PureCallinUser(boolean hidden) {
        save("hide_full_phone_number_for_pure_callin_user", hidden);
    }

    @Override
    public boolean isCustomizedMeetingUIEnabled() {
        return read("customized_meeting_ui");
    }

    @Override
    public void setCustomizedMeetingUIEnabled(boolean enabled) {
        save("customized_meeting_ui", enabled);
    }

    @Override
    public void setConfNotificationChannelId(String channelId) {
        PreferenceUtil.saveStringValue("conf_notification_channel_id", channelId);
    }

    @Override
    public void setClaimHostWithHostKeyActionEnabled(boolean enable) {
        // Claim-host, H.323 call-out and H.323 call-in each get their own key, so each can be
        // switched alone.
        save("claim_host_with_host_key_action", enable);
    }

    @Override
    public void setNoInviteH323RoomCallOutEnabled(boolean enable) {
        save("no_invite_h323_room_call_out", enable);
    }

    @Override
    public void setNoInviteH323RoomCallInEnabled(boolean enable) {
        save("no_invite_h323_room_call_in", enable);
    }

    @Override
    public void setClosedCaptionHidden(boolean hidden) {
        // Setter and getter names differ but share the closed_caption_hidden key, so
        // setClosedCaptionHidden(true) makes isHideClosedCaption return true.
        save("closed_caption_hidden", hidden);
    }

    @Override
    public boolean isHideClosedCaption() {
        return read("closed_caption_hidden");
    }

    @Override
    public void enableForceAutoStartMyVideoWhenJoinMeeting(boolean on) {
        // Force-start and force-stop use separate keys; setting one leaves the other as it was, so
        // both can be true at once.
        save("force_auto_start_my_video_when_join", on);
    }

    @Override
    public void enableForceAutoStopMyVideoWhenJoinMeeting(boolean on) {
        save("force_auto_stop_my_video_when_join", on);
    }

    /**
     * The parameter is the disabling flag itself: passing true stores true under this key.
     */
    @Override
    public void disableAutoShowSelectJoinAudioDlgWhenJoinMeeting(boolean on) {
        save("disable_auto_show_select_join_audio_dlg", on);
    }

    @Override
    public void disableShowMeetingNotification(boolean on) {
        save("disable_show_meeting_notification", on);
    }

    @Override
    public void enable720p(boolean on) {
        save("enable_720p", on);
    }

    @Override
    public boolean is720PEnabled() {
        return read("enable_720p");
    }

    @Override
    public void setVideoOnWhenMyShare(boolean on) {
        save("video_on_when_my_share", on);
    }

    @Override
    public void disableChatUI(boolean disable) {
        save("disable_chat_ui", disable);
    }

    @Override
    public void hideAnnotationInScreenShareToolbar(boolean on) {
        save("hide_annotation_in_share_toolbar", on);
    }

    @Override
    public boolean isHideAnnotationInScreenShareToolbar() {
        return read("hide_annotation_in_share_toolbar");
    }

    @Override
    public void hideStopShareInScreenShareToolbar(boolean on) {
        save("hide_stop_share_in_share_toolbar", on);
    }

    @Override
    public boolean isHideStopShareInScreenShareToolbar() {
        return read("hide_stop_share_in_share_toolbar");
    }

    @Override
    public void setConfNotificationPriority(int priority) {
        // The priority is saved as given, with no range check.
        PreferenceUtil.saveIntValue("conf_notification_priority", priority);
    }

    @Override
    public void hiddenQA(boolean enable) {
        // Whatever the parameter's name, its value is stored as is under hidden_qa; hiddenPoll
        // does the same with hidden_poll.
        save("hidden_qa", enable);
    }

    @Override
    public void hiddenPoll(boolean enable) {
        save("hidden_poll", enable);
    }

    @Override
    public void enableShowMyMeetingElapseTime(boolean enable) {
        save("show_my_meeting_elapse_time", enable);
    }

    @Override
    public boolean isShowMyMeetingElapseTimeEnabled() {
        return read("show_my_meeting_elapse_time");
    }

    @Override
    public void setCustomizedNotificationData(CustomizedNotificationData data, InMeetingNotificationHandle handle) {
        // Both arguments go to NotificationMgr as they are; nothing is written to preferences
        // here.
        NotificationMgr.setCustomizedNotificationData(data, handle);
    }

    @Override
    public void disableShowVideoPreviewWhenJoinMeeting(boolean on) {
        save("disable_show_video_preview_when_join", on);
    }

    @Override
    public boolean isDisableShowVideoPreviewWhenJoinMeeting() {
        return read("disable_show_video_preview_when_join");
    }

    @Override
    public void disableLeaveMeetingWhenTaskRemoved(boolean on) {
        save("disable_leave_meeting_when_task_removed", on);
    }

    @Override
    public void enableMicOriginalInput(boolean on) {
        save("mic_original_input", on);
    }

    @Override
    public boolean isMicOriginalInputEnable() {
        return read("mic_original_input");
    }

    /**
     * @return true once the choice is kept
     */
    @Override
    public boolean disableConfidentialWatermark(boolean on) {
        save("disable_confidential_watermark", on);
        // Writes and then reads the same key, so the result is true exactly when the stored value
        // matches the request. After on=true it is true only if the read sees true, and a read
        // that falls back to the default false gives false.
        return read("disable_confidential_watermark") == on;
    }
}
