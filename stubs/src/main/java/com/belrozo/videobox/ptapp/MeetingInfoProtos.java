// Stand-in for the engine's meeting-info messages: alternative hosts, dial-in countries and phone
// country codes as the service sends them.
package com.belrozo.videobox.ptapp;

import java.util.ArrayList;
import java.util.List;

public final class MeetingInfoProtos {
    private MeetingInfoProtos() {
    }

    public static final class AlterHost {
        private final String email;
        private final String firstName;
        private final String lastName;
        private final String picUrl;
        private final long pmi;

        public AlterHost(String email, String firstName, String lastName, String picUrl, long pmi) {
            this.email = email;
            this.firstName = firstName;
            this.lastName = lastName;
            this.picUrl = picUrl;
            this.pmi = pmi;
        }

        public String getEmail() {
            return email;
        }

        public String getFirstName() {
            return firstName;
        }

        public String getLastName() {
            return lastName;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public long getPmi() {
            return pmi;
        }
    }

    public static final class AvailableDialinCountry {
        private final String hash;
        private final boolean includedTollfree;
        private final List<String> selectedCountries;
        private final List<String> allCountries;

        public AvailableDialinCountry(String hash, boolean includedTollfree, List<String> selectedCountries, List<String> allCountries) {
            this.hash = hash;
            this.includedTollfree = includedTollfree;
            this.selectedCountries = new ArrayList<>(selectedCountries);
            this.allCountries = new ArrayList<>(allCountries);
        }

        public String getHash() {
            return hash;
        }

        public boolean getIncludedTollfree() {
            return includedTollfree;
        }

        public List<String> getSelectedCountriesList() {
            return selectedCountries;
        }

        public List<String> getAllCountriesList() {
            return allCountries;
        }
    }

    public static final class CountryCode {
        private final String id;
        private final String name;
        private final String code;
        private final String number;

        public CountryCode(String id, String name, String code, String number) {
            this.id = id;
            this.name = name;
            this.code = code;
            this.number = number;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCode() {
            return code;
        }

        public String getNumber() {
            return number;
        }
    }

    public static final class CountryCodes {
        private final List<CountryCode> countryCodes;

        public CountryCodes(List<CountryCode> countryCodes) {
            this.countryCodes = new ArrayList<>(countryCodes);
        }

        public List<CountryCode> getCountryCodesList() {
            return countryCodes;
        }
    }
}
