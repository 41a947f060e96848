/*
 * Wraps one certificate-verification event so SDK callers can inspect the certificate and then
 * accept or reject it. The four getters read fields of the event's cert_item_ and return an empty
 * string when the event or its cert item is null. trust and cancel both hand the same event back
 * to PTApp's VTLSConfirmAcceptCertItem and differ only in the two flags passed.
 */
package us.zoom.sdk;

import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.VerifyCertEvent;

final class CertVerificationHandlerImpl implements SSLCertVerificationHandler {
    /**
     * Set only by the constructor and possibly null; every method reads it.
     */
    private VerifyCertEvent certEvent;

    public CertVerificationHandlerImpl(VerifyCertEvent verifyCertEvent) {
        this.certEvent = verifyCertEvent;
    }

    @Override
    public final String getCertIssuedTo() {
        VerifyCertEvent verifyCertEvent = this.certEvent;
        if (verifyCertEvent == null || verifyCertEvent.cert_item_ == null) {
            return "";
        }
        return this.certEvent.cert_item_.dns_name_;
    }

    @Override
    public final String getCertIssuedBy() {
        VerifyCertEvent verifyCertEvent = this.certEvent;
        if (verifyCertEvent == null || verifyCertEvent.cert_item_ == null) {
            return "";
        }
        return this.certEvent.cert_item_.issuer_;
    }

    @Override
    public final String getCertSerialNum() {
        VerifyCertEvent verifyCertEvent = this.certEvent;
        if (verifyCertEvent == null || verifyCertEvent.cert_item_ == null) {
            return "";
        }
        return this.certEvent.cert_item_.serial_number_;
    }

    @Override
    public final String getCertFingerprint() {
        VerifyCertEvent verifyCertEvent = this.certEvent;
        if (verifyCertEvent == null || verifyCertEvent.cert_item_ == null) {
            return "";
        }
        return this.certEvent.cert_item_.finger_print_;
    }

    @Override
    public final void trust() {
        // Passes true for both flags, where cancel passes false for both. A null event is handed
        // over unchanged.
        PTApp.getInstance().VTLSConfirmAcceptCertItem(this.certEvent, true, true);
    }

    @Override
    public final void cancel() {
        PTApp.getInstance().VTLSConfirmAcceptCertItem(this.certEvent, false, false);
    }
}
