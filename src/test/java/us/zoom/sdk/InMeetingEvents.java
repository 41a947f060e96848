package us.zoom.sdk;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records the calls a listener gets, each as "method [args]"; the last message in {@link #chat}. */
final class InMeetingEvents {
    final List<String> calls = new ArrayList<>();
    InMeetingChatMessage chat;
    Object[] lastArgs;

    <T> T listener(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.invoke(this, args);
            }
            lastArgs = args;
            if (args != null && args[0] instanceof InMeetingChatMessage) {
                chat = (InMeetingChatMessage) args[0];
            }
            calls.add(method.getName() + " " + (args == null ? "[]" : Arrays.deepToString(args)));
            return null;
        }));
    }

    /** The calls so far, then forgets them. */
    List<String> take() {
        List<String> taken = new ArrayList<>(calls);
        calls.clear();
        return taken;
    }
}
