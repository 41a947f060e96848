// Stand-in for the engine's bridge of conference UI events to the SDK: its listeners hear what ConfUI hears.
package com.belrozo.videobox.confapp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SdkConfUIBridge {
    private static final SdkConfUIBridge instance = new SdkConfUIBridge();
    private final CopyOnWriteArrayList<ISDKConfUIListener> listeners = new CopyOnWriteArrayList<>();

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

    public void addListener(ISDKConfUIListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ISDKConfUIListener listener) {
        listeners.remove(listener);
    }

    void onConfStatusChanged2(int status, long arg) {
        listeners.forEach(l -> l.onConfStatusChanged2(status, arg));
    }

    void onUserStatusChanged(int status, long userId, int extendInfo) {
        listeners.forEach(l -> l.onUserStatusChanged(status, userId, extendInfo));
    }

    void onUserEvents(int event, List<Long> userIds) {
        listeners.forEach(l -> l.onUserEvents(event, userIds));
    }

    void onChatMessageReceived(String msgId, long senderId, long receiverId, String content, long time, int chatType) {
        listeners.forEach(l -> l.onChatMessageReceived(msgId, senderId, receiverId, content, time, chatType));
    }

    public void onUserDeleteQuestions(List<String> questionIds) {
        listeners.forEach(l -> l.onUserDeleteQuestions(questionIds));
    }

    public void onUserDeleteAnswers(List<String> answerIds) {
        listeners.forEach(l -> l.onUserDeleteAnswers(answerIds));
    }
}
