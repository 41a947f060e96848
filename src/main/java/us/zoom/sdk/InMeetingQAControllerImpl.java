/*
 * Gives SDK access to the current meeting's Q&A component: reads and changes the Q&A settings,
 * lists questions by filter, and caches one wrapper per question and per answer id so that
 * repeated lookups return the same object. Every entry point goes through component(). When
 * component() sees a different component than last time, it releases all cached wrappers and
 * registers this controller as the new component's listener. Events from the component first
 * release wrappers of deleted items, then go to the registered InMeetingQAListener objects.
 * Management calls need the host or a co-host.
 */
package us.zoom.sdk;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import us.zoom.androidlib.util.IListener;
import us.zoom.androidlib.util.ListenerList;

/**
 * Hands out one QAItemInfo per question and one AnswerItem per answer, and releases them when the
 * engine deletes their question or answer.
 */
class InMeetingQAControllerImpl implements InMeetingQAController, ZoomQAComponent.Listener {
    /**
     * Filters for list(); any value not named here takes every question.
     */
    private static final int LIST_ALL = 0;
    private static final int LIST_MINE = 1;
    private static final int LIST_OPEN = 2;
    private static final int LIST_DISMISSED = 3;
    private static final int LIST_ANSWERED = 4;

    private final ListenerList listeners = new ListenerList();
    /**
     * Keyed by question id; an entry lives until the engine deletes that question or the component
     * changes.
     */
    private final Map<String, QAItemInfo> questions = new HashMap<>();
    /**
     * Keyed by answer id; entries are also dropped when their question is deleted.
     */
    private final Map<String, AnswerItem> answers = new HashMap<>();
    /**
     * The component this controller listens to; null until component() first gets one from the
     * manager.
     */
    private ZoomQAComponent registeredWith;

    private ZoomQAComponent component() {
        ZoomQAComponent component = ConfMgr.getInstance().getQAComponent();
        // A null component leaves the cache and registration untouched and is returned to the
        // caller as null.
        if (component != null && component != registeredWith) {
            // Another meeting: the items handed out for the last one are released.
            for (QAItemInfo info : questions.values()) {
                info.release();
            }
            for (AnswerItem item : answers.values()) {
                item.release();
            }
            // Cleared only after every wrapper has been released, so no released object stays
            // reachable from the maps.
            questions.clear();
            answers.clear();
            component.addListener(this);
            registeredWith = component;
        }
        return component;
    }

    @Override
    public void addQAListener(InMeetingQAListener listener) {
        // Makes sure this controller is registered with the current component before the new
        // listener waits for events.
        component();
        listeners.add(listener);
    }

    @Override
    public void removeQAListener(InMeetingQAListener listener) {
        listeners.remove(listener);
    }

    @Override
    public boolean isQAEnabled() {
        ZoomQAComponent component = component();
        // component() runs before the in-meeting check, so even a call that returns false can
        // reset the cache.
        return MeetingRoles.isInMeeting() && component != null && component.isQAEnabled();
    }

    private List<IQAItemInfo> list(int which) {
        List<IQAItemInfo> result = new ArrayList<>();
        // Q&A off gives an empty list, not null; past this check isQAEnabled has just seen a
        // non-null component.
        if (!isQAEnabled()) {
            return result;
        }
        ZoomQAComponent component = component();
        // While attendees may not view all questions, an attendee sees only their own.
        boolean mineOnly = !MeetingStateHelper.isHostOrCoHost() && !component.isAllowAttendeeViewAllQuestion();
        for (String id : component.getQuestionIDs()) {
            ZoomQAQuestion question = component.getQuestionByID(id);
            boolean take;
            switch (which) {
                case LIST_MINE:
                    take = component.isJIDMyself(question.getSenderJID());
                    break;
                // Open and answered both exclude dismissed questions, while dismissed takes them
                // whether answered or not; e.g. a question both answered and dismissed counts only
                // as dismissed.
                case LIST_OPEN:
                    take = !question.isMarkedAsDismissed() && !question.isMarkedAsAnswered();
                    break;
                case LIST_DISMISSED:
                    take = question.isMarkedAsDismissed();
                    break;
                case LIST_ANSWERED:
                    take = !question.isMarkedAsDismissed() && question.isMarkedAsAnswered();
                    break;
                default:
                    take = true;
            }
            // The role filter applies on top of the chosen filter, so an attendee's open list
            // holds only their own open questions. Each hit goes through getQuestion and so
            // returns the cached wrapper.
            if (take && (!mineOnly || component.isJIDMyself(question.getSenderJID()))) {
                result.add(getQuestion(id));
            }
        }
        return result;
    }

    @Override
    public int getOpenQuestionCount() {
        // Every count builds the full list, which creates wrappers for matching questions as a
        // side effect.
        return list(LIST_OPEN).size();
    }

    @Override
    public List<IQAItemInfo> getAllQuestionList() {
        return list(LIST_ALL);
    }

    @Override
    public int getAllQuestionCount() {
        return list(LIST_ALL).size();
    }

    @Override
    public List<IQAItemInfo> getMyQuestionList() {
        return list(LIST_MINE);
    }

    @Override
    public int getMyQuestionCount() {
        return list(LIST_MINE).size();
    }

    @Override
    public List<IQAItemInfo> getOpenQuestionList() {
        return list(LIST_OPEN);
    }

    @Override
    public int getDismissedQuestionCount() {
        return list(LIST_DISMISSED).size();
    }

    @Override
    public int getAnsweredQuestionCount() {
        return list(LIST_ANSWERED).size();
    }

    @Override
    public List<IQAItemInfo> getDismissedQuestionList() {
        return list(LIST_DISMISSED);
    }

    @Override
    public List<IQAItemInfo> getAnsweredQuestionList() {
        return list(LIST_ANSWERED);
    }

    /** Settings and answering belong to the host and co-hosts. */
    private boolean canManage() {
        return isQAEnabled() && MeetingStateHelper.isHostOrCoHost();
    }

    @Override
    public boolean isAskQuestionAnonymouslyEnabled() {
        return isQAEnabled() && component().isAllowAskQuestionAnonymously();
    }

    @Override
    public boolean enableAnonymousQuestion(boolean enable) {
        // canManage is checked first, so the component's setter runs only for a host or co-host
        // with Q&A on; the other enable methods follow the same pattern.
        return canManage() && component().setAllowAskQuestionAnonymously(enable);
    }

    @Override
    public boolean isAttendeeCanViewAllQuestions() {
        return isQAEnabled() && component().isAllowAttendeeViewAllQuestion();
    }

    @Override
    public boolean enableAttendeeViewAllQuestion(boolean enable) {
        return canManage() && component().setAllowAttendeeViewAllQuestion(enable);
    }

    @Override
    public boolean isQAVoteupEnabled() {
        return isQAEnabled() && component().isAllowAttendeeUpvoteQuestion();
    }

    @Override
    public boolean enableQAVoteup(boolean enable) {
        return canManage() && component().setAllowAttendeeUpvoteQuestion(enable);
    }

    @Override
    public boolean isQACommentEnabled() {
        return isQAEnabled() && component().isAllowAttendeeAnswerQuestion();
    }

    @Override
    public boolean enableQAComment(boolean enable) {
        return canManage() && component().setAllowAttendeeAnswerQuestion(enable);
    }

    @Override
    public boolean addQuestion(String content, boolean anonymous) {
        // Success means the component returned a non-null object for the new question.
        return isQAEnabled() && component().addQuestion(content, anonymous) != null;
    }

    @Override
    public boolean answerQuestionPrivate(String question_id, String content) {
        // The private and public answers differ only in the third argument; commentQuestion makes
        // the same call with false in both flags.
        return canManage() && component().answerQuestion(question_id, content, true, true) != null;
    }

    @Override
    public boolean answerQuestionPublic(String question_id, String content) {
        return canManage() && component().answerQuestion(question_id, content, false, true) != null;
    }

    @Override
    public boolean dismissQuestion(String question_id) {
        return canManage() && component().dismissQuestion(question_id);
    }

    @Override
    public boolean reopenQuestion(String question_id) {
        return canManage() && component().reopenQuestion(question_id);
    }

    @Override
    public boolean commentQuestion(String question_id, String comment) {
        // A host or co-host may always comment; anyone else only while attendee comments are
        // allowed. Both checks include isQAEnabled.
        if (!canManage() && !isQACommentEnabled()) {
            return false;
        }
        return component().answerQuestion(question_id, comment, false, false) != null;
    }

    @Override
    public boolean voteupQuestion(String question_id, boolean upvote) {
        // Same rule as commenting: hosts always, others only while attendee upvotes are allowed.
        if (!canManage() && !isQAVoteupEnabled()) {
            return false;
        }
        return component().upvoteQuestion(question_id, upvote);
    }

    @Override
    public boolean startLiving(String question_id) {
        return canManage() && component().startLiving(question_id);
    }

    @Override
    public boolean endLiving(String question_id) {
        return canManage() && component().endLiving(question_id);
    }

    @Override
    public IQAItemInfo getQuestion(String question_id) {
        ZoomQAComponent component = component();
        ZoomQAQuestion question = component == null ? null : component.getQuestionByID(question_id);
        if (question == null) {
            return null;
        }
        // Created on first request and reused afterwards, so every caller asking for one id shares
        // a single object until it is released.
        QAItemInfo info = questions.get(question_id);
        if (info == null) {
            info = new QAItemInfo(question);
            questions.put(question_id, info);
        }
        return info;
    }

    @Override
    public IAnswerItem getAnswer(String answer_id) {
        ZoomQAComponent component = component();
        ZoomQAAnswer answer = component == null ? null : component.getAnswerByID(answer_id);
        // The engine is asked first, so an id it no longer knows gives null even if a wrapper for
        // it is still cached.
        if (answer == null) {
            return null;
        }
        AnswerItem item = answers.get(answer_id);
        if (item == null) {
            item = new AnswerItem(answer);
            answers.put(answer_id, item);
        }
        return item;
    }

    /** The answers of a question, {@code null} if the engine has no such question. */
    List<IAnswerItem> getAnswersByQuestionId(String questionId) {
        ZoomQAComponent component = component();
        ZoomQAQuestion question = component == null ? null : component.getQuestionByID(questionId);
        if (question == null) {
            return null;
        }
        List<IAnswerItem> list = new ArrayList<>();
        // Answers go through getAnswer, so the wrappers in this list are the same cached objects
        // getAnswer hands out.
        for (int i = 0; i < question.getAnswerCount(); i++) {
            list.add(getAnswer(question.getAnswerAt(i).getItemID()));
        }
        return list;
    }

    @Override
    public boolean deleteQuestion(String question_id) {
        return canManage() && component().deleteQuestion(question_id);
    }

    @Override
    public boolean deleteAnswer(String answer_id) {
        return canManage() && component().deleteAnswer(answer_id);
    }

    private void released(int event, List<String> ids) {
        for (String id : ids) {
            // For EVT_DELETE_ANSWERS the ids are answer ids; the only other caller passes
            // EVT_DELETE_QUESTIONS, whose ids are question ids.
            if (event == ZoomQAComponent.EVT_DELETE_ANSWERS) {
                AnswerItem item = answers.remove(id);
                if (item != null) {
                    item.release();
                }
                continue;
            }
            QAItemInfo info = questions.remove(id);
            if (info != null) {
                info.release();
            }
            // Answers are linked to their question only by the question id each one cached, so
            // deleting a question also releases and removes its cached answers.
            for (Iterator<AnswerItem> it = answers.values().iterator(); it.hasNext(); ) {
                AnswerItem item = it.next();
                if (id.equals(item.getCacheQuestionId())) {
                    item.release();
                    it.remove();
                }
            }
        }
    }

    @Override
    public void onQAEvent(int event, List<String> ids, boolean flag) {
        // Wrappers are released before listeners are told, so a listener calling getQuestion for a
        // deleted id gets a fresh lookup, not a released wrapper.
        if (event == ZoomQAComponent.EVT_DELETE_ANSWERS || event == ZoomQAComponent.EVT_DELETE_QUESTIONS) {
            released(event, ids);
        }
        // Most events name a single item and listeners receive the first id, or null for an empty
        // or null list; the delete events pass the whole list.
        String id = ids == null || ids.isEmpty() ? null : ids.get(0);
        for (IListener il : listeners.getAll()) {
            InMeetingQAListener l = (InMeetingQAListener) il;
            switch (event) {
                case ZoomQAComponent.EVT_CONNECT_STARTED:
                    l.onQAConnectStarted();
                    break;
                case ZoomQAComponent.EVT_CONNECTED:
                    l.onQAConnected(flag);
                    break;
                case ZoomQAComponent.EVT_ALLOW_ANONYMOUS:
                    l.onAllowAskQuestionAnonymousStatus(flag);
                    break;
                case ZoomQAComponent.EVT_ALLOW_VIEW_ALL:
                    l.onAllowAttendeeViewAllQuestionStatus(flag);
                    break;
                case ZoomQAComponent.EVT_ALLOW_VOTEUP:
                    l.onAllowAttendeeVoteupQuestionStatus(flag);
                    break;
                case ZoomQAComponent.EVT_ALLOW_COMMENT:
                    l.onAllowAttendeeCommentQuestionStatus(flag);
                    break;
                case ZoomQAComponent.EVT_ADD_QUESTION:
                    // flag is forwarded unchanged; what it means depends on the event.
                    l.onAddQuestion(id, flag);
                    break;
                case ZoomQAComponent.EVT_ADD_ANSWER:
                    l.onAddAnswer(id, flag);
                    break;
                case ZoomQAComponent.EVT_RECEIVE_QUESTION:
                    l.onReceiveQuestion(id);
                    break;
                case ZoomQAComponent.EVT_RECEIVE_ANSWER:
                    l.onReceiveAnswer(id);
                    break;
                case ZoomQAComponent.EVT_DISMISSED:
                    l.onQuestionMarkedAsDismissed(id);
                    break;
                case ZoomQAComponent.EVT_REOPENED:
                    l.onReopenQuestion(id);
                    break;
                case ZoomQAComponent.EVT_LIVING_REPLY:
                    l.onUserLivingReply(id);
                    break;
                case ZoomQAComponent.EVT_END_LIVING:
                    l.onUserEndLiving(id);
                    break;
                case ZoomQAComponent.EVT_UPVOTE:
                    l.onUpvoteQuestion(id, flag);
                    break;
                case ZoomQAComponent.EVT_REVOKE_UPVOTE:
                    l.onRevokeUpvoteQuestion(id, flag);
                    break;
                case ZoomQAComponent.EVT_DELETE_QUESTIONS:
                    l.onDeleteQuestion(ids);
                    break;
                case ZoomQAComponent.EVT_DELETE_ANSWERS:
                    l.onDeleteAnswer(ids);
                    break;
                default:
                    break;
            }
        }
    }
}
