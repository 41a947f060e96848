/*
 * Plain value holder for an account's dial-in country choice, which PreMeetingServiceImpl copies
 * field by field into MeetingHelper.MeetingInfo and rebuilds from it.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * Dial-in countries of the account: those selected for meetings and all that are available.
 */
public class MobileRTCDialinCountry {
    /**
     * Passed through to and from MeetingInfo.dialinHash unchanged; nothing here reads or checks
     * it.
     */
    private String hash;
    private boolean includedTollfree;
    private List<String> selectedCountries;
    private List<String> allCountries;

    /**
     * Keeps the lists it is given, not copies, so later changes the caller makes to them show
     * through the getters.
     */
    public MobileRTCDialinCountry(String hash, boolean includedTollfree, List<String> selectedCountries, List<String> allCountries) {
        this.hash = hash;
        this.includedTollfree = includedTollfree;
        this.selectedCountries = selectedCountries;
        this.allCountries = allCountries;
    }

    public String getHash() {
        return hash;
    }

    public boolean isIncludedTollfree() {
        return includedTollfree;
    }

    public List<String> getSelectedCountries() {
        return selectedCountries;
    }

    public List<String> getAllCountries() {
        return allCountries;
    }
}
