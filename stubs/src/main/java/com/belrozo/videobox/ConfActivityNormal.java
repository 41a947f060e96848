// Stand-in for the engine's meeting screen: it shows the meeting layout with a title line (the meeting's
// ID and the page shown) and turns the toolbar's actions (audio, participants, more, leave, page
// switching) into engine calls and dialogs. A tap on the meeting notification opens it unless the app's
// handle takes the tap.
package com.belrozo.videobox;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.meeting.audio.AudioSourceManager;
import com.belrozo.videobox.sdk.MeetingUIController;
import com.belrozo.videobox.sdk.SDKMeetingMgr;
import com.belrozo.videobox.util.NotificationMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.sdk.InMeetingNotificationHandle;
import us.zoom.videomeetings.R;

public class ConfActivityNormal extends Activity {
    /** The intent extra that marks a tap on the meeting notification. */
    public static final String EXTRA_NOTIFICATION_TAP = "conf_notification_tap";

    protected ConfParams mConfParams;
    private AlertDialog panel;
    private final Runnable titleUpdater = this::showTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConfParams = getIntent().hasExtra(ConfParams.EXTRA)
                ? (ConfParams) getIntent().getSerializableExtra(ConfParams.EXTRA) : new ConfParams();
        setContentView(getLayout());
        ConfUI.getInstance().addListener(confEndListener);
        MeetingUIController.getInstance().addSceneListener(titleUpdater);
        showTitle();
        if (isTapTakenByApp(getIntent())) {
            finish();
        }
    }

    /** An open screen has come forward already; the app's handle, if it takes the tap, shows what follows. */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        isTapTakenByApp(intent);
    }

    /** A tap on the meeting notification brings the screen back unless the app's handle takes it. */
    private boolean isTapTakenByApp(Intent intent) {
        InMeetingNotificationHandle handle = NotificationMgr.getNotificationHandle();
        return intent.getBooleanExtra(EXTRA_NOTIFICATION_TAP, false) && handle != null
                && handle.handleReturnToConfNotify(this, intent);
    }

    /** The title line: the meeting's ID, or the customized one, and the page shown; the app may hide it. */
    protected void showTitle() {
        TextView title = findViewById(R.id.confTitle);
        if (title == null) {
            return;
        }
        int scene = MeetingUIController.getInstance().getScene();
        String id = mConfParams.getCustomMeetingId() != null ? mConfParams.getCustomMeetingId()
                : String.valueOf(mConfParams.getMeetingNumber());
        title.setText(id + " - " + (scene == MeetingUIController.SCENE_DRIVE ? "Drive"
                : scene == MeetingUIController.SCENE_ACTIVE_SPEAKER ? "Active speaker" : "Video wall " + scene));
        title.setVisibility(mConfParams.isNoTitlebar() ? View.GONE : View.VISIBLE);
    }

    protected int getLayout() {
        return R.layout.zm_conf_main;
    }

    /** Content to share instead of the screen; none. */
    protected Bitmap getShareBitmap() {
        return null;
    }

    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    public boolean isImmersedModeEnabled() {
        return true;
    }

    protected boolean isSensorOrientationEnabled() {
        return false;
    }

    // Engine events; the base screen's own handling of them is not modelled.
    protected void onStartShare() {
    }

    protected void onStopShare() {
    }

    protected void onAudioStatusChanged() {
    }

    protected void onMyVideoStatusChanged() {
    }

    protected void onMeetingConnected() {
    }

    protected void onJoinMeetingConfirmed() {
    }

    protected void onSilentModeChanged(boolean inSilentMode) {
    }

    protected void onMyAudioTypeChanged() {
    }

    protected void onMyAudioSourceTypeChanged() {
    }

    protected void onMyRaiseLowerHandStatusChanged(boolean raised) {
    }

    public boolean canSwitchAudioSource() {
        return AudioSourceManager.isAudioConnected();
    }

    public void muteAudio(boolean mute) {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        if (myself != null) {
            ConfMgr.getInstance().handleUserCmd(mute ? ConfMgr.USER_CMD_MUTE_AUDIO : ConfMgr.USER_CMD_UNMUTE_AUDIO, myself.getNodeId());
        }
    }

    /** The audio button connects audio when it is not connected, else it toggles mute. */
    public void onClickBtnAudio() {
        if (!AudioSourceManager.isAudioConnected()) {
            showAudioOptions();
        } else {
            muteAudio(!AudioSourceManager.isAudioMuted());
        }
    }

    /** "Disconnect Audio" is left out where the app hides it, by ZoomUIService or the no_disconnect_audio option. */
    public void showAudioOptions() {
        boolean noDisconnect = mConfParams.isNoDisconnectAudio() || MeetingUIController.getInstance().isHideDisconnectAudio();
        showPanel("Audio", noDisconnect ? new String[] {"Call via Device Audio"}
                : new String[] {"Call via Device Audio", "Disconnect Audio"}, which -> {
            if (which == 0) {
                AudioSourceManager.connectVoIP();
            } else {
                AudioSourceManager.disconnect();
            }
        });
    }

    public void onClickParticipants() {
        List<String> names = new ArrayList<>();
        for (CmmUser user : ConfMgr.getInstance().getUsers()) {
            names.add(user.getScreenName());
        }
        showPanel("Participants", names.toArray(new String[0]), null);
    }

    public void onClickMore() {
        showPanel("More", new String[] {"Raise Hand", "Lower Hand"}, which -> {
            CmmUser myself = ConfMgr.getInstance().getMyself();
            if (myself != null) {
                ConfMgr.getInstance().handleUserCmd(which == 0 ? ConfMgr.USER_CMD_RAISE_HAND : ConfMgr.USER_CMD_LOWER_HAND, myself.getNodeId());
            }
        });
    }

    /** The host may also end the meeting for all; others only leave. */
    public void onClickLeave() {
        CmmUser myself = ConfMgr.getInstance().getMyself();
        boolean host = myself != null && myself.isHost();
        String[] items = host ? new String[] {"Leave Meeting", "End Meeting for All"} : new String[] {"Leave Meeting"};
        showPanel("Leave", items, which -> {
            SDKMeetingMgr.getInstance().leaveMeeting(which == 1);
            finish();
        });
    }

    public boolean onClickEndButton() {
        onClickLeave();
        return true;
    }

    /** Closes the panel shown by the toolbar, if any. */
    public void dismissTempTips() {
        if (panel != null) {
            panel.dismiss();
            panel = null;
        }
    }

    protected void switchToNextPage() {
        MeetingUIController.getInstance().switchToPage(MeetingUIController.PAGE_NEXT);
    }

    protected void switchToPreviousPage() {
        MeetingUIController.getInstance().switchToPage(MeetingUIController.PAGE_PREVIOUS);
    }

    protected void switchToActiveSpeaker() {
        MeetingUIController.getInstance().switchToPage(MeetingUIController.PAGE_ACTIVE_SPEAKER);
    }

    protected void switchToDriveScene() {
        MeetingUIController.getInstance().switchToPage(MeetingUIController.PAGE_DRIVE_SCENE);
    }

    protected void switchToVideoWall() {
        MeetingUIController.getInstance().switchToPage(MeetingUIController.PAGE_VIDEO_WALL);
    }

    private interface ItemAction {
        void onItem(int which);
    }

    private void showPanel(String title, String[] items, ItemAction action) {
        dismissTempTips();
        panel = new AlertDialog.Builder(this).setTitle(title).setItems(items, (dialog, which) -> {
            if (action != null) {
                action.onItem(which);
            }
        }).create();
        panel.show();
    }

    // ---- the screen closes when the meeting ends ----

    private final ConfUI.SimpleConfUIListener confEndListener = new ConfUI.SimpleConfUIListener() {
        @Override
        public boolean onConfStatusChanged2(int status, long arg) {
            if (status == ConfMgr.CONF_STATUS_ENDED) {
                finish();
            }
            return true;
        }
    };

    @Override
    protected void onDestroy() {
        ConfUI.getInstance().removeListener(confEndListener);
        MeetingUIController.getInstance().removeSceneListener(titleUpdater);
        super.onDestroy();
    }
}
