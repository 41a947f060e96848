/*
 * Gives a delegate two ways to answer the conference's password prompt: submit a password or
 * leave. Both return 3 when no conference instance exists, and an empty or null password returns 7
 * before that check.
 */
package us.zoom.sdk;

import us.zoom.androidlib.utils.StringUtil;
import us.zoom.internal.RTCConference;

final class PasswordHandlerImpl implements ZoomInstantSDKPasswordHandler {
    @Override
    public int inputSessionPassword(String password) {
        if (StringUtil.isEmptyOrNull(password)) {
            return 7;
        } else if (RTCConference.getInstance() == null) {
            return 3;
        } else {
            return RTCConference.getInstance().inputMeetingPassword(password);
        }
    }

    @Override
    public int leaveSessionIgnorePassword() {
        if (RTCConference.getInstance() == null) {
            return 3;
        } else {
            return RTCConference.getInstance().cancelInputPassword();
        }
    }
}
