// Stand-in for the engine's account side (the signed-in user's app): the profile and account
// features the service gave at sign-in, alternative hosts, whether the app's own meeting UI is on (as
// the SDK's settings saved it), and certificate checks: each goes to the listeners, and their answers.
package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.util.PreferenceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class PTApp {
    public interface ICertVerifyListener {
        void onVerifyCertEvent(VerifyCertEvent event);
    }

    private static final PTApp instance = new PTApp();

    private PTUserProfile currentUserProfile;
    private final List<MeetingInfoProtos.AlterHost> altHosts = new ArrayList<>();
    private final Set<String> features = new HashSet<>();
    /** Certificate events the service sent and the user's answer; null while unanswered. */
    private final Map<VerifyCertEvent, Boolean> certAnswers = new IdentityHashMap<>();
    private final Set<String> trustedFingerprints = new HashSet<>();
    private final CopyOnWriteArrayList<ICertVerifyListener> certListeners = new CopyOnWriteArrayList<>();

    public static PTApp getInstance() {
        return instance;
    }

    public PTUserProfile getCurrentUserProfile() {
        return currentUserProfile;
    }

    public int getAltHostCount() {
        return altHosts.size();
    }

    public MeetingInfoProtos.AlterHost getAltHostAt(int index) {
        return index >= 0 && index < altHosts.size() ? altHosts.get(index) : null;
    }

    public void addCertVerifyListener(ICertVerifyListener l) {
        certListeners.addIfAbsent(l);
    }

    public boolean isSignedInUserMeetingOn() {
        return features.contains("signedInUserMeeting");
    }

    public boolean isCNMeetingON() {
        return features.contains("cnMeeting");
    }

    public boolean isSpecifiedDomainsMeetingOn() {
        return features.contains("specifiedDomainsMeeting");
    }

    /** The app's setting for its own meeting UI, as the SDK's settings saved it. */
    public boolean isSdkEnableCustomizedUI() {
        return PreferenceUtil.readBooleanValue("customized_meeting_ui", false);
    }

    /**
     * The answer goes back to the service. Accepting with remember keeps the certificate trusted
     * for later connections.
     */
    public void VTLSConfirmAcceptCertItem(VerifyCertEvent event, boolean accept, boolean remember) {
        if (event == null || !certAnswers.containsKey(event)) {
            return;
        }
        certAnswers.put(event, accept);
        if (accept && remember && event.cert_item_ != null) {
            trustedFingerprints.add(event.cert_item_.finger_print_);
        }
    }

    // ---- engine side: what the service and the SDK setup put here ----

    public void setSignedIn(PTUserProfile profile, List<MeetingInfoProtos.AlterHost> hosts, String... accountFeatures) {
        currentUserProfile = profile;
        altHosts.clear();
        features.clear();
        if (hosts != null) {
            altHosts.addAll(hosts);
        }
        for (String feature : accountFeatures) {
            features.add(feature);
        }
    }

    public void addCertToVerify(VerifyCertEvent event) {
        certAnswers.put(event, null);
        certListeners.forEach(l -> l.onVerifyCertEvent(event));
    }

    public Boolean getCertAnswer(VerifyCertEvent event) {
        return certAnswers.get(event);
    }

    public boolean isCertTrusted(String fingerprint) {
        return trustedFingerprints.contains(fingerprint);
    }

    // ---- the account's scheduled meetings ----
    private MeetingHelper meetingHelper;

    public synchronized MeetingHelper getMeetingHelper() {
        if (meetingHelper == null) {
            meetingHelper = new MeetingHelper();
        }
        return meetingHelper;
    }
}
