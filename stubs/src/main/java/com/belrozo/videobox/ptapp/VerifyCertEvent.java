// Stand-in for the engine's event asking the user to confirm a server certificate it can't verify.
package com.belrozo.videobox.ptapp;

public class VerifyCertEvent {
    public CertItem cert_item_;

    public VerifyCertEvent(CertItem certItem) {
        this.cert_item_ = certItem;
    }

    public static class CertItem {
        public String dns_name_;
        public String issuer_;
        public String serial_number_;
        public String finger_print_;

        public CertItem(String dnsName, String issuer, String serialNumber, String fingerPrint) {
            this.dns_name_ = dnsName;
            this.issuer_ = issuer;
            this.serial_number_ = serialNumber;
            this.finger_print_ = fingerPrint;
        }
    }
}
