/*
 * Wraps one native Q&A question for SDK callers and reads each field straight from it on every
 * call, so values follow the live question rather than a snapshot. Sender and live-answerer names
 * are resolved from JIDs through the QA component, which is fetched from ConfMgr again on each
 * call, so a missing component gives the default result. Answers come from the in-meeting QA
 * controller when it has them, or are rebuilt from the question's own answers.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;
import com.belrozo.videobox.confapp.qa.ZoomQAQuestion;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.utils.ZmStringUtils;

/**
 * Read-only wrapper over a ZoomQAQuestion. Every getter tolerates a null question, which happens
 * with the no-arg constructor or after release, and then returns null, 0 or false instead of
 * throwing.
 */
public class QAItemInfo implements IQAItemInfo {
    /**
     * The only state: set by the protected constructor and cleared by release, after which every
     * getter falls back to its default.
     */
    private ZoomQAQuestion question;

    /**
     * Leaves question null, so an instance built this way answers every getter with null, 0 or
     * false.
     */
    public QAItemInfo() {

    }

    /**
     * The given question is stored as is; a null argument behaves like the no-arg constructor.
     */
    protected QAItemInfo(ZoomQAQuestion question) {
        this.question = question;
    }

    @Override
    public String getQuestionID() {
        if (question == null) {
            return null;
        }
        return question.getItemID();
    }

    @Override
    public int getState() {
        if (question == null) {
            return 0;
        }
        return question.getState();
    }

    @Override
    public long getTimeStamp() {
        if (question == null) {
            return 0;
        }
        return question.getTimeStamp();
    }

    @Override
    public String getText() {
        if (question == null) {
            return null;
        }
        return question.getText();
    }

    @Override
    public String getSenderName() {
        if (question == null) {
            return null;
        }

        ZoomQAComponent qAComponent = ConfMgr.getInstance().getQAComponent();

        if (qAComponent == null) {
            return null;
        }

        // A null or empty sender JID ends the lookup with null before any name resolution is
        // tried.
        String senderJID = question.getSenderJID();
        if (TextUtils.isEmpty(senderJID)) {
            return null;
        }
        
        // For my own question, my CmmUser screen name is used. If ConfMgr or myself is
        // unavailable, the JID lookup below is used instead.
        if (qAComponent.isJIDMyself(senderJID)) {
            ConfMgr confMgr = ConfMgr.getInstance();
            if (confMgr != null) {
                CmmUser me = confMgr.getMyself();
                if (me != null) {
                    return me.getScreenName();
                }
            }
        }

        // Used for other people's questions, and for my own when ConfMgr or my CmmUser is
        // unavailable; the QA component maps the JID to a display name.
        return qAComponent.getUserNameByJID(senderJID);
    }

    @Override
    public boolean isAnonymous() {
        if (question == null) {
            return false;
        }

        return question.isAnonymous();
    }

    public boolean isMarkedAsRead() {
        if (question == null) {
            return false;
        }

        return question.isMarkedAsReaded();
    }

    
    
    @Override
    public boolean isMarkedAsAnswered() {
        if (question == null) {
            return false;
        }
        
        return question.isMarkedAsAnswered();
    }
    
    
    @Override
    public boolean isMarkedAsDismissed() {
        if (question == null) {
            return false;
        }

        return question.isMarkedAsDismissed();
    }
    
    @Override
    public int getUpvoteNum() {
        if (question == null) {
            return 0;
        }

        return question.getUpvoteNum();
    }
    
    @Override
    public boolean hasLiveAnswers() {
        if (question == null) {
            return false;
        }

        return question.hasLiveAnswers();
    }

    
    @Override
    public boolean hasTextAnswers() {
        if (question == null) {
            return false;
        }
        
        
        return question.hasTextAnswers();
    }
    
    @Override
    public boolean isMySelfUpvoted() {
        if (question == null) {
            return false;
        }
        return question.isMySelfUpvoted();
    }
    
    @Override
    public boolean amILiveAnswering() {
        if (question == null) {
            return false;
        }
        return question.amILiveAnswering();
    }
    
    @Override
    public List<IAnswerItem> getAnswerList() {
        if (question == null) {
            return null;
        }
        
        
        int answerCount = question.getAnswerCount();
        // Zero answers gives null, not an empty list, so callers must check for null.
        if (answerCount == 0) {
            return null;
        }
        
        // The cast to the implementation class gives access to getAnswersByQuestionId, which is
        // keyed by the question's item ID.
        InMeetingQAControllerImpl qaController = (InMeetingQAControllerImpl)ZoomSDK.getInstance().getInMeetingService().getInMeetingQAController();
        // The controller's list is used when it has one. Only when it returns null is a fresh list
        // built from the question's own answers.
        List<IAnswerItem> answerList =  qaController.getAnswersByQuestionId(question.getItemID());
        if (answerList == null) { 
            answerList = new ArrayList<IAnswerItem>(answerCount);
            // Builds one AnswerItem per index; for an answer count of 3 it wraps the answers at 0,
            // 1 and 2 in that order.
            for (int i = 0; i < answerCount; i++) {
                ZoomQAAnswer answer = question.getAnswerAt(i);
                answerList.add(new AnswerItem(answer));
            }
        }
        answerList.size();
        return answerList;
    }

    @Override
    public boolean isSenderMyself() {
        if (question == null) {
            return false;
        }

        ZoomQAComponent qAComponent = ConfMgr.getInstance().getQAComponent();

        if (qAComponent == null) {
            return false;
        }

        // Same JID test as getSenderName: a null or empty JID means the sender is not treated as
        // me.
        String senderJID = question.getSenderJID();
        
        if (TextUtils.isEmpty(senderJID)) {
            return false;
        }

        return qAComponent.isJIDMyself(senderJID);
    }

    @Override
    public String getLiveAnswerName() {
        if (question == null) {
            return null;
        }

        ZoomQAComponent qAComponent = ConfMgr.getInstance().getQAComponent();

        if (qAComponent == null) {
            return null;
        }
        StringBuffer results = new StringBuffer();
        if (question.amILiveAnswering()) {
            results.append(qAComponent.getUserNameByJID(qAComponent.getMyJID()));
        }
        if (question.getLiveAnsweringCount() > 0) {
            int count = question.getLiveAnsweringCount();
            for (int i = 0; i <count; i++) {
                String jid = question.getLiveAnsweringJIDAt(i);
                if (qAComponent.isJIDMyself(jid)) {
                    continue;
                }
                String name = qAComponent.getUserNameByJID(jid);
                if (!ZmStringUtils.isEmptyOrNull(name)) {
                    if (results.length() > 0) {
                        results.append(",");
                    }
                    results.append(name);
                }
            }
        }
        
        // Returns an empty string, not null, when nobody is live answering but the question and
        // component exist.
        return results.toString();
    }

    @Override
    public boolean isLiveAnswering() {
        if (question == null) {
            return false;
        }

        ZoomQAComponent qAComponent = ConfMgr.getInstance().getQAComponent();
        
        if (qAComponent == null) {
            return false;
        }
        
        // Needs a QA component to exist even though the answer comes only from the question;
        // without one it returns false.
        if (question.getLiveAnsweringCount() > 0 || question.amILiveAnswering()) {
            return true;
        }
        
        return false;
    }
    
    /**
     * After release, every getter returns its default.
     */
    void release() {
        question = null;
    }

}
