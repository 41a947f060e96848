/*
 * Read-only view of one Q&A question: its vote count, its answered and dismissed marks, its
 * live-answer state and the IAnswerItem answers under it.
 */
package us.zoom.sdk;

import java.util.List;

/**
 * One Q&A question.
 */
public interface IQAItemInfo {
    String getQuestionID();

    int getState();

    long getTimeStamp();

    String getText();

    String getSenderName();

    boolean isAnonymous();

    boolean isMarkedAsAnswered();

    boolean isMarkedAsDismissed();

    int getUpvoteNum();

    boolean hasLiveAnswers();

    boolean hasTextAnswers();

    boolean isMySelfUpvoted();

    boolean amILiveAnswering();

    List<IAnswerItem> getAnswerList();

    boolean isSenderMyself();

    String getLiveAnswerName();

    boolean isLiveAnswering();
}
