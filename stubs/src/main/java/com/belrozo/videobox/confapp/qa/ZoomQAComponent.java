// Stand-in for the meeting engine's Q&A component: the meeting's questions and answers, the Q&A
// settings, who is who by JID, and the Q&A service's answers (acknowledgements arrive on the main
// thread, after the call that sent them).
package com.belrozo.videobox.confapp.qa;

import android.os.Handler;
import android.os.Looper;

import com.belrozo.videobox.confapp.SdkConfUIBridge;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.Map;

public class ZoomQAComponent {
    public static final int STATE_SENDING = 1;
    public static final int STATE_SENT = 2;
    public static final int STATE_SEND_FAILED = 3;

    public static final int EVT_CONNECT_STARTED = 0;
    public static final int EVT_CONNECTED = 1;
    public static final int EVT_ALLOW_ANONYMOUS = 2;
    public static final int EVT_ALLOW_VIEW_ALL = 3;
    public static final int EVT_ALLOW_VOTEUP = 4;
    public static final int EVT_ALLOW_COMMENT = 5;
    public static final int EVT_ADD_QUESTION = 6;
    public static final int EVT_ADD_ANSWER = 7;
    public static final int EVT_RECEIVE_QUESTION = 8;
    public static final int EVT_RECEIVE_ANSWER = 9;
    public static final int EVT_DISMISSED = 10;
    public static final int EVT_REOPENED = 11;
    public static final int EVT_LIVING_REPLY = 12;
    public static final int EVT_END_LIVING = 13;
    public static final int EVT_UPVOTE = 14;
    public static final int EVT_REVOKE_UPVOTE = 15;
    public static final int EVT_DELETE_QUESTIONS = 16;
    public static final int EVT_DELETE_ANSWERS = 17;

    public interface Listener {
        /** {@code ids} holds one id, or the deleted ids for the delete events. */
        void onQAEvent(int event, List<String> ids, boolean flag);
    }

    private final Map<String, ZoomQAQuestion> questions = new LinkedHashMap<>();
    private final Map<String, ZoomQAAnswer> answers = new HashMap<>();
    private final Map<String, String> names = new HashMap<>();
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String myJid;
    private boolean enabled;
    private boolean connected;
    private boolean allowAnonymous = true;
    private boolean allowViewAll = true;
    private boolean allowVoteup = true;
    private boolean allowComment = true;
    private int nextId = 1;

    /** The Q&A of the meeting that I am in. */
    public ZoomQAComponent(long myNodeId, String myName) {
        myJid = jidOf(myNodeId);
        names.put(myJid, myName);
    }

    /** The address of a participant on the Q&A service. */
    public static String jidOf(long nodeId) {
        return nodeId + "@conf.qa";
    }

    public void addListener(Listener l) {
        listeners.addIfAbsent(l);
    }

    public void removeListener(Listener l) {
        listeners.remove(l);
    }

    public String getMyJID() {
        return myJid;
    }

    public boolean isJIDMyself(String jid) {
        return jid != null && jid.equals(myJid);
    }

    public String getUserNameByJID(String jid) {
        return names.get(jid);
    }

    public boolean isQAEnabled() {
        return enabled;
    }

    public boolean isAllowAskQuestionAnonymously() {
        return allowAnonymous;
    }

    public boolean isAllowAttendeeViewAllQuestion() {
        return allowViewAll;
    }

    public boolean isAllowAttendeeUpvoteQuestion() {
        return allowVoteup;
    }

    public boolean isAllowAttendeeAnswerQuestion() {
        return allowComment;
    }

    public boolean setAllowAskQuestionAnonymously(boolean allow) {
        allowAnonymous = allow;
        fire(EVT_ALLOW_ANONYMOUS, null, allow);
        return true;
    }

    public boolean setAllowAttendeeViewAllQuestion(boolean allow) {
        allowViewAll = allow;
        fire(EVT_ALLOW_VIEW_ALL, null, allow);
        return true;
    }

    public boolean setAllowAttendeeUpvoteQuestion(boolean allow) {
        allowVoteup = allow;
        fire(EVT_ALLOW_VOTEUP, null, allow);
        return true;
    }

    public boolean setAllowAttendeeAnswerQuestion(boolean allow) {
        allowComment = allow;
        fire(EVT_ALLOW_COMMENT, null, allow);
        return true;
    }

    public List<String> getQuestionIDs() {
        return new ArrayList<>(questions.keySet());
    }

    public ZoomQAQuestion getQuestionByID(String id) {
        return id == null ? null : questions.get(id);
    }

    public ZoomQAAnswer getAnswerByID(String id) {
        return id == null ? null : answers.get(id);
    }

    /** Sends a question; the service's acknowledgement comes later. Returns its id, null if not sent. */
    public String addQuestion(String text, boolean anonymous) {
        if (!connected || text == null || text.isEmpty() || (anonymous && !allowAnonymous)) {
            return null;
        }
        final ZoomQAQuestion q = new ZoomQAQuestion("q" + nextId++, myJid, text, anonymous, STATE_SENDING, myJid);
        questions.put(q.getItemID(), q);
        handler.post(() -> {
            q.state = connected ? STATE_SENT : STATE_SEND_FAILED;
            fire(EVT_ADD_QUESTION, q.getItemID(), connected);
        });
        return q.getItemID();
    }

    /** Answers or comments on a question; acknowledged later. An answer marks the question answered. */
    public String answerQuestion(String questionId, String text, boolean isPrivate, boolean asAnswer) {
        final ZoomQAQuestion q = getQuestionByID(questionId);
        if (!connected || q == null || text == null || text.isEmpty()) {
            return null;
        }
        final ZoomQAAnswer a = new ZoomQAAnswer("a" + nextId++, questionId, myJid, text, isPrivate, false, STATE_SENDING);
        addAnswer(q, a, asAnswer);
        handler.post(() -> {
            a.state = connected ? STATE_SENT : STATE_SEND_FAILED;
            fire(EVT_ADD_ANSWER, a.getItemID(), connected);
        });
        return a.getItemID();
    }

    public boolean dismissQuestion(String questionId) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (!connected || q == null || q.dismissed) {
            return false;
        }
        q.dismissed = true;
        fire(EVT_DISMISSED, questionId, true);
        return true;
    }

    public boolean reopenQuestion(String questionId) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (!connected || q == null || !q.dismissed) {
            return false;
        }
        q.dismissed = false;
        fire(EVT_REOPENED, questionId, true);
        return true;
    }

    public boolean upvoteQuestion(String questionId, boolean upvote) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (!connected || q == null) {
            return false;
        }
        boolean changed = upvote ? q.upvoters.add(myJid) : q.upvoters.remove(myJid);
        fire(upvote ? EVT_UPVOTE : EVT_REVOKE_UPVOTE, questionId, changed);
        return changed;
    }

    public boolean startLiving(String questionId) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (!connected || q == null || q.liveAnswering.contains(myJid)) {
            return false;
        }
        q.liveAnswering.add(myJid);
        fire(EVT_LIVING_REPLY, questionId, true);
        return true;
    }

    public boolean endLiving(String questionId) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (!connected || q == null || !q.liveAnswering.remove(myJid)) {
            return false;
        }
        ZoomQAAnswer a = new ZoomQAAnswer("a" + nextId++, questionId, myJid, "", false, true, STATE_SENT);
        addAnswer(q, a, true);
        fire(EVT_END_LIVING, questionId, true);
        return true;
    }

    public boolean deleteQuestion(String questionId) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (!connected || q == null) {
            return false;
        }
        questions.remove(questionId);
        List<String> gone = new ArrayList<>();
        for (ZoomQAAnswer a : q.answers) {
            answers.remove(a.getItemID());
            gone.add(a.getItemID());
        }
        if (!gone.isEmpty()) {
            fireList(EVT_DELETE_ANSWERS, gone);
        }
        fireList(EVT_DELETE_QUESTIONS, Arrays.asList(questionId));
        return true;
    }

    public boolean deleteAnswer(String answerId) {
        ZoomQAAnswer a = getAnswerByID(answerId);
        if (!connected || a == null) {
            return false;
        }
        answers.remove(answerId);
        questions.get(a.getQuestionID()).answers.remove(a);
        fireList(EVT_DELETE_ANSWERS, Arrays.asList(answerId));
        return true;
    }

    // ---- the Q&A service and the far end ----

    public void setEnabled(boolean on) {
        enabled = on;
        if (on) {
            fire(EVT_CONNECT_STARTED, null, true);
        }
        connected = on;
        fire(EVT_CONNECTED, null, on);
    }

    public String receiveQuestion(long nodeId, String name, String text, boolean anonymous) {
        String jid = jidOf(nodeId);
        names.put(jid, name);
        ZoomQAQuestion q = new ZoomQAQuestion("q" + nextId++, jid, text, anonymous, STATE_SENT, myJid);
        questions.put(q.getItemID(), q);
        fire(EVT_RECEIVE_QUESTION, q.getItemID(), true);
        return q.getItemID();
    }

    public String receiveAnswer(String questionId, long nodeId, String name, String text, boolean isPrivate) {
        ZoomQAQuestion q = getQuestionByID(questionId);
        if (q == null) {
            return null;
        }
        String jid = jidOf(nodeId);
        names.put(jid, name);
        ZoomQAAnswer a = new ZoomQAAnswer("a" + nextId++, questionId, jid, text, isPrivate, false, STATE_SENT);
        addAnswer(q, a, true);
        fire(EVT_RECEIVE_ANSWER, a.getItemID(), true);
        return a.getItemID();
    }

    private void addAnswer(ZoomQAQuestion q, ZoomQAAnswer a, boolean isAnswer) {
        q.answers.add(a);
        answers.put(a.getItemID(), a);
        q.answered |= isAnswer;
    }

    private void fire(int event, String id, boolean flag) {
        fireList(event, id == null ? null : Arrays.asList(id), flag);
    }

    private void fireList(int event, List<String> ids) {
        fireList(event, ids, true);
    }

    private void fireList(int event, List<String> ids, boolean flag) {
        if (event == EVT_DELETE_QUESTIONS) {
            SdkConfUIBridge.getInstance().onUserDeleteQuestions(ids);
        } else if (event == EVT_DELETE_ANSWERS) {
            SdkConfUIBridge.getInstance().onUserDeleteAnswers(ids);
        }
        for (Listener l : listeners) {
            l.onQAEvent(event, ids, flag);
        }
    }
}
