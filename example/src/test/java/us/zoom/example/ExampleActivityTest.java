/*
 * Builds the activity through create, start and resume, then idles the main looper until the
 * activity reports done or 20 rounds pass. It then compares the whole shown log with the expected
 * lines.
 */
package us.zoom.example;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Runs the example under Robolectric, prints what its log view showed, and checks each step. */
@RunWith(RobolectricTestRunner.class)
public class ExampleActivityTest {
    @Test
    public void runsTheMeetingAndTheSession() {
        ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
        // Each idle runs the steps the activity posted (meeting chat, session start, leave). The
        // limit of 20 stops a stalled run from looping forever, and the comparison then fails.
        for (int i = 0; i < 20 && !activity.isDone(); i++) {
            ShadowLooper.idleMainLooper();
        }
        String shown = activity.shownLog();
        System.out.println("---- what ExampleActivity showed ----\n" + shown + "-------------------------------------");
        // The trailing empty string makes the joined text end in a newline, matching the newline
        // log adds to every line.
        assertEquals(String.join("\n",
                "meeting SDK initialize: 0",
                "meeting status: MEETING_STATUS_CONNECTING (error 0)",
                "meeting status: MEETING_STATUS_INMEETING (error 0)",
                "join meeting 600100200: 0",
                "meeting chat to all: SDKERR_SUCCESS",
                "participants: Ann, Bob",
                "meeting status: MEETING_STATUS_DISCONNECTING (error 0)",
                "meeting status: MEETING_STATUS_IDLE (error 0)",
                "session SDK initialize: 0",
                "video source ready: 640x360",
                "join session: started",
                "session joined as Ann",
                "in the session: Bob",
                "chat from Ann: Hello, session",
                "session chat to all: 0",
                "chat from Bob: Hi Ann",
                "subscribe my video: 0",
                "send a 4x2 frame",
                "my video frame: 4x2, Y [10, 20, 30, 40, 50, 60, 70, 80]",
                "leave session: 0",
                "session left", ""), shown);
    }
}
