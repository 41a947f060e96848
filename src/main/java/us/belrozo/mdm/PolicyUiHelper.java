/*
 * Reads boolean settings from two sources and turns them into view state or yes/no answers. One
 * source is the MDM policy provider, fetched from the ZMMdmManager singleton on every call; when
 * it is null, methods return early or report false. The other is ZMPolicyDataHelper, whose
 * BooleanQueryResult carries success, mandatory and value flags. The toggle methods first enable
 * or disable the checked view and its optional summary view from the lock or mandatory flag, then
 * set the check mark from the policy value. Nothing is cached between calls, so each call sees the
 * current policy.
 */
package us.belrozo.mdm;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belrozo.videobox.config.BuildFlavorHelper;
import com.belrozo.videobox.ptapp.PTSettingHelper;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmResourcesUtils;
import us.zoom.videomeetings.R;

/**
 * Static-only holder; TAG labels every log line written here.
 */
public final class PolicyUiHelper {
    private static final String TAG = "ZMPolicyUIHelper";

    /**
     * Apply MDM policy 26 to the checked view.
     * @param checkedView the checked view to display
     * @param summaryView optional view whose enabled state follows the checked view
     */
    public static void applyMdmPolicyToggle(@NonNull CheckedTextView checkedView,
                                     @Nullable View summaryView) {
        ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (policyProvider == null) {
            return;
        }
        // A locked policy disables both views so the user cannot change it; an unlocked one leaves
        // them enabled.
        final boolean allowChanging = !policyProvider.isPolicyLocked(26);
        if (summaryView != null) {
            summaryView.setEnabled(allowChanging);
        }
        checkedView.setEnabled(allowChanging);
        // The check mark shows the raw policy value whether or not the policy is locked.
        checkedView.setChecked(policyProvider.queryBooleanPolicy(26));
    }

    /**
     * Apply inverted MDM policy 40 to the checked view.
     * @param checkedView the checked view to display
     * @param summaryView optional view whose enabled state follows the checked view
     */
    public static void applyInvertedMdmPolicyToggle(@NonNull CheckedTextView checkedView,
            @Nullable View summaryView) {
        ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (policyProvider == null) {
            return;
        }
        final boolean allowChanging = !policyProvider.isPolicyLocked(40);
        if (summaryView != null) {
            summaryView.setEnabled(allowChanging);
        }
        checkedView.setEnabled(allowChanging);
        // The value is negated, so a policy value of true shows the box unchecked and false shows
        // it checked.
        checkedView.setChecked(!policyProvider.queryBooleanPolicy(40));
    }

    /**
     * Same enable-then-check pattern as the MDM toggles, but policy 250 is read through
     * ZMPolicyDataHelper, where the mandatory flag takes the place of the lock.
     */
    public static void applyBooleanPolicyToView(@NonNull CheckedTextView checkTextView,
                                                @Nullable View summaryView) {
        ZMPolicyDataHelper.BooleanQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(250);
        if (!queryResult.isSuccess()) {
            ZMLog.e(TAG, "queryBooleanPolicy failed");
            // On a failed query both views keep the enabled and checked state they already had.
            return;
        }
        // A mandatory policy cannot be changed by the user
        final boolean allowChanging = !queryResult.isMandatory();
        if (summaryView != null) {
            summaryView.setEnabled(allowChanging);
        }
        checkTextView.setEnabled(allowChanging);
        checkTextView.setChecked(queryResult.getResult());
    }

    /**
     * Follows the same steps as applyBooleanPolicyToView for policy 59; a failed query leaves both
     * views untouched.
     */
    private static void applyMirrorEffectPolicy(@NonNull CheckedTextView checkedView,
                                          @Nullable View summaryView) {
        ZMPolicyDataHelper.BooleanQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(59);
        if (!queryResult.isSuccess()) {
            ZMLog.e(TAG, "applyMirrorEffect queryBooleanPolicy failed");
            return;
        }
        final boolean isEnable = !queryResult.isMandatory();
        if (summaryView != null) {
            summaryView.setEnabled(isEnable);
        }
        checkedView.setEnabled(isEnable);
        checkedView.setChecked(queryResult.getResult());
    }

    /**
     * Returns false both when no result comes back and when the query fails, so only a successful
     * true result yields true.
     */
    private static boolean isPolicy255Enabled() {
        boolean isCommandEnabled = false;
        ZMPolicyDataHelper.BooleanQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(255);
        if (queryResult == null) {
            return false;
        }
        if (queryResult.isSuccess()) {
            isCommandEnabled = queryResult.getResult();
        }
        return isCommandEnabled;
    }

    private static void applyOriginalAudioPolicy(@NonNull CheckedTextView checkedView,
                                               @Nullable View summaryView) {
        // The result comes from PTSettingHelper rather than ZMPolicyDataHelper; a null or failed
        // result returns before either view is changed.
        ZMPolicyDataHelper.BooleanQueryResult result = PTSettingHelper.IsOriginalSoundChangable();
        if (result == null || !result.isSuccess()) {
            ZMLog.e(TAG, "applyOriginalAudio failed");
            return;
        }
        ZMLog.e(TAG, "applyOriginalAudio boolResult isSuccess=%b result = %b", result.isSuccess(), result.getResult());
        // For example, a mandatory result with value true leaves the box checked but disabled.
        final boolean isEnable = !result.isMandatory();
        if (summaryView != null) {
            summaryView.setEnabled(isEnable);
        }
        checkedView.setEnabled(isEnable);
        checkedView.setChecked(result.getResult());
    }

    /**
     * A failed query counts as not allowed, so callers get true only when the query succeeds with
     * true.
     */
    public static boolean isAutoCopyLinkAllowed() {
        ZMLog.i(TAG, "getAutoCopyLink");
        ZMPolicyDataHelper.BooleanQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(253);
        if (!queryResult.isSuccess()) {
            ZMLog.e(TAG, "getAutoCopyLink failed");
            return false;
        }
        ZMLog.i(TAG, "getAutoCopyLink boolResult==" + queryResult.getResult());
        return queryResult.getResult();
    }

    /**
     * Checks only whether policy 40 is locked, not its value; a missing provider counts as false.
     */
    public static boolean isPolicy40Enabled() {
        ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (policyProvider != null && policyProvider.isPolicyLocked(40)) {
            return true;
        }
        return false;
    }

    public static boolean isPolicy43Enabled() {
        boolean isCommandEnabled = false;
        ZMPolicyDataHelper.BooleanQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(43);
        if (queryResult.isSuccess()) {
            isCommandEnabled = queryResult.getResult();
        }
        return isCommandEnabled;
    }

    /**
     * True only when a provider exists, policy 24 is present and its value is true;
     * isPolicy24Enabled below skips the presence check.
     */
    public static boolean isPolicy24Active() {
        ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (policyProvider != null && policyProvider.hasPolicy(24) && policyProvider.queryBooleanPolicy(24)) {
            return true;
        }
        return false;
    }

    public static boolean shouldAutoShowSsoLogin() {
        ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (policyProvider == null) {
            return false;
        }
        ZMLog.w(TAG, "shouldAutoShowSsoLogin isLockDisableLoginWithSSO=%b hasPolicy=%b queryBooleanPolicy=%b",
                policyProvider.queryBooleanPolicy(8), policyProvider.hasPolicy(4), policyProvider.queryBooleanPolicy(4));
        // With a provider present, the result is true only when policy 8 is false and policy 4 is
        // true.
        return !policyProvider.queryBooleanPolicy(8) && policyProvider.queryBooleanPolicy(4);
    }

    private static boolean shouldAutoShowSsoLoginOnPolicy() {
        ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (policyProvider == null) {
            return false;
        }
        // Calls shouldAutoShowSsoLogin, which fetches the provider again, and also requires policy
        // 4 to be forced.
        return shouldAutoShowSsoLogin() && policyProvider.isPolicyForced(4);
    }

    private static boolean isSsoLoginAllowed(@NonNull Context context) {
        // The resource flag defaults to true when unset; if it is false, the policy is never read
        // and the result is false.
        if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_sso_login, true)) {
            ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
            // With the resource enabled, a true policy 8 turns this login off; without a provider
            // the login stays allowed.
            if (policyProvider != null && policyProvider.queryBooleanPolicy(8)) {
                return false;
            }
            return true;
        }

        return false;
    }

    private static boolean isGoogleLoginAllowed(@NonNull Context context) {
        // Besides the resource flag, the "intune" build flavor yields false whatever policy 6
        // says.
        if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_google_login, true)
                && !BuildFlavorHelper.isFlavor("intune")) {
            ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
            if (policyProvider != null && policyProvider.queryBooleanPolicy(6)) {
                return false;
            }
            return true;
        }

        return false;
    }

    private static boolean isFacebookLoginAllowed(@NonNull Context context) {
        if (ZmResourcesUtils.getBoolean(context, R.bool.zm_config_enable_facebook_login, true)) {
            ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
            // Policy 7 set to true disables this login; a missing provider leaves it allowed.
            if (policyProvider != null && policyProvider.queryBooleanPolicy(7)) {
                return false;
            }
            return true;
        }

        return false;
    }

    /**
     * A missing provider means false; otherwise the raw value of policy 49 is returned.
     */
    private static boolean isPolicy49Enabled() {
        ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (policyProvider == null) {
            return false;
        }
        return policyProvider.queryBooleanPolicy(49);
    }

    public static boolean isPolicy24Enabled() {
        ZoomMdmPolicyProvider policyProvider = ZMMdmManager.getInstance().getZoomMdmPolicyProvider();
        if (policyProvider == null) {
            return false;
        }
        return policyProvider.queryBooleanPolicy(24);
    }

    /**
     * Handles success the same way as isAutoCopyLinkAllowed, for policy 254: a failed query gives
     * false.
     */
    public static boolean isPmiAlertCloseDisabled() {
        ZMLog.i(TAG, "isDisablePMIAlertColse");
        ZMPolicyDataHelper.BooleanQueryResult queryResult = ZMPolicyDataHelper.getInstance().queryBooleanPolicy(254);
        if (!queryResult.isSuccess()) {
            ZMLog.e(TAG, "isDisablePMIAlertColse failed");
            return false;
        }
        ZMLog.i(TAG, "isDisablePMIAlertColse boolResult==" + queryResult.getResult());
        return queryResult.getResult();
    }

}
