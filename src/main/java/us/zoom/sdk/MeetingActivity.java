package us.zoom.sdk;

import android.graphics.Bitmap;
import android.os.Bundle;

import com.belrozo.videobox.ConfActivityNormal;
import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.confapp.RecordMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.confapp.component.ZMConfComponentMgr;
import com.belrozo.videobox.fragment.ChatViewLauncher;
import com.belrozo.videobox.meeting.audio.AudioSourceManager;
import com.belrozo.videobox.sdk.ShareSdkManager;
import com.belrozo.videobox.share.ShareSessionManager;
import com.belrozo.videobox.util.ActivityStateUtil;
import com.belrozo.videobox.util.ShareStateUtil;

import us.zoom.androidlib.util.ParamsList;
import us.zoom.androidlib.widget.ZMIgnoreKeyboardLayout;
import us.zoom.videomeetings.R;

/**
 * Meeting screen built on ConfActivityNormal. The empty overrides do not call super, so the base
 * class's handling of those events does not run. The public methods expose meeting actions to app
 * code.
 */
public class MeetingActivity extends ConfActivityNormal {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This assumes confViewContentLayout is a ZMIgnoreKeyboardLayout, and the null check
        // covers layouts without that view. Passing false means the layout no longer ignores the
        // soft keyboard opening.
        ZMIgnoreKeyboardLayout contentLayout = findViewById(R.id.confViewContentLayout);
        if (contentLayout != null) {
            contentLayout.setIgnoreKeyboardOpen(false);
        }
    }

    /**
     * The empty bodies here and in the overrides down to onMyRaiseLowerHandStatusChanged skip the
     * base class's handling of these events.
     */
    @Override
    protected void onStartShare() {
    }

    @Override
    protected void onStopShare() {
    }

    @Override
    protected void onAudioStatusChanged() {
    }

    @Override
    protected void onMyVideoStatusChanged() {
    }

    @Override
    protected void onMeetingConnected() {
    }

    @Override
    protected int getLayout() {
        return super.getLayout();
    }

    @Override
    protected Bitmap getShareBitmap() {
        return super.getShareBitmap();
    }

    /**
     * Always true here, so isImmersedModeEnabled reduces to the base class's answer. A subclass
     * returning false turns immersive mode off.
     */
    protected boolean isAlwaysFullScreen() {
        return true;
    }

    @Override
    public boolean isImmersedModeEnabled() {
        return isAlwaysFullScreen() && super.isImmersedModeEnabled();
    }

    @Override
    protected boolean isSensorOrientationEnabled() {
        return true;
    }

    @Override
    public void onClickParticipants() {
        super.onClickParticipants();
    }

    /**
     * Show a customized meeting ID on the meeting UI.
     * Return true if the conference context was updated.
     */
    public boolean setCustomizedMeetingId(String newCustomizedMeetingId) {
        // The new id goes both into mConfParams and into the conference context. mConfParams is
        // updated first, so it keeps the new id even when there is no context and false is
        // returned. A null id changes nothing.
        if (mConfParams != null && newCustomizedMeetingId != null) {
            mConfParams.setCustomMeetingId(newCustomizedMeetingId);
            showTitle();
            // Update context
            CmmConfContext context = ConfMgr.getInstance().getConfContext();
            if (context != null) {
                // Read, modify, write back. The params get custom_meeting_id and are then handed
                // back through setAppContextParams.
                ParamsList params = context.getAppContextParams();
                params.putString("custom_meeting_id", newCustomizedMeetingId);
                context.setAppContextParams(params);
                return true;
            }
        }

        return false;
    }

    /**
     * Handling of the end button; returns false.
     */
    @Override
    public boolean onClickEndButton() {
        // Does not call super, so the base class's end-button handling is skipped.
        return false;
    }

    /**
     * Called when joining the meeting is confirmed.
     */
    @Override
    protected void onJoinMeetingConfirmed() {
    }

    @Override
    protected void onSilentModeChanged(boolean inSilentMode) {
    }

    @Override
    protected void onMyAudioTypeChanged() {
    }

    @Override
    protected void onMyAudioSourceTypeChanged() {
    }

    @Override
    protected void onMyRaiseLowerHandStatusChanged(boolean raised) {
    }


    /*--------------------------Meeting service----------------------------------*/
    // Meeting
    /**
     *
     * Return true if a meeting is connected
     */
    public boolean isMeetingConnected() {
        return ConfMgr.getInstance().isConfConnected();
    }

    /**
     * Return true if the meeting is in silent mode
     */
    public boolean isInSilentMode() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // A missing conference context counts as not silent.
        return confContext != null && confContext.inSilentMode();
    }

    /**
     * Return true if sharing is in progress
     */
    public boolean isSharingOut() {
        return ShareStateUtil.isSharingOut();
    }

    /**
     * Return true if a screen is being shared
     */
    public boolean isSharingScreen() {
        // Screen share needs both an outgoing share and an active session in either
        // ShareSdkManager or ShareSessionManager.
        if (isSharingOut() && (ShareSdkManager.getInstance().isSharing()
                || ShareSessionManager.getInstance().isSharing())) {
            return true;
        }
        return false;
    }

    /**
     * Show leave or end dialog dependent on host or participant
     */
    public void showLeaveDialog() {
        super.onClickLeave();
    }

    // Audio service
    /**
     *
     * Return true as audio is connected
     */
    public boolean isAudioConnected() {
        return AudioSourceManager.isAudioConnected();
    }

    /**
     *
     * return true if audio is muted
     */
    public boolean isAudioMuted() {
        return AudioSourceManager.isAudioMuted();
    }

    /**
     *
     * Show audio connection options
     */
    @Override
    public void showAudioOptions() {
        // Temporary tips are cleared before the options open, as in showVideoOptions,
        // showParticipants and showShareOptions.
        dismissAllTips();
        super.showAudioOptions();
    }

    /**
     *
     * Connect VoIP
     */
    public boolean connectVoIP() {
        return AudioSourceManager.connectVoIP();
    }

    /**
     *
     * Disconnect audio
     */
    public void disconnectAudio() {
        AudioSourceManager.disconnect();
    }

    /**
     *
     * Mute/unmute audio
     */
    @Override
    public void muteAudio(boolean mute) {
        super.muteAudio(mute);
    }

    /**
     *
     * Perform the behavior of the audio button
     */
    public void doAudioAction() {
        super.onClickBtnAudio();
    }

    // Video service
    /**
     *
     * return true if video is off
     */
    public boolean isVideoMuted() {
        VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
        // A missing video session object counts as muted video.
        return videoSessionMgr == null || !videoSessionMgr.isVideoStarted();
    }

    @Override
    public boolean canSwitchAudioSource() {
        return super.canSwitchAudioSource();
    }

    /**
     *
     * return the current audio source type
     */
    public int getCurrentAudioSourceType() {
        return ConfUI.getInstance().getCurrentAudioSourceType();
    }

    /**
     *
     * Show choice to switch audio source
     */
    public void switchAudioSource() {
        AudioSourceManager.switchAudioSource(this);
    }

    /**
     *
     * Mute/unmute video
     */
    public void muteVideo(boolean mute) {
        ZMConfComponentMgr.getInstance().sinkInMuteVideo(mute);
    }

    /**
     *
     * Show video options
     */
    public void showVideoOptions() {
        dismissAllTips();
        ZMConfComponentMgr.getInstance().sinkInClickBtnVideo();
    }

    /**
     *
     * return true if this meeting supports switching camera
     */
    public boolean canSwitchCamera() {
        return ZMConfComponentMgr.getInstance().canSwitchCamera();
    }

    /**
     *
     * switch camera
     */
    public void switchToNextCamera() {
        ZMConfComponentMgr.getInstance().onClickSwitchCamera();
    }

    /**
     *
     * return true if this meeting allows user to chat
     */
    public boolean isAllowToChat() {
        CmmConfContext confContext = ConfMgr.getInstance().getConfContext();
        // Without a context chat is not allowed. Otherwise chat is allowed exactly when it is not
        // switched off.
        if (confContext == null)
            return false;
        if (!confContext.isChatOff())
            return true;

        return false;
    }

    /**
     *
     * Show chat views
     */
    public void showChatsView() {
        // Large screens show chat through the fragment manager of this activity, and other screens
        // launch it from the activity.
        if (ActivityStateUtil.isLargeScreen(this)) {
            ChatViewLauncher.show(getSupportFragmentManager(), 0L);
        } else {
            ChatViewLauncher.show(this, 0, 0L);
        }
    }

    // Participants
    /**
     *
     * Show participants panel
     */
    public void showParticipants() {
        dismissAllTips();
        super.onClickParticipants();
    }

    //Share
    /**
     *
     * show sharing options
     */
    public void showShareOptions() {
        dismissAllTips();
        ZMConfComponentMgr.getInstance().showShareChoice();
    }

    /**
     *
     * stop sharing
     */
    public void stopShare() {
        ZMConfComponentMgr.getInstance().stopShare();
    }

    //Record
    /**
     *
     * Return true if cloud recording can be started
     */
    public boolean isCMREnabled() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        // A missing RecordMgr reads as not enabled.
        return recordMgr != null && recordMgr.canStartCMR();
    }

    /**
     *
     * Return true if CMR is in progress
     */
    public boolean isCMRInProgress() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        // A missing RecordMgr reads as not in progress.
        return recordMgr != null && recordMgr.isCMRInProgress();
    }

    /**
     *
     * start cloud recording
     */
    public void startCloudRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        // Starts only when canStartCMR allows it, and otherwise does nothing.
        if (recordMgr != null && recordMgr.canStartCMR()) {
            recordMgr.startCMR();
        }
    }

    /**
     *
     * stop cloud recording
     */
    public void stopCloudRecord() {
        RecordMgr recordMgr = ConfMgr.getInstance().getRecordMgr();
        if (recordMgr != null && recordMgr.canStartCMR()) {
            // Stops only a recording that is in progress, passing whether cloud recording is
            // currently running.
            if (recordMgr.isRecordingInProgress()) {
                recordMgr.stopRecord(recordMgr.isCMRInProgress());
            }
        }
    }

    //More options
    public void showMoreOptions() {
        super.onClickMore();
    }

    //Reaction raise hand
    /**
     *
     * Raise my hand if it is not raised yet
     */
    public void raiseHand() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        // Does nothing when there is no local user, or when the hand is already raised, so the
        // command is not sent twice.
        if (me == null) return;

        if (me.getRaiseHandState()) return;

        ConfMgr.getInstance().handleUserCmd(ConfMgr.USER_CMD_RAISE_HAND, me.getNodeId());
    }

    /**
     *
     * Lower my hand if it is raised
     */
    public void lowerHand() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        // Does nothing when there is no local user, or when the hand is already lowered.
        if (me == null) return;

        if (!me.getRaiseHandState()) return;

        ConfMgr.getInstance().handleUserCmd(ConfMgr.USER_CMD_LOWER_HAND, me.getNodeId());
    }

    /**
     *
     * Return true if user is raising his/her hand
     */
    public boolean isRaisedHand() {
        CmmUser me = ConfMgr.getInstance().getMyself();
        // With no local user, the hand counts as lowered.
        if (me == null) return false;
        return me.getRaiseHandState();
    }

    /**
     *
     * dismiss temporarily visible tips
     */
    public void dismissAllTips() {
        super.dismissTempTips();
    }

    /*-------------------- swipe events-------------------*/

    @Override
    protected void switchToNextPage() {
        super.switchToNextPage();
    }

    @Override
    protected void switchToPreviousPage() {
        super.switchToPreviousPage();
    }

    @Override
    protected void switchToActiveSpeaker() {
        super.switchToActiveSpeaker();
    }

    @Override
    protected void switchToDriveScene() {
        super.switchToDriveScene();
    }

    @Override
    protected void switchToVideoWall() {
        super.switchToVideoWall();
    }
}
