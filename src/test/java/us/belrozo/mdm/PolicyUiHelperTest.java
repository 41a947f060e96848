/*
 * Robolectric tests for PolicyUiHelper, which reads device-management restrictions and engine
 * policies to set up a toggle and its summary view and to answer policy queries. Each test starts
 * the test SDK, clears cached policies and installs an empty restrictions bundle. Tests then set
 * keys through the RestrictionsManager shadow or send policies with FarEnd. They cover no
 * provider, locked and inverted toggles, the SSO and policy 24 rules, and engine policies that
 * lock a view.
 */
package us.belrozo.mdm;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.RestrictionsManager;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckedTextView;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import us.zoom.sdk.TestSdk;

@RunWith(RobolectricTestRunner.class)
public class PolicyUiHelperTest {
    /**
     * The application context backs both views and the restrictions service.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The same two views are reused for several calls within a test, so each call overwrites what
     * the previous one set.
     */
    private final CheckedTextView checked = new CheckedTextView(context);
    private final View summary = new View(context);

    @Before
    public void setUp() {
        TestSdk.start();
        // Clearing cached policies keeps values from an earlier test out of this one.
        ZMPolicyDataHelper.getInstance().clearPolicies();
        // An empty bundle, so no restriction is set unless a test adds one.
        restrictions(new Bundle());
    }

    private void restrictions(Bundle bundle) {
        RestrictionsManager manager = (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
        // The shadow returns this bundle from the manager's restriction queries until a later call
        // here replaces it.
        shadowOf(manager).setApplicationRestrictions(bundle);
    }

    @Test
    public void withoutProviderViewsStayAndAnswersAreFalse() {
        // With nothing set, the toggle stays enabled and unchecked and every query answers false.
        PolicyUiHelper.applyMdmPolicyToggle(checked, summary);
        assertTrue(checked.isEnabled() && summary.isEnabled());
        assertFalse(checked.isChecked());
        assertFalse(PolicyUiHelper.isPolicy24Enabled());
        assertFalse(PolicyUiHelper.isPolicy40Enabled());
        assertFalse(PolicyUiHelper.shouldAutoShowSsoLogin());
    }

    @Test
    public void lockedPoliciesDisableTheToggle() {
        Bundle bundle = new Bundle();
        // policy_26 is set on and locked, so the toggle shows checked and both views are disabled.
        bundle.putBoolean("policy_26", true);
        bundle.putBoolean("policy_26_locked", true);
        // policy_40 is true here but has no locked key.
        bundle.putBoolean("policy_40", true);
        restrictions(bundle);
        PolicyUiHelper.applyMdmPolicyToggle(checked, summary);
        assertFalse(checked.isEnabled() || summary.isEnabled());
        assertTrue(checked.isChecked());

        // Policy 40 is unlocked and shown inverted.
        PolicyUiHelper.applyInvertedMdmPolicyToggle(checked, summary);
        assertTrue(checked.isEnabled() && summary.isEnabled());
        assertFalse(checked.isChecked());
        // With this bundle the test expects policy 40 to read as not enabled.
        assertFalse(PolicyUiHelper.isPolicy40Enabled());
    }

    @Test
    public void ssoAndPolicy24Rules() {
        Bundle bundle = new Bundle();
        // policy_4 alone makes SSO login show automatically but leaves policy 24 inactive.
        bundle.putBoolean("policy_4", true);
        restrictions(bundle);
        assertTrue(PolicyUiHelper.shouldAutoShowSsoLogin());
        assertFalse(PolicyUiHelper.isPolicy24Active());
        // Adding policy_8 and policy_24 turns the SSO auto-show off and policy 24 on; the bundle
        // is set again so the shadow holds the updated keys.
        bundle.putBoolean("policy_8", true);
        bundle.putBoolean("policy_24", true);
        restrictions(bundle);
        assertFalse(PolicyUiHelper.shouldAutoShowSsoLogin());
        assertTrue(PolicyUiHelper.isPolicy24Active());
    }

    @Test
    public void mandatoryPolicyLocksTheViewAndFailedQueryLeavesIt() {
        // Before any engine policy arrives, the view stays enabled and unchecked and auto-copy is
        // not allowed.
        PolicyUiHelper.applyBooleanPolicyToView(checked, summary);
        assertTrue(checked.isEnabled());
        assertFalse(checked.isChecked());
        assertFalse(PolicyUiHelper.isAutoCopyLinkAllowed());

        // FarEnd.policy takes a policy number and two flags; 250 gets true for both, while the
        // other three get false for the second.
        FarEnd.policy(250, true, true);
        FarEnd.policy(253, true, false);
        FarEnd.policy(254, true, false);
        FarEnd.policy(43, true, false);
        // With these four policies sent, the same call now disables both views and checks the
        // toggle, and the three queries below turn true.
        PolicyUiHelper.applyBooleanPolicyToView(checked, summary);
        assertFalse(checked.isEnabled() || summary.isEnabled());
        assertTrue(checked.isChecked());
        assertTrue(PolicyUiHelper.isAutoCopyLinkAllowed());
        assertTrue(PolicyUiHelper.isPmiAlertCloseDisabled());
        assertTrue(PolicyUiHelper.isPolicy43Enabled());
    }
}
