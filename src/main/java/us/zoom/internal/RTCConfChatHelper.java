/*
 * Reads the conference's chat switches and sends chat through the engine's conference manager. The
 * manager's boolean result becomes 0 for sent and 1 for not sent.
 */
package us.zoom.internal;

import com.belrozo.videobox.confapp.CmmConfContext;
import com.belrozo.videobox.confapp.ConfMgr;

public class RTCConfChatHelper {

    public boolean isChatDisabled() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        // With no conference context, chat counts as allowed.
        return context != null && context.isChatOff();
    }

    public boolean isPrivateChatDisabled() {
        CmmConfContext context = ConfMgr.getInstance().getConfContext();
        return context != null && context.isPrivateChatOff();
    }

    public int sendChatToAll(String content) {
        // Recipient id 0 is passed together with the send-to-all mode.
        return ConfMgr.getInstance().sendChatMessage(0, content, ConfMgr.CHAT_TO_ALL) ? 0 : 1;
    }

    public int sendChatToUser(int userId, String content) {
        return ConfMgr.getInstance().sendChatMessage(userId, content, ConfMgr.CHAT_TO_USER) ? 0 : 1;
    }
}
