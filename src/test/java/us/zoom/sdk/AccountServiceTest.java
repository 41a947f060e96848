/*
 * Verifies that AccountService answers from the profile delivered by FarEnd.accountSignsIn,
 * covering identity, feature flags, default audio and recording choices, allowed domains,
 * alternative hosts and dial-in countries. Flags are passed as strings naming the profile options
 * to turn on, and an option left out reads as false in these tests. Several tests sign in more
 * than once, so the service must reflect the latest profile. A null profile must leave every
 * getter at its default.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTUserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountServiceTest {
    private AccountService account;

    @Before
    public void setUp() {
        // The service is fetched once per test and read again after each sign-in, so its getters
        // must not keep a snapshot of an older profile.
        account = TestSdk.start().getAccountService();
    }

    /**
     * Keeps identity and phone fixed, with no dial-in data and no alternative hosts, so only the
     * domain string and the named flags vary.
     */
    private static void signIn(String domains, String... flags) {
        FarEnd.accountSignsIn(new PTUserProfile("Ann Lee", "ann@example.com", "+1 555 0100", domains, null, flags), null);
    }

    @Test
    public void answersFromTheSignedInProfile() {
        MeetingInfoProtos.AvailableDialinCountry dialIn = new MeetingInfoProtos.AvailableDialinCountry("h1", true,
                Arrays.asList("US"), Arrays.asList("US", "DE"));
        // The domain string has an empty entry and a trailing separator, yet only a.com and b.com
        // are expected. The host list holds one entry and a null. The two trailing strings turn on
        // the signed-in-user and China meeting options.
        FarEnd.accountSignsIn(new PTUserProfile("Ann Lee", "ann@example.com", "+1 555 0100", "a.com;;b.com;", dialIn,
                        "hasSelfTelephony", "isEnableLocalRecording", "isEnableCloudRecording",
                        "alwaysTurnOnHostVideoByDefault", "alwaysEnableJoinBeforeHostByDefault"),
                Arrays.asList(new MeetingInfoProtos.AlterHost("bob@example.com", "Bob", "Ray", "pic", 123L), null),
                "signedInUserMeeting", "cnMeeting");

        assertEquals("Ann Lee", account.getAccountName());
        assertEquals("ann@example.com", account.getAccountEmail());
        assertTrue(account.isTelephonySupported());
        assertTrue(account.isThirdPartyAudioSupported());
        // The third-party audio info is the profile's phone string exactly as given.
        assertEquals("+1 555 0100", account.getDefaultThirdPartyAudioInfo());
        assertTrue(account.isLocalRecordingSupported());
        assertTrue(account.isCloudRecordingSupported());
        assertTrue(account.isTurnOnHostVideoByDefault());
        // False because no attendee-video flag was passed.
        assertFalse(account.isTurnOnAttendeeVideoByDefault());
        assertTrue(account.isEnableJoinBeforeHostByDefault());
        assertTrue(account.isSignedInUserMeetingOn());
        assertTrue(account.isHostMeetingInChinaFeatureOn());
        // The domain list is still returned while the specified-domains feature itself is off.
        assertFalse(account.isSpecifiedDomainsCanJoinFeatureOn());
        assertEquals(Arrays.asList("a.com", "b.com"), account.getDefaultCanJoinUserSpecifiedDomains());

        // The empty slot is skipped.
        List<Alternativehost> hosts = account.getCanScheduleForUsersList();
        assertEquals(1, hosts.size());
        assertEquals("bob@example.com", hosts.get(0).getEmail());
        assertEquals(123L, hosts.get(0).getPMINumber());

        // Selected countries come from the first list given to AvailableDialinCountry and all
        // countries from the second, so the order of those arguments matters.
        MobileRTCDialinCountry country = account.getAvailableDialInCountry();
        assertEquals("h1", country.getHash());
        assertTrue(country.isIncludedTollfree());
        assertEquals(Arrays.asList("US", "DE"), country.getAllCountries());
        assertEquals(Arrays.asList("US"), country.getSelectedCountries());
    }

    @Test
    public void defaultAudioFollowsTheRuleOrder() {
        // Each sign-in pairs two flags so that only the higher rule decides: disabled PSTN forces
        // VOIP over a telephony default, telephony beats both, both beats third party, and no flag
        // gives VOIP and telephony.
        signIn(null, "isDisablePSTN", "alwaysUseTelephonyAsDefaultAudio");
        assertEquals(MeetingItem.AudioType.AUDIO_TYPE_VOIP, account.getDefaultAudioOption());
        // Disabling PSTN also turns telephony support off.
        assertFalse(account.isTelephonySupported());
        signIn(null, "alwaysUseTelephonyAsDefaultAudio", "alwaysUseBothAsDefaultAudio");
        assertEquals(MeetingItem.AudioType.AUDIO_TYPE_TELEPHONY, account.getDefaultAudioOption());
        signIn(null, "alwaysUseBothAsDefaultAudio", "alwaysUse3rdPartyAsDefaultAudio");
        assertEquals(MeetingItem.AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY, account.getDefaultAudioOption());
        signIn(null, "alwaysUse3rdPartyAsDefaultAudio");
        assertEquals(MeetingItem.AudioType.AUDIO_TYPE_THIRD_PARTY_AUDIO, account.getDefaultAudioOption());
        signIn(null);
        assertEquals(MeetingItem.AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY, account.getDefaultAudioOption());
    }

    @Test
    public void autoRecordReadsTheCloudFlagOnlyWhenRecordingIsOn() {
        // Recording plus cloud gives cloud, recording alone gives local, and the cloud flag alone
        // is ignored, giving disabled.
        signIn(null, "isDefaultEnableRecording", "isDefaultEnableCloudRecording");
        assertEquals(MeetingItem.AutoRecordType.AutoRecordType_CloudRecord, account.getDefaultAutoRecordType());
        signIn(null, "isDefaultEnableRecording");
        assertEquals(MeetingItem.AutoRecordType.AutoRecordType_LocalRecord, account.getDefaultAutoRecordType());
        signIn(null, "isDefaultEnableCloudRecording");
        assertEquals(MeetingItem.AutoRecordType.AutoRecordType_Disabled, account.getDefaultAutoRecordType());
    }

    @Test
    public void domainsOfSeparatorsOnlyGiveAnEmptyList() {
        // ";;" splits into empty entries only, giving an empty list, while an empty string gives
        // null. signIn passes no dial-in data, so that getter is null as well.
        signIn(";;");
        assertEquals(Collections.emptyList(), account.getDefaultCanJoinUserSpecifiedDomains());
        signIn("");
        assertNull(account.getDefaultCanJoinUserSpecifiedDomains());
        assertNull(account.getAvailableDialInCountry());
    }

    @Test
    public void withoutProfileTheDefaultsHold() {
        // With a null profile and a null host list, nullable getters return null, flags read
        // false, audio falls back to VOIP and telephony, and auto record to disabled.
        FarEnd.accountSignsIn(null, null);
        assertNull(account.getAccountName());
        assertNull(account.getAccountEmail());
        assertEquals(MeetingItem.AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY, account.getDefaultAudioOption());
        assertEquals(MeetingItem.AutoRecordType.AutoRecordType_Disabled, account.getDefaultAutoRecordType());
        assertFalse(account.isTelephonySupported());
        assertFalse(account.isCloudRecordingSupported());
        assertNull(account.getDefaultCanJoinUserSpecifiedDomains());
        assertNull(account.getAvailableDialInCountry());
        assertNull(account.getCanScheduleForUsersList());
    }
}
