// Stand-in for the engine's chat screen launcher: the meeting chat opens as a panel over the meeting
// screen, for everyone (buddy 0) or one user.
package com.belrozo.videobox.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;

public final class ChatViewLauncher {
    public static final String TAG = "MeetingChat";

    private ChatViewLauncher() {
    }

    /** On a large screen: a panel in the given fragment manager. */
    public static void show(FragmentManager fragmentManager, long buddyNodeId) {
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

    public static class ChatFragment extends Fragment {
    }
}
