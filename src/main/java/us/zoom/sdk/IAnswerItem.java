/*
 * Read-only view of one Q&A answer, tied to its question through getQuestionID.
 */
package us.zoom.sdk;

/**
 * One answer to a Q&A question.
 */
public interface IAnswerItem {
    String getAnswerID();

    int getState();

    long getTimeStamp();

    String getText();

    String getSenderName();

    String getQuestionID();

    boolean isPrivate();

    boolean isLiveAnswer();

    boolean isSenderMyself();
}
