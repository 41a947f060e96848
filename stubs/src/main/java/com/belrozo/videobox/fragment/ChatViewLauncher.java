// Stand-in for the engine's chat screen launcher: the meeting chat opens as a panel over the meeting
// screen, for everyone (buddy 0) or one user, listing the meeting's chat messages; it does not open while
// the app disables the chat UI.
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public final class ChatViewLauncher {
    public static final String TAG = "MeetingChat";

    private ChatViewLauncher() {
    }

    /** On a large screen: a panel in the given fragment manager. */
    public static void show(FragmentManager fragmentManager, long buddyNodeId) {
        if (PreferenceUtil.readBooleanValue("disable_chat_ui", false)) {
            return;
        }
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putLong("buddyNodeId", buddyNodeId);
        fragment.setArguments(args);
        fragmentManager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    /** On other screens: the chat fills the activity. */
    public static void show(Activity activity, int requestCode, long buddyNodeId) {
        show(activity.getFragmentManager(), buddyNodeId);
    }

    /** The messages one line each, sender and text, in a panel like the meeting screen's others. */
    public static class ChatFragment extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            List<String> lines = new ArrayList<>();
            for (ConfMgr.ChatMessage message : ConfMgr.getInstance().getChatMessages()) {
                lines.add(message.senderName + ": " + message.content);
            }
            return new AlertDialog.Builder(getActivity()).setTitle("Chat").setItems(lines.toArray(new String[0]), null).create();
        }
    }
}
