package us.belrozo.mdm;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;

import com.belrozo.videobox.VideoBoxApplication;

/**
 * Hands out the device-management policies that Android's managed app restrictions give the app.
 * Policy n is the restriction "policy_n" (boolean); "policy_n_locked" and "policy_n_forced" mark
 * it locked or forced. With no restrictions there is no provider.
 */
public final class ZMMdmManager {
    private static final ZMMdmManager instance = new ZMMdmManager();

    private ZMMdmManager() {
    }

    public static ZMMdmManager getInstance() {
        return instance;
    }

    /**
     * Read afresh on each call, so a change of the restrictions applies at once. Null when there
     * is no context, no restrictions service or no restriction set.
     */
    public ZoomMdmPolicyProvider getZoomMdmPolicyProvider() {
        Context context = VideoBoxApplication.getGlobalContext();
        if (context == null) {
            return null;
        }
        RestrictionsManager restrictionsManager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        if (restrictionsManager == null) {
            return null;
        }
        Bundle restrictions = restrictionsManager.getApplicationRestrictions();
        if (restrictions == null || restrictions.isEmpty()) {
            return null;
        }
        return new RestrictionsPolicyProvider(restrictions);
    }

    private static final class RestrictionsPolicyProvider implements ZoomMdmPolicyProvider {
        private final Bundle restrictions;

        RestrictionsPolicyProvider(Bundle restrictions) {
            this.restrictions = restrictions;
        }

        @Override
        public boolean hasPolicy(int policyId) {
            return restrictions.containsKey("policy_" + policyId);
        }

        @Override
        public boolean queryBooleanPolicy(int policyId) {
            return restrictions.getBoolean("policy_" + policyId, false);
        }

        @Override
        public boolean isPolicyLocked(int policyId) {
            return restrictions.getBoolean("policy_" + policyId + "_locked", false);
        }

        @Override
        public boolean isPolicyForced(int policyId) {
            return restrictions.getBoolean("policy_" + policyId + "_forced", false);
        }
    }
}
