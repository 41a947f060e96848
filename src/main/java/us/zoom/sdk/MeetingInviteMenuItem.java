/*
 * Describes a custom entry for an invite menu: a title, a drawable resource ID for its icon, and
 * an action to run. The action receives a Context and a MeetingInviteItemInfo holding the
 * meeting's topic, content, URL, ID and two password forms, all set at construction.
 * MeetingInviteMenuItem has no setters, so its three values stay as constructed.
 */
package us.zoom.sdk;

import android.content.Context;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

public class MeetingInviteMenuItem {

    public interface MeetingInviteAction {
        void onItemClick(Context context, MeetingInviteItemInfo info);
    }

    public static class MeetingInviteItemInfo {

        /**
         * These fields are package-private, so code in us.zoom.sdk can read or change them
         * directly, while other code goes through the getters.
         */
        String topic;
        String content;
        String meetingUrl;
        long meetingId;
        String meetingPassword;
        String meetingRawPassword;

        public MeetingInviteItemInfo(String topic, String content, String meetingUrl, long meetingId, String meetingPassword, String meetingRawPassword) {
            this.topic = topic;
            this.content = content;
            this.meetingUrl = meetingUrl;
            this.meetingId = meetingId;
            this.meetingPassword = meetingPassword;
            this.meetingRawPassword =meetingRawPassword;
        }

        public String getTopic() {
            return topic;
        }

        public String getContent() {
            return content;
        }

        public String getMeetingUrl() {
            return meetingUrl;
        }

        public long getMeetingId() {
            return meetingId;
        }

        public String getMeetingPassword() {
            return meetingPassword;
        }

        public String getMeetingRawPassword() {
            return meetingRawPassword;
        }

    }

    @NonNull
    private String title;

    @DrawableRes
    private int iconResId;

    @NonNull
    private MeetingInviteAction action;

    public MeetingInviteMenuItem(@NonNull String title, int iconResId, @NonNull MeetingInviteAction action) {
        this.title = title;
        this.iconResId = iconResId;
        this.action = action;
    }

    @NonNull
    public String getTitle() {
        return title;
    }

    public int getIconResId() {
        return iconResId;
    }

    @NonNull
    public MeetingInviteAction getAction() {
        return action;
    }
}
