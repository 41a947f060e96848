package us.zoom.sdk;

import java.util.List;

import us.zoom.androidlib.util.IListener;

/**
 * Question and answer IDs are strings, as reported by the listener callbacks such as
 * onAddQuestion(), onReceiveQuestion() and onReceiveAnswer(). getQuestion() and getAnswer() return
 * null when the ID cannot be resolved, so check the result. The action methods return false on
 * failure. For addQuestion(), the final outcome arrives later through onAddQuestion() with its
 * success flag. Each list getter has a matching count getter. The open count is the number shown
 * in the open-questions tab. The upvote flag of voteupQuestion() selects voting up or revoking a
 * vote. The listener reports these as onUpvoteQuestion() and onRevokeUpvoteQuestion().
 * startLiving() and endLiving() are paired per question ID, and the listener reports them as
 * onUserLivingReply() and onUserEndLiving(). Anonymous questions, viewing all questions, voting up
 * and commenting each have an isX()/enableX() pair. Changes to them arrive through the onAllow...
 * callbacks.
 */
public interface InMeetingQAController {
    /**
     * Adds the callback.
     *
     * @param listener The callback implements {@link InMeetingQAListener}.
     */
    void addQAListener(InMeetingQAListener listener);

    /**
     * Removes the callback.
     *
     * @param listener The callback implements {@link InMeetingQAListener}.
     */
    void removeQAListener(InMeetingQAListener listener);

    /**
     * Returns whether Q&A is enabled.
     */
    boolean isQAEnabled();
     /**
     * Returns the total number of questions displayed open questions tab.
     */
    int getOpenQuestionCount();

    /**
     * Gets all question list.
     */
    List<IQAItemInfo> getAllQuestionList();

    /**
     * Gets total number of all question list.
     */
    int getAllQuestionCount();

    /**
     * Gets the question list asked by me.
     */
    List<IQAItemInfo> getMyQuestionList();

    /**
     * Gets total number of my question list.
     */
    int getMyQuestionCount();

    /**
     * Gets open question list.
     */
    List<IQAItemInfo> getOpenQuestionList();

    /**
     * Gets total number of dismissed question list.
     */
    int getDismissedQuestionCount();

    /**
     * Gets total number of answered question list.
     */
    int getAnsweredQuestionCount();

    /**
     * Gets dismissed question list.
     */
    List<IQAItemInfo> getDismissedQuestionList();

    /**
     * Gets answered question list.
     */
    List<IQAItemInfo> getAnsweredQuestionList();

    /**
     * Gets whether anonymous question is enabled.
     */
    boolean isAskQuestionAnonymouslyEnabled();

    /**
     * Enables anonymous question.
     *
     * @param enable {@code true} indicates enable anonymous question.
     * {@code false} indicates disable anonymous question.
     */
    boolean enableAnonymousQuestion(boolean enable);

    /**
     * Checks whether attendee can view all questions.
     */
    boolean isAttendeeCanViewAllQuestions();

    /**
     * Enables the attendee to view questions.
     *
     * @param enable {@code true} indicates the attendee can view questions.
     */
    boolean enableAttendeeViewAllQuestion(boolean enable);

    /**
     * Checks whether attendee voting up questions is enabled.
     */
    boolean isQAVoteupEnabled();

    /**
     * Enables or disables attendee voting up questions.
     *
     * @param enable {@code true} indicates attendee voting up questions is enabled; {@code false} indicates attendee voting up questions is disabled.
     */
    boolean enableQAVoteup(boolean enable);


    /**
     * Checks whether attendee commenting is enabled.
     */
    boolean isQACommentEnabled();

    /**
     * Enables or disables attendee commenting.
     *
     * @param enable {@code true} indicates attendee commenting is enabled; {@code false} indicates attendee commenting is disabled.
     */
    boolean enableQAComment(boolean enable);

    /**
     * Adds a question.
     *
     * @param content Question content.
     * @param anonymous Indicates whether this question is anonymous or not.
     * @return {@code false}: failed
     */
    boolean addQuestion(String content, boolean anonymous);

    /**
     * Answers a question privately.
     *
     * @return {@code false}: failed
     */
    boolean answerQuestionPrivate(String question_id, String content);

    /**
     * Answers a question publicly.
     *
     * @return {@code false}: failed
     */
    boolean answerQuestionPublic(String question_id, String content);

    /**
     * Marks as a dismissed question.
     *
     * @return {@code false}: failed
     */
    boolean dismissQuestion(String question_id);

    /**
     * Reopens a dismissed question.
     *
     * @return {@code false}: failed
     */
    boolean reopenQuestion(String question_id);

    /**
     * Comments for a question.
     */
    boolean commentQuestion(String question_id, String comment);

    /**
     * Votes for a question.
     */
    boolean voteupQuestion(String question_id, boolean upvote);

    /**
     * Initiates a live answering.
     */
    boolean startLiving(String question_id);

    /**
     * Ends live answering.
     */
    boolean endLiving(String question_id);

    /**
     * Returns question property according to question id.
     * @return {@code null}: failed
     */
    IQAItemInfo getQuestion(String question_id);

    /**
     * Returns answer property according to answer id.
     *
     * @return {@code null}: failed
     */
    IAnswerItem getAnswer(String answer_id);

    /**
     * Deletes a question.
     */
    boolean deleteQuestion(String question_id);

    /**
     * Deletes a answer.
     */
    boolean deleteAnswer(String answer_id);

    /**
     * The delete callbacks carry lists, so one event may remove several questions or answers.
     * Handle every ID in the list, not just the first. The success flags on the add and vote
     * callbacks can be false, so do not treat the callback itself as success.
     */
    interface InMeetingQAListener extends IListener {
        /**
         * Callback event when Q&A starts.
         */
        void onQAConnectStarted();

        /**
         * Callback event when the attendee can ask questions anonymously.
         *
         * <p>allow - {@code true} indicates the attendee can ask question anonymously; {@code false} indicates the attendee cannot ask question anonymously.</p>
         */
        void onAllowAskQuestionAnonymousStatus(boolean allow);

        /**
         * Callback event when the attendee gets access to other attendees' questions.
         *
         * <p>allow - When value takes true, it indicates Q&A supports the attendee to see other attendees' questions; when value takes false, it indicates the attendee cannot see other attendees' questions.</p>
         */
        void onAllowAttendeeViewAllQuestionStatus(boolean allow);

        /**
         * Callback event when the attendee can vote up a question.
         *
         * <p>allow - {@code true} indicates the attendee can vote up the question; {@code false} indicates the attendee cannot vote up the question.</p>
         */
        void onAllowAttendeeVoteupQuestionStatus(boolean allow);

        /**
         * Callback event when the attendee can comment on a question.
         *
         * <p>allow - {@code true} indicates the attendee can comment on the question; {@code false} indicates the attendee cannot comment on the question.</p>
         */
        void onAllowAttendeeCommentQuestionStatus(boolean allow);

        /**
         * Callback event when Q&A connection changes.
         *
         * <p>connected - {@code true} indicates the Q&A is connected; {@code false} indicates the Q&A is not connected.</p>
         */
        void onQAConnected(boolean connected);

        /**
         * Callback event when adding a new question.
         */
        void onAddQuestion(String question_id, boolean success);

        /**
         * Callback event when adding a new answer.
         */
        void onAddAnswer(String answer_id, boolean success);

        /**
         * Callback event when receive a new question.
         */
        void onReceiveQuestion(String question_id);

        /**
         * Callback event when receive a new answer.
         */
        void onReceiveAnswer(String answer_id);

        /**
         * Callback event when a question is dismissed.
         */
        void onQuestionMarkedAsDismissed(String question_id);

        /**
         * Callback event when a question is reopened, so that it will be displayed in open questions tab.
         */
        void onReopenQuestion(String question_id);

        /**
         * Callback event when a question is being answered in a live manner.
         */
        void onUserLivingReply(String question_id);

        /**
         * Callback event when live answering of a question ends.
         */
        void onUserEndLiving(String question_id);

        /**
         * Callback event when a question is voted up.
         */
        void onUpvoteQuestion(String question_id, boolean success);

        /**
         * Callback event when a question cancels the vote-up.
         */
        void onRevokeUpvoteQuestion(String question_id, boolean success);

        /**
         * Callback event when a question is deleted.
         */
        void onDeleteQuestion(List<String> questionList);

        /**
         * Callback event when an answer is deleted.
         */
        void onDeleteAnswer(List<String> answersList);

    }
}
