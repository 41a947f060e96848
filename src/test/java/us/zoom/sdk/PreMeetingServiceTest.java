/*
 * Tests the PreMeetingService scheduling calls for a signed-in account. setUp signs in "Ann Lee",
 * enables PMI and registers a listener that turns each callback into text such as "schedule 0
 * <id>" in events. Results of schedule, edit, list and delete reach that listener only when the
 * main looper runs, so tests idle it before reading events. newItem builds a valid item, and
 * scheduled schedules one and parses its unique id from the first event; the other tests use these
 * for personal meeting limits, starting a scheduled meeting, and the errors that rejected items
 * return.
 */
package us.zoom.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belrozo.videobox.FarEnd;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTUserProfile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import us.zoom.sdk.PreMeetingService.ScheduleOrEditMeetingError;

@RunWith(RobolectricTestRunner.class)
public class PreMeetingServiceTest {
    private PreMeetingService service;
    /**
     * Callback texts in arrival order; scheduled clears the list, so indexes count from that
     * clear.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        FarEnd.accountSignsIn(new PTUserProfile("Ann Lee", "ann@example.com", null, null, null), null);
        FarEnd.pmiDisabled(false);
        service = TestSdk.start().getPreMeetingService();
        // Each callback becomes one line of its result code and payload, so tests compare plain
        // text.
        service.addListener(new PreMeetingServiceListener() {
            @Override
            public void onListMeeting(int result, List<Long> meetingList) {
                events.add("list " + result + " " + meetingList);
            }

            @Override
            public void onScheduleMeeting(int result, long meetingUniqueId) {
                events.add("schedule " + result + " " + meetingUniqueId);
            }

            @Override
            public void onUpdateMeeting(int result, long meetingUniqueId) {
                events.add("update " + result + " " + meetingUniqueId);
            }

            @Override
            public void onDeleteMeeting(int result) {
                events.add("delete " + result);
            }
        });
    }

    /**
     * Topic, start time and a 30-minute duration are all an item needs to be scheduled
     * successfully in these tests.
     */
    private MeetingItem newItem(String topic) {
        MeetingItem item = service.createScheduleMeetingItem();
        item.setMeetingTopic(topic);
        item.setStartTime(1893456000000L);
        item.setDurationInMinutes(30);
        return item;
    }

    private long scheduled(String topic) {
        // Clearing first puts the schedule callback at index 0.
        events.clear();
        assertEquals(ScheduleOrEditMeetingError.SUCCESS, service.scheduleMeeting(newItem(topic)));
        // The schedule callback arrives only when the main looper runs, so events is empty until
        // this idle.
        ShadowLooper.idleMainLooper();
        // Cutting the prefix "schedule 0 " also assumes result 0; for "schedule 0 42" this returns
        // 42.
        return Long.parseLong(events.get(0).substring("schedule 0 ".length()));
    }

    @Test
    public void schedulesEditsListsAndDeletesAMeeting() {
        long id = scheduled("Weekly sync");

        MeetingItem stored = service.getMeetingItemByUniqueId(id);
        assertEquals("Weekly sync", stored.getMeetingTopic());
        assertEquals(30, stored.getDurationInMinutes());
        assertTrue(stored.getMeetingNumber() > 0);
        // The invitation text with time includes the meeting number the service assigned.
        assertTrue(stored.getInvitationEmailContentWithTime().contains(String.valueOf(stored.getMeetingNumber())));

        assertTrue(stored.setMeetingTopic("Weekly sync, moved"));
        assertTrue(stored.setRepeatType(2));
        assertEquals(ScheduleOrEditMeetingError.SUCCESS, service.editMeeting(stored));
        // editMeeting returns its status at once, but its callback, like listMeeting's, waits for
        // the looper; after idling, update sits at index 1 and list at 2, behind the schedule at
        // 0.
        service.listMeeting();
        ShadowLooper.idleMainLooper();
        assertEquals("update 0 " + id, events.get(1));
        assertTrue(events.get(2).startsWith("list 0 [") && events.get(2).contains(String.valueOf(id)));
        MeetingItem edited = service.getMeetingItemByUniqueId(id);
        assertEquals("Weekly sync, moved", edited.getMeetingTopic());
        // Repeat type 2 makes the meeting recurring, and the edit keeps the same meeting number.
        assertTrue(edited.isRecurringMeeting());
        assertEquals(stored.getMeetingNumber(), edited.getMeetingNumber());

        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.deleteMeeting(id));
        ShadowLooper.idleMainLooper();
        assertEquals("delete 0", events.get(3));
        assertNull(service.getMeetingItemByUniqueId(id));
        // Once the meeting is gone, deleting the same id again is an invalid parameter.
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, service.deleteMeeting(id));
    }

    @Test
    public void aScheduledMeetingStarts() {
        MeetingService meetings = TestSdk.start().getMeetingService();
        StartMeetingParams params = new StartMeetingParams();
        // The meeting number of a scheduled item is enough to start that meeting and be placed in
        // it.
        params.meetingNo = String.valueOf(service.getMeetingItemByUniqueId(scheduled("Kick-off")).getMeetingNumber());
        meetings.startMeetingWithParams(RuntimeEnvironment.getApplication(), params, new MeetingOptions());
        assertEquals(MeetingStatus.MEETING_STATUS_INMEETING, meetings.getMeetingStatus());
        meetings.leaveCurrentMeeting(true);
    }

    @Test
    public void personalMeetingRefusesTopicTimeAndRepeatChangesAndCantBeDeleted() {
        MeetingHelper.MeetingInfo pmi = new MeetingHelper.MeetingInfo();
        pmi.topic = "Ann's personal meeting";
        pmi.personal = true;
        pmi.duration = 60;
        pmi.timeZoneId = "UTC";
        // meetingListed puts the personal meeting in the account's list and returns the unique id
        // the service knows it by.
        long id = FarEnd.meetingListed(pmi);

        MeetingItem item = service.getMeetingItemByUniqueId(id);
        assertTrue(item.isPersonalMeeting());
        // Each setter for topic, start time, duration, repeat type and repeat end returns false on
        // a personal meeting and leaves the value as it was; only the password change is kept by
        // editMeeting.
        assertFalse(item.setMeetingTopic("other"));
        assertFalse(item.setStartTime(5L));
        assertFalse(item.setDurationInMinutes(5));
        assertFalse(item.setRepeatType(1));
        assertFalse(item.setRepeatEndTime(5L));
        assertEquals("Ann's personal meeting", item.getMeetingTopic());
        assertEquals(0, item.getRepeatType());
        item.setPassword("secret");
        assertEquals(ScheduleOrEditMeetingError.SUCCESS, service.editMeeting(item));
        assertEquals("secret", service.getMeetingItemByUniqueId(id).getPassword());
        // A personal meeting cannot be deleted.
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, service.deleteMeeting(id));

        MeetingItem onPmi = newItem("On my PMI");
        // Use-PMI can be turned on while PMI is enabled. Once disabled, a new item refuses it, but
        // an item already using it can still turn it off.
        assertTrue(onPmi.setUsePmiAsMeetingID(true));
        assertEquals(ScheduleOrEditMeetingError.SUCCESS, service.scheduleMeeting(onPmi));
        FarEnd.pmiDisabled(true);
        assertTrue(service.isDisabledPMI());
        MeetingItem refused = newItem("PMI off");
        assertFalse(refused.setUsePmiAsMeetingID(true));
        assertFalse(refused.isUsePmiAsMeetingID());
        assertTrue(onPmi.setUsePmiAsMeetingID(false));
    }

    @Test
    public void badItemsAreRefused() {
        MeetingItem item = newItem("Range");
        // setRepeatType accepts 6 and -1, but scheduleMeeting then rejects them; 5 is not rejected
        // for range.
        assertTrue(item.setRepeatType(6));
        assertEquals(ScheduleOrEditMeetingError.INVALID_PARAMETER, service.scheduleMeeting(item));
        item.setRepeatType(-1);
        assertEquals(ScheduleOrEditMeetingError.INVALID_PARAMETER, service.scheduleMeeting(item));
        item.setRepeatType(5);
        // A null item is an invalid parameter, while editing an item that was never scheduled is
        // wrong usage.
        assertEquals(ScheduleOrEditMeetingError.INVALID_PARAMETER, service.editMeeting(null));
        assertEquals(ScheduleOrEditMeetingError.WRONG_USAGE_ERROR, service.editMeeting(item));

        // Each block below makes one field bad, checks that field's own error and restores it, so
        // every error is reached with only that field wrong; the final call, with every field
        // restored, succeeds.
        item.setMeetingTopic("");
        assertEquals(ScheduleOrEditMeetingError.INVAILD_MEETING_TOPIC, service.scheduleMeeting(item));
        item.setMeetingTopic("Topic");
        item.setTimeZoneId("Mars/Olympus");
        assertEquals(ScheduleOrEditMeetingError.INVAILD_MEETING_TIMEZONE, service.scheduleMeeting(item));
        item.setTimeZoneId("Europe/Paris");
        item.setAudioType(MeetingItem.AudioType.AUDIO_TYPE_THIRD_PARTY_AUDIO);
        assertEquals(ScheduleOrEditMeetingError.INVAILD_MEETING_AUDIO_TYPE, service.scheduleMeeting(item));
        item.setAudioType(MeetingItem.AudioType.AUDIO_TYPE_VOIP);
        assertTrue(item.setScheduleForHostEmail("nobody@example.com"));
        assertEquals(ScheduleOrEditMeetingError.INVAILD_SCHEDULE_FOR_HOST_EMAIL, service.scheduleMeeting(item));
        item.setScheduleForHostEmail(null);
        item.setOnlySignUserCanJoin(true);
        assertEquals(ScheduleOrEditMeetingError.ONLY_SIGNIN_USER_CAN_JOIN_NOT_SUPPORT, service.scheduleMeeting(item));
        item.setOnlySignUserCanJoin(false);
        item.setSpecifiedDomains(Arrays.asList("example.com"));
        assertEquals(ScheduleOrEditMeetingError.SPECIFIED_DOMAINS_CAN_JOIN_NOT_SUPPORT, service.scheduleMeeting(item));
        item.setSpecifiedDomains(null);
        item.setAutoRecordType(MeetingItem.AutoRecordType.AutoRecordType_CloudRecord);
        assertEquals(ScheduleOrEditMeetingError.INVAILD_MEETING_AUTO_RECORD_TYPE, service.scheduleMeeting(item));
        item.setAutoRecordType(MeetingItem.AutoRecordType.AutoRecordType_Disabled);
        item.setHostInChinaEnabled(true);
        assertEquals(ScheduleOrEditMeetingError.HOST_MEETING_IN_CHINA_NOT_SUPPORT, service.scheduleMeeting(item));
        item.setHostInChinaEnabled(false);
        assertEquals(ScheduleOrEditMeetingError.SUCCESS, service.scheduleMeeting(item));

        MeetingItem listed = service.getMeetingItemByUniqueId(scheduled("Listed"));
        // A meeting that is already scheduled cannot be scheduled again, and editing it with a
        // null topic is an invalid topic.
        assertEquals(ScheduleOrEditMeetingError.WRONG_USAGE_ERROR, service.scheduleMeeting(listed));
        listed.setMeetingTopic(null);
        assertEquals(ScheduleOrEditMeetingError.INVAILD_MEETING_TOPIC, service.editMeeting(listed));

        // After sign-out, scheduling and listing are wrong usage, yet a blank item can still be
        // created.
        FarEnd.accountSignsIn(null, null);
        assertEquals(ScheduleOrEditMeetingError.WRONG_USAGE_ERROR, service.scheduleMeeting(newItem("Signed out")));
        assertEquals(MobileRTCSDKError.SDKERR_WRONG_USEAGE, service.listMeeting());
        assertNotNull(service.createScheduleMeetingItem());
    }
}
