/*
 * Tests the in-meeting Q&A controller from the roles of host and attendee. It builds on
 * InMeetingTestBase, whose service and events it uses: setUp enables Q&A on the far end, takes the
 * controller and adds a listener from events, which records each callback as "name [args]".
 * events.take() returns the recorded calls and, as the later tests show, empties the record.
 * Outcomes that the service confirms later arrive on the main looper, so serviceAnswers runs it
 * after such calls.
 */
package us.zoom.sdk;

import static android.os.Looper.getMainLooper;
import static com.belrozo.videobox.confapp.qa.ZoomQAComponent.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.belrozo.videobox.FarEnd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.Arrays;

public class QATest extends InMeetingTestBase {
    private InMeetingQAController qa;
    private InMeetingQAController.InMeetingQAListener listener;

    /** In a meeting with Q&A, hosted by Bob, with Carol. */
    @Before
    public void setUp() {
        FarEnd.qaEnabled(true);
        qa = service.getInMeetingQAController();
        listener = events.listener(InMeetingQAController.InMeetingQAListener.class);
        qa.addQAListener(listener);
    }

    @After
    public void tearDown() {
        // Removing the listener keeps it from hearing later tests' Q&A events.
        qa.removeQAListener(listener);
    }

    private static void serviceAnswers() {
        // Runs pending main-looper tasks, which is when acknowledgements and answers from the
        // service side are delivered.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void theHostAnswersAnAttendeesQuestion() {
        // Only a host may answer, so this user becomes host before Bob asks.
        FarEnd.userBecomesHost(service.getMyUserID());
        String id = FarEnd.userAsks(BOB, "Bob", "When is the break?", false);
        IQAItemInfo question = qa.getQuestion(id);
        assertEquals("When is the break?", question.getText());
        assertEquals("Bob", question.getSenderName());
        assertFalse(question.isSenderMyself());
        assertEquals(1, qa.getOpenQuestionCount());
        // Before any answer the answer list is null rather than empty.
        assertNull(question.getAnswerList());

        // The call returns true at once, but the question moves from open to answered only after
        // the looper runs.
        assertTrue(qa.answerQuestionPublic(id, "At three"));
        serviceAnswers();
        assertTrue(question.isMarkedAsAnswered());
        assertEquals(0, qa.getOpenQuestionCount());
        assertEquals(1, qa.getAnsweredQuestionCount());
        IAnswerItem answer = question.getAnswerList().get(0);
        assertEquals("At three", answer.getText());
        assertEquals("Me", answer.getSenderName());
        assertTrue(answer.isSenderMyself());
        assertEquals(id, answer.getQuestionID());
        assertEquals(Arrays.asList("onReceiveQuestion [" + id + "]",
                "onAddAnswer [" + answer.getAnswerID() + ", true]"), events.take());
    }

    @Test
    public void anAttendeeSeesOnlyTheirOwnQuestionsWhileViewingAllIsOff() {
        FarEnd.userBecomesHost(me);
        // The setting is turned off while this user is host; then Bob becomes host, so this user
        // sees as an attendee and Carol's question is hidden, making the count 0.
        assertTrue(qa.enableAttendeeViewAllQuestion(false));
        FarEnd.userBecomesHost(BOB);
        FarEnd.userAsks(CAROL, "Carol", "Hidden?", false);
        assertEquals(0, qa.getAllQuestionCount());
    }

    @Test
    public void myQuestionIsSendingUntilTheServiceAcknowledgesItAndAttendeesOnlyAskAndVote() {
        assertTrue(qa.addQuestion("Can you share the slides?", false));
        IQAItemInfo mine = qa.getMyQuestionList().get(0);
        // The question stays in STATE_SENDING until the looper delivers the acknowledgement, then
        // becomes STATE_SENT.
        assertEquals(STATE_SENDING, mine.getState());
        serviceAnswers();
        assertEquals(STATE_SENT, mine.getState());
        assertEquals("Me", mine.getSenderName());
        String id = mine.getQuestionID();

        // As an attendee, answering, dismissing and changing the vote setting return false; voting
        // up works once, and a repeat vote returns false.
        assertFalse(qa.answerQuestionPublic(id, "Sure"));
        assertFalse(qa.dismissQuestion(id));
        assertFalse(qa.enableQAVoteup(false));
        assertTrue(qa.voteupQuestion(id, true));
        // The refused repeat still fires onUpvoteQuestion, with false, as the expected events
        // show.
        assertFalse(qa.voteupQuestion(id, true));
        assertTrue(mine.isMySelfUpvoted());
        assertEquals(1, mine.getUpvoteNum());

        // Empty text is refused. Turning Q&A off before the looper runs makes the pending question
        // fail, fires onQAConnected with false, and refuses any later question.
        assertFalse(qa.addQuestion("", false));
        assertTrue(qa.addQuestion("Is it recorded?", true));
        IQAItemInfo unsent = qa.getMyQuestionList().get(1);
        FarEnd.qaEnabled(false);
        serviceAnswers();
        assertEquals(STATE_SEND_FAILED, unsent.getState());
        assertFalse(qa.addQuestion("Hello?", false));
        String second = unsent.getQuestionID();
        assertEquals(Arrays.asList("onAddQuestion [" + id + ", true]", "onUpvoteQuestion [" + id + ", true]",
                "onUpvoteQuestion [" + id + ", false]", "onQAConnected [false]", "onAddQuestion [" + second + ", false]"),
                events.take());
    }

    @Test
    public void theHostDismissesReopensAnswersLiveAndDeletesQuestions() {
        FarEnd.userBecomesHost(service.getMyUserID());
        assertTrue(qa.enableAnonymousQuestion(false));
        String first = FarEnd.userAsks(BOB, "Bob", "First?", false);
        String second = FarEnd.userAsks(CAROL, "Carol", "Second?", false);
        // The final true makes Bob's answer private, which isPrivate confirms later.
        String answerId = FarEnd.answerArrives(second, BOB, "Bob", "Yes", true);
        // Clears the events so far, so the final check covers only the moderation steps.
        events.take();

        assertTrue(qa.dismissQuestion(first));
        // A second dismiss fails; dismissing takes the question out of the open count without
        // touching the answered count.
        assertFalse(qa.dismissQuestion(first));
        assertEquals(1, qa.getDismissedQuestionCount());
        assertEquals(0, qa.getOpenQuestionCount());
        assertEquals(1, qa.getAnsweredQuestionCount());
        assertTrue(qa.reopenQuestion(first));
        assertEquals(1, qa.getOpenQuestionCount());

        IQAItemInfo firstInfo = qa.getQuestion(first);
        // Live answering marks the question live under this user's name; ending it leaves the
        // question showing live answers.
        assertTrue(qa.startLiving(first));
        assertTrue(firstInfo.isLiveAnswering());
        assertEquals("Me", firstInfo.getLiveAnswerName());
        assertTrue(qa.endLiving(first));
        assertTrue(firstInfo.hasLiveAnswers());

        IQAItemInfo secondInfo = qa.getQuestion(second);
        IAnswerItem answer = qa.getAnswer(answerId);
        assertTrue(answer.isPrivate());
        // Deleting a question also deletes its answers: the info and answer objects held from
        // before read null text afterwards, and onDeleteAnswer fires before onDeleteQuestion.
        assertTrue(qa.deleteQuestion(second));
        assertNull(qa.getQuestion(second));
        assertNull(secondInfo.getText());
        assertNull(answer.getText());
        assertEquals(Arrays.asList("onQuestionMarkedAsDismissed [" + first + "]", "onReopenQuestion [" + first + "]",
                "onUserLivingReply [" + first + "]", "onUserEndLiving [" + first + "]",
                "onDeleteAnswer [[" + answerId + "]]", "onDeleteQuestion [[" + second + "]]"), events.take());
    }
}
