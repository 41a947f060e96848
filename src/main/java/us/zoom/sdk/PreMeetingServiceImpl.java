/*
 * Checks MeetingItem objects, converts them to MeetingHelper.MeetingInfo records and back, and
 * forwards schedule, edit, delete and list requests to the meeting helper held by PTApp. The
 * instance registers itself with that helper when built and relays the helper's four result
 * callbacks to every PreMeetingServiceListener added. Requests need a current user profile first;
 * scheduling and editing also need a MeetingItemImpl whose create-by-user flag matches the request
 * and that passes checkItem. Audio and auto-record types cross as enum ordinals, so the helper's
 * integers and the enum orders must agree.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

/**
 * Schedules, edits, deletes and lists the signed-in account's meetings on the service. The results
 * of accepted requests come later through PreMeetingServiceListener, 0 meaning success.
 */
final class PreMeetingServiceImpl implements PreMeetingService, MeetingHelper.IMeetingHelperListener {
    /** Repeat types: 0 none, 1 daily, 2 weekly, 3 every two weeks, 4 monthly, 5 yearly. */
    private static final int MAX_REPEAT_TYPE = 5;

    /**
     * Stored as IListener; forEachListener casts each entry back to PreMeetingServiceListener,
     * which holds because addListener takes only that type.
     */
    private final ListenerList mListenerList = new ListenerList();

    /**
     * From here on the helper's callbacks reach this instance; this class never removes itself
     * from the helper.
     */
    PreMeetingServiceImpl() {
        getMeetingHelper().addListener(this);
    }

    /**
     * Looked up on every call rather than cached, so it always uses the helper PTApp holds at that
     * moment.
     */
    private static MeetingHelper getMeetingHelper() {
        return PTApp.getInstance().getMeetingHelper();
    }

    /**
     * A null profile from PTApp counts as signed out, which makes the request methods return a
     * wrong-usage error or null.
     */
    private static boolean isSignedIn() {
        return PTApp.getInstance().getCurrentUserProfile() != null;
    }

    /**
     * Can be null; createScheduleMeetingItem checks for that before reading defaults.
     */
    private static AccountService getAccount() {
        return ZoomSDK.getInstance().getAccountService();
    }

    @Override
    public void addListener(PreMeetingServiceListener listener) {
        mListenerList.add(listener);
    }

    @Override
    public void removeListener(PreMeetingServiceListener listener) {
        mListenerList.remove(listener);
    }

    /**
     * The new item starts with the account's defaults and the device's time zone.
     */
    @Override
    public MeetingItem createScheduleMeetingItem() {
        MeetingItemImpl item = new MeetingItemImpl();
        // Marks the item as new, so submit accepts it in scheduleMeeting and rejects it with
        // WRONG_USAGE_ERROR in editMeeting.
        item.setCreateByUser(true);
        item.setTimeZoneId(TimeZone.getDefault().getID());
        AccountService account = getAccount();
        if (account != null && isSignedIn()) {
            item.setAudioType(account.getDefaultAudioOption());
            item.setThirdPartyAudioInfo(account.getDefaultThirdPartyAudioInfo());
            item.setAutoRecordType(account.getDefaultAutoRecordType());
            // The item stores "video off" while the account reports "turned on", hence the
            // negation: an account that turns host video on by default gives hostVideoOff false.
            item.setHostVideoOff(!account.isTurnOnHostVideoByDefault());
            item.setAttendeeVideoOff(!account.isTurnOnAttendeeVideoByDefault());
            item.setCanJoinBeforeHost(account.isEnableJoinBeforeHostByDefault());
            item.setSpecifiedDomains(account.getDefaultCanJoinUserSpecifiedDomains());
            item.setAvailableDialinCountry(account.getAvailableDialInCountry());
        } else {
            // With no account or no sign-in only the auto-record type is set, to disabled, so
            // checkItem's null check on it passes; the other fields keep MeetingItemImpl's own
            // values.
            item.setAutoRecordType(MeetingItem.AutoRecordType.AutoRecordType_Disabled);
        }
        return item;
    }

    /**
     * Only an item made by createScheduleMeetingItem can be scheduled; items of the list are edited.
     */
    @Override
    public ScheduleOrEditMeetingError scheduleMeeting(MeetingItem meetingItem) {
        return submit(meetingItem, true);
    }

    /**
     * Only an item got from getMeetingItemByUniqueId can be edited.
     */
    @Override
    public ScheduleOrEditMeetingError editMeeting(MeetingItem meetingItem) {
        return submit(meetingItem, false);
    }

    /**
     * Checks run in a fixed order and the first failure is returned: sign-in, item type,
     * create-by-user flag against the mode, then checkItem, and only then conversion and the
     * helper call. For example, an item from createScheduleMeetingItem (flag true) passed to
     * editMeeting (schedule false) gives true != false and returns WRONG_USAGE_ERROR without
     * contacting the helper.
     */
    private ScheduleOrEditMeetingError submit(MeetingItem meetingItem, boolean schedule) {
        if (!isSignedIn()) {
            return ScheduleOrEditMeetingError.WRONG_USAGE_ERROR;
        }
        if (!(meetingItem instanceof MeetingItemImpl)) {
            return ScheduleOrEditMeetingError.INVALID_PARAMETER;
        }
        if (((MeetingItemImpl) meetingItem).isCreateByUser() != schedule) {
            return ScheduleOrEditMeetingError.WRONG_USAGE_ERROR;
        }
        ScheduleOrEditMeetingError error = checkItem(meetingItem);
        if (error != ScheduleOrEditMeetingError.SUCCESS) {
            return error;
        }
        MeetingHelper.MeetingInfo info = toMeetingInfo(meetingItem);
        // The helper's boolean only says whether the request was taken; false becomes OTHER_ERROR.
        boolean done = schedule ? getMeetingHelper().scheduleMeeting(info) : getMeetingHelper().editMeeting(info);
        return done ? ScheduleOrEditMeetingError.SUCCESS : ScheduleOrEditMeetingError.OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError deleteMeeting(long meetingUniqueId) {
        if (!isSignedIn()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        MeetingHelper.MeetingInfo info = getMeetingHelper().getMeetingItemByUniqueId(meetingUniqueId);
        // An unknown id and a record flagged personal are both refused as an invalid parameter
        // before the helper's delete is called.
        if (info == null || info.personal) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        return getMeetingHelper().deleteMeeting(meetingUniqueId)
                ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MobileRTCSDKError listMeeting() {
        if (!isSignedIn()) {
            return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
        }
        // The meeting ids themselves arrive later through onListMeeting, not in this return value.
        return getMeetingHelper().listMeeting() ? MobileRTCSDKError.SDKERR_SUCCESS : MobileRTCSDKError.SDKERR_OTHER_ERROR;
    }

    @Override
    public MeetingItem getMeetingItemByUniqueId(long meetingUniqueId) {
        if (!isSignedIn()) {
            return null;
        }
        MeetingHelper.MeetingInfo info = getMeetingHelper().getMeetingItemByUniqueId(meetingUniqueId);
        // Each call builds a new item from the helper's record; toMeetingItem never sets the
        // create-by-user flag, and submit compares that flag against the edit mode.
        return info == null ? null : toMeetingItem(info);
    }

    @Override
    public boolean isDisabledPMI() {
        // Unlike the other requests, this one is not gated on sign-in.
        return getMeetingHelper().isDisabledPMI();
    }

    /**
     * The item's values against the account's features, in the order of ScheduleOrEditMeetingError.
     */
    private ScheduleOrEditMeetingError checkItem(MeetingItem item) {
        AccountService account = getAccount();
        // Duration must be at least 1 minute and the repeat type within 0..5; duration 0 or repeat
        // type 6 each give INVALID_PARAMETER before the topic is looked at.
        if (item.getDurationInMinutes() <= 0 || item.getRepeatType() < 0 || item.getRepeatType() > MAX_REPEAT_TYPE) {
            return ScheduleOrEditMeetingError.INVALID_PARAMETER;
        }
        if (TextUtils.isEmpty(item.getMeetingTopic())) {
            return ScheduleOrEditMeetingError.INVAILD_MEETING_TOPIC;
        }
        // The id must equal one of the platform's available ids exactly, since List.contains
        // compares with equals and so is case-sensitive.
        if (item.getTimeZoneId() == null || !Arrays.asList(TimeZone.getAvailableIDs()).contains(item.getTimeZoneId())) {
            return ScheduleOrEditMeetingError.INVAILD_MEETING_TIMEZONE;
        }
        MeetingItem.AudioType audioType = item.getAudioType();
        // A null type is rejected; third-party audio needs account support, and both telephony
        // types need telephony support; any other type passes this check.
        if (audioType == null
                || audioType == MeetingItem.AudioType.AUDIO_TYPE_THIRD_PARTY_AUDIO && !account.isThirdPartyAudioSupported()
                || (audioType == MeetingItem.AudioType.AUDIO_TYPE_TELEPHONY || audioType == MeetingItem.AudioType.AUDIO_TYPE_VOIP_AND_TELEPHONEY) && !account.isTelephonySupported()) {
            return ScheduleOrEditMeetingError.INVAILD_MEETING_AUDIO_TYPE;
        }
        if (audioType == MeetingItem.AudioType.AUDIO_TYPE_THIRD_PARTY_AUDIO && TextUtils.isEmpty(item.getThirdPartyAudioInfo())) {
            return ScheduleOrEditMeetingError.INVAILD_THIRD_PARTY_AUDIO_INFO;
        }
        // An empty email skips the check; otherwise findHost must find it in the account's
        // schedule-for list, ignoring case.
        if (!TextUtils.isEmpty(item.getScheduleForHostEmail()) && findHost(item.getScheduleForHostEmail()) == null) {
            return ScheduleOrEditMeetingError.INVAILD_SCHEDULE_FOR_HOST_EMAIL;
        }
        if (item.isOnlySignUserCanJoin() && !account.isSignedInUserMeetingOn()) {
            return ScheduleOrEditMeetingError.ONLY_SIGNIN_USER_CAN_JOIN_NOT_SUPPORT;
        }
        List<String> domains = item.getSpecifiedDomains();
        // A null or empty list skips the domain checks; otherwise the feature must be on and each
        // entry must be non-empty and free of ';', so ["a.com", "b.com"] passes while
        // ["a.com;b.com"] fails.
        if (domains != null && !domains.isEmpty()) {
            if (!account.isSpecifiedDomainsCanJoinFeatureOn()) {
                return ScheduleOrEditMeetingError.SPECIFIED_DOMAINS_CAN_JOIN_NOT_SUPPORT;
            }
            for (String domain : domains) {
                if (TextUtils.isEmpty(domain) || domain.contains(";")) {
                    return ScheduleOrEditMeetingError.INVAILD_SPECIFIED_DOMAINS;
                }
            }
        }
        MeetingItem.AutoRecordType recordType = item.getAutoRecordType();
        // A null type is rejected, and cloud or local recording need the matching account support;
        // other types pass.
        if (recordType == null
                || recordType == MeetingItem.AutoRecordType.AutoRecordType_CloudRecord && !account.isCloudRecordingSupported()
                || recordType == MeetingItem.AutoRecordType.AutoRecordType_LocalRecord && !account.isLocalRecordingSupported()) {
            return ScheduleOrEditMeetingError.INVAILD_MEETING_AUTO_RECORD_TYPE;
        }
        if (item.isHostInChinaEnabled() && !account.isHostMeetingInChinaFeatureOn()) {
            return ScheduleOrEditMeetingError.HOST_MEETING_IN_CHINA_NOT_SUPPORT;
        }
        return ScheduleOrEditMeetingError.SUCCESS;
    }

    /**
     * Returns the first user whose email equals the given one ignoring case, or null when the list
     * is null or nothing matches.
     */
    private static Alternativehost findHost(String email) {
        List<Alternativehost> hosts = getAccount().getCanScheduleForUsersList();
        if (hosts != null) {
            for (Alternativehost host : hosts) {
                if (email.equalsIgnoreCase(host.getEmail())) {
                    return host;
                }
            }
        }
        return null;
    }

    /**
     * Runs only after checkItem in submit, which is why the audio and auto-record types can be
     * dereferenced here without a null check. Lists are copied, so later changes to the item do
     * not alter the record sent to the helper.
     */
    private static MeetingHelper.MeetingInfo toMeetingInfo(MeetingItem item) {
        MeetingHelper.MeetingInfo info = new MeetingHelper.MeetingInfo();
        info.uniqueId = item.getMeetingUniqueId();
        info.topic = item.getMeetingTopic();
        info.startTime = item.getStartTime();
        info.duration = item.getDurationInMinutes();
        info.timeZoneId = item.getTimeZoneId();
        info.repeatType = item.getRepeatType();
        info.repeatEndTime = item.getRepeatEndTime();
        info.password = item.getPassword();
        info.canJoinBeforeHost = item.getCanJoinBeforeHost();
        info.usePmi = item.isUsePmiAsMeetingID();
        info.hostVideoOff = item.isHostVideoOff();
        info.attendeeVideoOff = item.isAttendeeVideoOff();
        // Stored as the enum's position: a type declared third is sent as 2.
        info.audioType = item.getAudioType().ordinal();
        info.thirdPartyAudioInfo = item.getThirdPartyAudioInfo();
        info.onlySignJoin = item.isOnlySignUserCanJoin();
        info.specifiedDomains = copy(item.getSpecifiedDomains());
        info.scheduleFor = item.getScheduleForHostEmail();
        info.autoRecordType = item.getAutoRecordType().ordinal();
        info.hostInChina = item.isHostInChinaEnabled();
        info.waitingRoom = item.isEnableWaitingRoom();
        info.languageInterpretation = item.isEnableLanguageInterpretation();
        info.meetingToPublic = item.isEnableMeetingToPublic();
        // Alternative hosts are reduced to their emails; a null list leaves alterHosts as
        // MeetingInfo starts it.
        if (item.getAlternativeHostList() != null) {
            info.alterHosts = new ArrayList<>();
            for (Alternativehost host : item.getAlternativeHostList()) {
                info.alterHosts.add(host.getEmail());
            }
        }
        // The four dial-in fields are written only when the item has a dial-in country.
        MobileRTCDialinCountry country = item.getAvailableDialinCountry();
        if (country != null) {
            info.dialinHash = country.getHash();
            info.dialinTollfree = country.isIncludedTollfree();
            info.dialinSelected = copy(country.getSelectedCountries());
            info.dialinAll = copy(country.getAllCountries());
        }
        return info;
    }

    /**
     * The reverse of toMeetingInfo for the shared fields, plus meeting number and id, webinar,
     * invitation text and the personal flag, which only travel in this direction.
     */
    private static MeetingItem toMeetingItem(MeetingHelper.MeetingInfo info) {
        MeetingItemImpl item = new MeetingItemImpl();
        item.setMeetingUniqueId(info.uniqueId);
        item.setMeetingNumber(info.meetingNumber);
        item.setMeetingId(info.meetingId);
        item.setMeetingTopic(info.topic);
        item.setStartTime(info.startTime);
        item.setDurationInMinutes(info.duration);
        item.setTimeZoneId(info.timeZoneId);
        item.setRepeatType(info.repeatType);
        item.setRepeatEndTime(info.repeatEndTime);
        // Derived, not stored: repeat type 0 gives a non-recurring item, and 2 gives a recurring
        // one.
        item.setAsRecurringMeeting(info.repeatType != 0);
        item.setPassword(info.password);
        item.setCanJoinBeforeHost(info.canJoinBeforeHost);
        item.setUsePmiAsMeetingID(info.usePmi);
        item.setHostVideoOff(info.hostVideoOff);
        item.setAttendeeVideoOff(info.attendeeVideoOff);
        // The helper's integer indexes values(), so a number outside the enum's range throws
        // ArrayIndexOutOfBoundsException.
        item.setAudioType(MeetingItem.AudioType.values()[info.audioType]);
        item.setThirdPartyAudioInfo(info.thirdPartyAudioInfo);
        item.setOnlySignUserCanJoin(info.onlySignJoin);
        item.setSpecifiedDomains(copy(info.specifiedDomains));
        item.setScheduleForHostEmail(info.scheduleFor);
        item.setAutoRecordType(MeetingItem.AutoRecordType.values()[info.autoRecordType]);
        item.setHostInChinaEnabled(info.hostInChina);
        item.setEnableWaitingRoom(info.waitingRoom);
        item.setEnableLanguageInterpretation(info.languageInterpretation);
        item.setEnableMeetingToPublic(info.meetingToPublic);
        if (info.alterHosts != null) {
            List<Alternativehost> hosts = new ArrayList<>();
            for (String email : info.alterHosts) {
                // An email not found among the account's schedule-for users still yields a host
                // object carrying only that email and 0.
                Alternativehost host = findHost(email);
                hosts.add(host != null ? host : new Alternativehost(email, null, null, null, 0));
            }
            item.setAlternativeHostList(hosts);
        }
        // A country object is built when either list is present; hash and toll-free flag are taken
        // as they are even if they were never set.
        if (info.dialinSelected != null || info.dialinAll != null) {
            item.setAvailableDialinCountry(new MobileRTCDialinCountry(info.dialinHash, info.dialinTollfree,
                    copy(info.dialinSelected), copy(info.dialinAll)));
        }
        item.setWebinarMeeting(info.webinar);
        item.setInvitationEmailContentWithTime(info.invitationEmail);
        item.setPersonalMeeting(info.personal);
        return item;
    }

    /**
     * Null stays null; otherwise a new list with the same elements.
     */
    private static ArrayList<String> copy(List<String> list) {
        return list == null ? null : new ArrayList<>(list);
    }

    /**
     * Calls each listener in turn on the caller's thread; an exception from one stops the ones
     * after it.
     */
    private void forEachListener(Reply reply) {
        for (IListener listener : mListenerList.getAll()) {
            reply.to((PreMeetingServiceListener) listener);
        }
    }

    /**
     * Lets each callback below be written as a single lambda over one listener.
     */
    private interface Reply {
        void to(PreMeetingServiceListener listener);
    }

    /**
     * Each helper callback passes its arguments unchanged to every listener.
     */
    @Override
    public void onScheduleMeeting(int result, long meetingUniqueId) {
        forEachListener(l -> l.onScheduleMeeting(result, meetingUniqueId));
    }

    @Override
    public void onUpdateMeeting(int result, long meetingUniqueId) {
        forEachListener(l -> l.onUpdateMeeting(result, meetingUniqueId));
    }

    @Override
    public void onDeleteMeeting(int result) {
        forEachListener(l -> l.onDeleteMeeting(result));
    }

    @Override
    public void onListMeeting(int result, List<Long> meetingList) {
        // Every listener receives the same list object, not its own copy.
        forEachListener(l -> l.onListMeeting(result, meetingList));
    }
}
