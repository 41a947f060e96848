package us.zoom.sdk;

/**
 * A server certificate waiting for the user's answer: read its details, then trust or cancel.
 */
public interface SSLCertVerificationHandler {
    String getCertIssuedTo();

    String getCertIssuedBy();

    String getCertSerialNum();

    String getCertFingerprint();

    void trust();

    void cancel();
}
