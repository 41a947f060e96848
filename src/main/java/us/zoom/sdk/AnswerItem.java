/*
 * Wraps one Q&A answer object and exposes its fields through IAnswerItem. Each getter returns a
 * fixed default when no answer is held: an empty string, 0, null or false. The question and answer
 * IDs are copied at construction, so they stay readable after release() drops the wrapped answer.
 * The sender name and the sender-is-me check also ask the conference's Q&A component, which they
 * reach through the ConfMgr singleton.
 */
package us.zoom.sdk;

import android.text.TextUtils;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.qa.ZoomQAAnswer;
import com.belrozo.videobox.confapp.qa.ZoomQAComponent;

public class AnswerItem implements IAnswerItem {
    private ZoomQAAnswer answer = null;
    /**
     * Copied once in the constructor and never updated, so this keeps the ID after release() sets
     * answer to null.
     */
    private String cacheQuestionId;
    private String cacheAnswerId;

    public AnswerItem() {
    }

    /**
     * With a null answer both cached IDs stay null and every getter returns its default.
     */
    protected AnswerItem(ZoomQAAnswer answer) {
        this.answer = answer;
        if(answer != null) {
            cacheQuestionId = answer.getQuestionID();
            cacheAnswerId = answer.getItemID();
        }
    }

    /**
     * Returns answer id.
     */
    @Override
    public String getAnswerID() {
        if (answer == null) {
            // Returns an empty string rather than null, while getQuestionID returns null in the
            // same case.
            return "";
        }
        return answer.getItemID();
    }

    /**
     * Returns answer state.
     */
    @Override
    public int getState() {
        if (answer == null) {
            return 0;
        }
        return answer.getState();
    }

    /**
     * Returns time stamp.
     */
    @Override
    public long getTimeStamp() {
        if (answer == null) {
            return 0;
        }
        return answer.getTimeStamp();
    }

    /**
     * Returns answer text.
     *
     * @return {@code null} if failed.
     */
    @Override
    public String getText() {
        if (answer == null) {
            return null;
        }
        return answer.getText();
    }

    /**
     * Returns sender name.
     *
     * @return {@code null} if failed.
     */
    @Override
    public String getSenderName() {
        if (answer == null) {
            return null;
        }

        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if (qaComponent == null) {
            return null;
        }

        // An empty or null sender JID ends the lookup before the component is asked about it.
        String senderJID = answer.getSenderJID();
        if (TextUtils.isEmpty(senderJID)) {
            return null;
        }

        // For the local user the conference's own screen name is preferred; if ConfMgr or
        // getMyself() yields null, control falls through to the JID lookup below.
        if (qaComponent.isJIDMyself(senderJID)) {
            ConfMgr confMgr = ConfMgr.getInstance();
            if (confMgr != null) {
                CmmUser userObj = confMgr.getMyself();
                if (userObj != null) {
                    return userObj.getScreenName();
                }
            }
        }

        return qaComponent.getUserNameByJID(senderJID);
    }

    /**
     * Returns the question id of the answer's related question.
     *
     * @return {@code null} if failed.
     */
    @Override
    public String getQuestionID() {
        if (answer == null) {
            return null;
        }
        return answer.getQuestionID();
    }

    /**
     * Check the answer is private.
     */
    @Override
    public boolean isPrivate() {
        if (answer == null) {
            return false;
        }
        return answer.isPrivate();
    }

    /**
     * Check if it is a live answer.
     */
    @Override
    public boolean isLiveAnswer() {
        if (answer == null) {
            return false;
        }
        return answer.isLiveAnswer();
    }

    /**
     * Check if the answer owner is myself.
     */
    @Override
    public boolean isSenderMyself() {
        if (answer == null) {
            return false;
        }

        // Returns false when no Q&A component is available, even though an answer is held.
        ZoomQAComponent qaComponent = ConfMgr.getInstance().getQAComponent();
        if (qaComponent == null) {
            return false;
        }

        String senderJID = answer.getSenderJID();
        if (TextUtils.isEmpty(senderJID)) {
            return false;
        }

        return qaComponent.isJIDMyself(senderJID);
    }

    /**
     * Once this runs, every getter returns its default, and only getCacheQuestionId and
     * getCacheAnswerId still report the original IDs.
     */
    void release() {
        answer = null;
    }

    String getCacheQuestionId() {
        return cacheQuestionId;
    }


    String getCacheAnswerId() {
        return cacheAnswerId;
    }


}
