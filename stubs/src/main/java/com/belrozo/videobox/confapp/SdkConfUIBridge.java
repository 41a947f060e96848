// Stand-in for the engine's bridge of conference UI events to the SDK: its listeners hear what ConfUI hears.
package com.belrozo.videobox.confapp;

import java.util.ArrayList;
import java.util.List;

public class SdkConfUIBridge {
    private static final SdkConfUIBridge instance = new SdkConfUIBridge();
    private final List<ISDKConfUIListener> listeners = new ArrayList<>();

    public interface ISDKConfUIListener {
        boolean onConfStatusChanged2(int status, long arg);

        default boolean onUserStatusChanged(int status, long userId, int extendInfo) {
            return true;
        }

        default boolean onJoinConf_ConfirmUnreliableVanityURL() {
            return false;
        }

        default void onUserDeleteQuestions(List<String> questionIds) {
        }

        default void onUserDeleteAnswers(List<String> answerIds) {
        }

        default boolean onUserEvents(int event, java.util.List<Long> userIds) {
            return true;
        }

        default boolean onChatMessageReceived(String msgId, long senderId, long receiverId, String content, long time,
                                              int chatType) {
            return true;
        }
    }

    public static class SimpleSDKConfUIListener implements ISDKConfUIListener {
        @Override
        public boolean onConfStatusChanged2(int status, long arg) {
            return true;
        }
    }

    public static SdkConfUIBridge getInstance() {
        return instance;
    }

    public synchronized void addListener(ISDKConfUIListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(ISDKConfUIListener listener) {
        listeners.remove(listener);
    }

    /** A snapshot of the listeners, so a listener may add or remove listeners while it is told. */
    protected synchronized List<ISDKConfUIListener> getListeners() {
        return new ArrayList<>(listeners);
    }

    void onConfStatusChanged2(int status, long arg) {
        for (ISDKConfUIListener l : getListeners()) {
            l.onConfStatusChanged2(status, arg);
        }
    }

    void onUserStatusChanged(int status, long userId, int extendInfo) {
        for (ISDKConfUIListener l : getListeners()) {
            l.onUserStatusChanged(status, userId, extendInfo);
        }
    }

    void onUserEvents(int event, List<Long> userIds) {
        for (ISDKConfUIListener l : getListeners()) {
            l.onUserEvents(event, userIds);
        }
    }

    void onChatMessageReceived(String msgId, long senderId, long receiverId, String content, long time, int chatType) {
        for (ISDKConfUIListener l : getListeners()) {
            l.onChatMessageReceived(msgId, senderId, receiverId, content, time, chatType);
        }
    }

    public void onUserDeleteQuestions(List<String> questionIds) {
        for (ISDKConfUIListener l : getListeners()) {
            l.onUserDeleteQuestions(questionIds);
        }
    }

    public void onUserDeleteAnswers(List<String> answerIds) {
        for (ISDKConfUIListener l : getListeners()) {
            l.onUserDeleteAnswers(answerIds);
        }
    }
}
