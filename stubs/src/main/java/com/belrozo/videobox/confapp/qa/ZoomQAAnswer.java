// Stand-in for the meeting engine's Q&A answer: one answer (or comment) to a question, as the Q&A
// service holds it.
package com.belrozo.videobox.confapp.qa;

public class ZoomQAAnswer {
    private final String itemId;
    private final String questionId;
    private final String senderJid;
    private final String text;
    private final long timeStamp;
    private final boolean isPrivate;
    private final boolean liveAnswer;
    int state;

    ZoomQAAnswer(String itemId, String questionId, String senderJid, String text, boolean isPrivate,
            boolean liveAnswer, int state) {
        this.itemId = itemId;
        this.questionId = questionId;
        this.senderJid = senderJid;
        this.text = text;
        this.isPrivate = isPrivate;
        this.liveAnswer = liveAnswer;
        this.state = state;
        this.timeStamp = System.currentTimeMillis();
    }

    public String getItemID() {
        return itemId;
    }

    public String getQuestionID() {
        return questionId;
    }

    public String getSenderJID() {
        return senderJid;
    }

    public int getState() {
        return state;
    }

    public String getText() {
        return text;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public boolean isLiveAnswer() {
        return liveAnswer;
    }

    public boolean isPrivate() {
        return isPrivate;
    }
}
