// Stand-in for the meeting engine's Q&A question: its text, sender, marks, votes, answers and who
// answers it live, as the Q&A service holds it.
package com.belrozo.videobox.confapp.qa;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class ZoomQAQuestion {
    private final String itemId;
    private final String senderJid;
    private final String text;
    private final boolean anonymous;
    private final long timeStamp;
    private final String myJid;
    int state;
    boolean answered;
    boolean dismissed;
    boolean read;
    final Set<String> upvoters = new LinkedHashSet<>();
    final List<ZoomQAAnswer> answers = new ArrayList<>();
    final List<String> liveAnswering = new ArrayList<>();

    ZoomQAQuestion(String itemId, String senderJid, String text, boolean anonymous, int state, String myJid) {
        this.itemId = itemId;
        this.senderJid = senderJid;
        this.text = text;
        this.anonymous = anonymous;
        this.state = state;
        this.myJid = myJid;
        this.timeStamp = System.currentTimeMillis();
    }

    public String getItemID() {
        return itemId;
    }

    public String getSenderJID() {
        return senderJid;
    }

    public int getState() {
        return state;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getText() {
        return text;
    }

    public boolean isAnonymous() {
        return anonymous;
    }

    public boolean isMarkedAsReaded() {
        return read;
    }

    public boolean isMarkedAsAnswered() {
        return answered;
    }

    public boolean isMarkedAsDismissed() {
        return dismissed;
    }

    public int getUpvoteNum() {
        return upvoters.size();
    }

    public boolean isMySelfUpvoted() {
        return upvoters.contains(myJid);
    }

    public boolean hasLiveAnswers() {
        for (ZoomQAAnswer a : answers) {
            if (a.isLiveAnswer()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasTextAnswers() {
        for (ZoomQAAnswer a : answers) {
            if (!a.isLiveAnswer()) {
                return true;
            }
        }
        return false;
    }

    public boolean amILiveAnswering() {
        return liveAnswering.contains(myJid);
    }

    public int getLiveAnsweringCount() {
        return liveAnswering.size();
    }

    public String getLiveAnsweringJIDAt(int index) {
        return liveAnswering.get(index);
    }

    public int getAnswerCount() {
        return answers.size();
    }

    public ZoomQAAnswer getAnswerAt(int index) {
        return answers.get(index);
    }
}
