package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;

public class RTCConfChatHelper {

    public boolean isChatDisabled() {
        return ConfMgr.getInstance().isChatOff();
    }

    public boolean isPrivateChatDisabled() {
        return ConfMgr.getInstance().isPrivateChatOff();
    }

    public int sendChatToAll(String content) {
        return ConfMgr.getInstance().sendChatMessage(0, content);
    }

    public int sendChatToUser(int userId, String content) {
        return ConfMgr.getInstance().sendChatMessage(userId, content);
    }
}
