// Stand-in for the engine's settings helper: settings answered from the account policies.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.util.ZMPolicyDataHelper;

public final class PTSettingHelper {
    /** Number of the policy that says whether the original-sound setting may be changed. */
    public static final int POLICY_ORIGINAL_SOUND_CHANGABLE = 60;

    private PTSettingHelper() {
    }

    public static ZMPolicyDataHelper.BooleanQueryResult IsOriginalSoundChangable() {
        return ZMPolicyDataHelper.getInstance().queryBooleanPolicy(POLICY_ORIGINAL_SOUND_CHANGABLE);
    }
}
