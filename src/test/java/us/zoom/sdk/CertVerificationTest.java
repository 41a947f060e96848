/*
 * Checks how a server certificate that needs confirming reaches the app and how the answer gets
 * back. FarEnd.serverCertNeedsConfirming raises the event, and listeners added on the SDK receive
 * a handler for it. trust or cancel on that handler writes the answer onto the same event.
 * Trusting also marks the fingerprint as trusted in PTApp while cancelling does not, and a missing
 * event or certificate yields empty strings.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.VerifyCertEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CertVerificationTest {
    @Test
    public void aCertificateToConfirmReachesTheAppsListenersUntilRemoved() {
        List<SSLCertVerificationHandler> handlers = new ArrayList<>();
        NetworkConnectionListener listener = new NetworkConnectionListener() {
            public void onSSLCertVerifyNotification(SSLCertVerificationHandler handler) {
                handlers.add(handler);
            }

            public void onProxySettingNotification(ProxySettingHandler handler) {
            }
        };
        TestSdk.start().addNetworkConnectionListener(listener);
        VerifyCertEvent event = FarEnd.serverCertNeedsConfirming("meet.example.com", "Example CA", "01:02", "AB:CD");
        // The listener is removed before the second certificate arrives, so only the first handler
        // is collected.
        TestSdk.start().removeNetworkConnectionListener(listener);
        FarEnd.serverCertNeedsConfirming("x.example.com", "Other CA", "09", "EE:FF");
        assertEquals(1, handlers.size());
        assertEquals("meet.example.com", handlers.get(0).getCertIssuedTo());
        // Trusting the collected handler answers the original event with TRUE.
        handlers.get(0).trust();
        assertEquals(Boolean.TRUE, FarEnd.certAnswer(event));
    }

    @Test
    public void detailsThenTrust() {
        VerifyCertEvent event = FarEnd.serverCertNeedsConfirming("meet.example.com", "Example CA", "01:02", "AB:CD");
        SSLCertVerificationHandler handler = new CertVerificationHandlerImpl(event);
        assertEquals("meet.example.com", handler.getCertIssuedTo());
        assertEquals("Example CA", handler.getCertIssuedBy());
        assertEquals("01:02", handler.getCertSerialNum());
        assertEquals("AB:CD", handler.getCertFingerprint());
        // Until trust or cancel is called the answer is null, not FALSE.
        assertNull(FarEnd.certAnswer(event));
        handler.trust();
        assertEquals(Boolean.TRUE, FarEnd.certAnswer(event));
        assertTrue(PTApp.getInstance().isCertTrusted("AB:CD"));
    }

    @Test
    public void cancelRefusesAndMissingCertGivesEmptyDetails() {
        VerifyCertEvent event = FarEnd.serverCertNeedsConfirming("x.example.com", "Other CA", "09", "EE:FF");
        // Cancel answers FALSE and leaves the fingerprint untrusted.
        new CertVerificationHandlerImpl(event).cancel();
        assertEquals(Boolean.FALSE, FarEnd.certAnswer(event));
        assertFalse(PTApp.getInstance().isCertTrusted("EE:FF"));

        // Both a null event and an event with a null certificate give empty strings rather than
        // null.
        assertEquals("", new CertVerificationHandlerImpl(null).getCertIssuedTo());
        assertEquals("", new CertVerificationHandlerImpl(new VerifyCertEvent(null)).getCertFingerprint());
    }
}
