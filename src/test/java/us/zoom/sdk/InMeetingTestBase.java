package us.zoom.sdk;

import com.belrozo.videobox.FarEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In a meeting (password "pw") as "Me", with Bob, its host, and Carol in it; left after each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class InMeetingTestBase {
    static final long BOB = 1001;
    static final long CAROL = 1002;
    private static long nextNumber = 800000001L;

    final InMeetingEvents events = new InMeetingEvents();
    InMeetingService service;
    long number;
    long me;

    /** A new meeting that the far end knows, with no password and no host in yet. */
    static long newMeeting() {
        long number = nextNumber++;
        FarEnd.meetingExists(number, "id-" + number, "https://meet.example.com/j/" + number);
        return number;
    }

    static int join(MeetingService meetingService, long number, String name, String password) {
        JoinMeetingParams params = new JoinMeetingParams();
        params.meetingNo = Long.toString(number);
        params.displayName = name;
        params.password = password;
        return meetingService.joinMeetingWithParams(RuntimeEnvironment.getApplication(), params, new JoinMeetingOptions());
    }

    /** Joins a new meeting whose host is in and whose password is "pw", with the password given. */
    static long join(ZoomSDK sdk, String password) {
        long number = newMeeting();
        FarEnd.meetingWantsPassword(number, "pw");
        FarEnd.meetingHostArrives(number);
        join(sdk.getMeetingService(), number, "Me", password);
        return number;
    }

    @Before
    public void joinMeeting() {
        ZoomSDK sdk = TestSdk.start();
        service = sdk.getInMeetingService();
        number = join(sdk, "pw");
        FarEnd.userJoins(BOB, "Bob");
        FarEnd.userJoins(CAROL, "Carol");
        FarEnd.userBecomesHost(BOB);
        me = service.getMyUserID();
    }

    @After
    public void leaveMeeting() {
        service.leaveCurrentMeeting(true);
    }
}
