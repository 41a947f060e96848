// Stand-in for the engine's components of the meeting screen: my video and camera, and sharing.
package com.belrozo.videobox.confapp.component;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.sdk.ShareSdkManager;
import com.belrozo.videobox.share.ShareSessionManager;

public class ZMConfComponentMgr {
    private static final ZMConfComponentMgr instance = new ZMConfComponentMgr();

    public static ZMConfComponentMgr getInstance() {
        return instance;
    }

    public void sinkInMuteVideo(boolean mute) {
        VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
        if (video == null) {
            return;
        }
        if (mute) {
            video.stopMyVideo();
        } else {
            video.startMyVideo();
        }
    }

    /** The video button toggles my video. */
    public void sinkInClickBtnVideo() {
        VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
        if (video != null) {
            sinkInMuteVideo(video.isVideoStarted());
        }
    }

    public boolean canSwitchCamera() {
        return ConfMgr.getInstance().getVideoObj() != null && NydusUtil.getNumberOfCameras() > 1;
    }

    /** The camera after the one in use becomes the one in use. */
    public void onClickSwitchCamera() {
        VideoSessionMgr video = ConfMgr.getInstance().getVideoObj();
        if (video == null || !canSwitchCamera()) {
            return;
        }
        int current;
        try {
            current = Integer.parseInt(video.getDefaultDevice());
        } catch (NumberFormatException e) {
            current = 0;
        }
        video.setDefaultDevice(String.valueOf((current + 1) % NydusUtil.getNumberOfCameras()));
    }

    /** Choosing to share starts sharing my screen. */
    public void showShareChoice() {
        ShareSessionManager.getInstance().startShare();
    }

    public void stopShare() {
        ShareSessionManager.getInstance().stopShare();
        ShareSdkManager.getInstance().stopShare();
    }
}
