// Stand-in for the far end: the other participants and the meeting service, and what reaches the
// library from outside it (the camera's frames). The example and tests make their moves here;
// the library's own code never calls it.
package com.belrozo.videobox;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.confapp.ConfUI;
import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.MeetingInfoProtos;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.PTUserProfile;
import com.belrozo.videobox.ptapp.SMSHelper;
import com.belrozo.videobox.ptapp.VerifyCertEvent;
import com.belrozo.videobox.util.ZMPolicyDataHelper;

import java.util.Arrays;
import java.util.List;

public final class FarEnd {
    private FarEnd() {
    }

    /** The service connects the meeting with me in it (the conference app starts if it has not). */
    public static void meetingConnects(long myNodeId, String myName) {
        Mainboard.getMainboard().startSDKConfApp();
        ConfMgr.getInstance().onConfConnected(myNodeId, myName);
    }

    /** The meeting ends: conference status 1 reaches the listeners. */
    public static void meetingEnds() {
        ConfMgr.getInstance().onConfEnded();
    }

    public static void userJoins(long nodeId, String name) {
        userJoins(nodeId, name, null);
    }

    /** A participant joins with the identity the app gave it (sessions), or by default its node id. */
    public static void userJoins(long nodeId, String name, String customIdentity) {
        CmmUser user = new CmmUser(nodeId, name);
        if (customIdentity != null) {
            user.setParticipantID(customIdentity);
        }
        ConfMgr.getInstance().onUserJoined(user);
    }

    /** A participant's camera frame (I420: Y, then U, then V) arrives. */
    public static void userSendsVideo(long nodeId, int width, int height, int rotation, byte[] i420) {
        NativeCore.remoteVideo(nodeId, width, height, rotation, i420);
    }

    /** A frame (I420) of what a participant shares arrives. */
    public static void userShares(long nodeId, int width, int height, byte[] i420) {
        NativeCore.remoteShare(nodeId, width, height, i420);
    }

    /** A participant talks: 16-bit PCM samples arrive, mixed with nobody else's. */
    public static void userTalks(long nodeId, byte[] pcm, int sampleRate) {
        NativeCore.remoteAudio(nodeId, pcm, sampleRate);
    }

    /** My camera captures a frame (I420) while no external video source replaces it. */
    public static void cameraCaptures(int width, int height, byte[] i420) {
        NativeCore.cameraFrame(width, height, i420);
    }

    // ---- the account, the SMS check, certificates, roles and sharing ----

    /** The service signs me in: my profile, the users I may schedule for, and account features. */
    public static void accountSignsIn(PTUserProfile profile,
                                      List<MeetingInfoProtos.AlterHost> altHosts,
                                      String... features) {
        PTApp.getInstance().setSignedIn(profile, altHosts, features);
    }

    /** The meeting being joined wants an SMS check, for phones of the given countries. */
    public static void meetingWantsSmsCheck(String countryCodeLabel,
                                            MeetingInfoProtos.CountryCode... countries) {
        MeetingInfoProtos.CountryCodes codes =
                new MeetingInfoProtos.CountryCodes(Arrays.asList(countries));
        SMSHelper.getInstance().setSupportCountries(codes);
        SMSHelper.getInstance().needRealNameAuth(codes, countryCodeLabel);
    }

    /** The code the service texted to the phone (null if none went there). */
    public static String smsCodeSentTo(String phone) {
        return SMSHelper.getInstance().getSentCode(phone);
    }

    /** The server shows a certificate the engine can't verify; the user is asked to confirm it. */
    public static VerifyCertEvent serverCertNeedsConfirming(String issuedTo, String issuedBy,
                                                                                      String serial, String fingerprint) {
        VerifyCertEvent event = new VerifyCertEvent(
                new VerifyCertEvent.CertItem(issuedTo, issuedBy, serial, fingerprint));
        PTApp.getInstance().addCertToVerify(event);
        return event;
    }

    /** What the user answered to the certificate: true trusted, false cancelled, null not yet. */
    public static Boolean certAnswer(VerifyCertEvent event) {
        return PTApp.getInstance().getCertAnswer(event);
    }

    /** The service sends the meeting's options. */
    public static void meetingOptions(boolean webinar, boolean chatOff, String realNameAuthPrivacyUrl) {
        ConfMgr.getInstance().getConfContext().setMeetingOptions(webinar, chatOff, realNameAuthPrivacyUrl);
    }

    /** The service sets a user's state by the name of its query, e.g. "isHost", "inSilentMode". */
    public static void userState(long nodeId, String state, boolean on) {
        ConfMgr.getInstance().getUserById(nodeId).setFlag(state, on);
    }

    /** The account lets this meeting be recorded in the cloud. */
    public static void cloudRecordingAllowed(boolean allowed) {
        ConfMgr.getInstance().getRecordMgr().setCMRAllowed(allowed);
    }

    /** A participant starts sharing content of the given size: I receive it. */
    public static void userStartsSharing(long nodeId, int width, int height) {
        ConfMgr.getInstance().getShareObj().setShareDataResolution(nodeId, width, height);
        userState(nodeId, "isShareReceiving", true);
        ConfUI.getInstance().onUserStatusChanged(53, nodeId, 0);
    }

    /** The service pushes an account policy. */
    public static void policy(int policyId, boolean value, boolean mandatory) {
        ZMPolicyDataHelper.getInstance().setPolicy(policyId, value, mandatory);
    }

    // ---- the account's scheduled meetings ----

    /** A meeting scheduled elsewhere (the web, another device; or the personal meeting) is in my list. */
    public static long meetingListed(MeetingHelper.MeetingInfo meeting) {
        return PTApp.getInstance().getMeetingHelper().addMeetingFromService(meeting);
    }

    /** The account's admin disables or enables its personal meeting ID. */
    public static void pmiDisabled(boolean disabled) {
        PTApp.getInstance().getMeetingHelper().setDisabledPMI(disabled);
    }

    // ---- participants, their roles, hands, audio, video, shares and chat; the meeting's info ----

    public static void userLeaves(long nodeId) {
        ConfMgr.getInstance().onUserLeft(nodeId);
    }

    /** The host role passes to this participant (the service makes the first host so). */
    public static void userBecomesHost(long nodeId) {
        ConfMgr.getInstance().onHostChanged(nodeId);
    }

    public static void userRaisesHand(long nodeId, boolean raised) {
        ConfMgr.getInstance().handleUserCmd(raised ? ConfMgr.USER_CMD_RAISE_HAND : ConfMgr.USER_CMD_LOWER_HAND, nodeId);
    }

    public static void userMutesAudio(long nodeId, boolean muted) {
        ConfMgr.getInstance().handleUserCmd(muted ? ConfMgr.USER_CMD_MUTE_AUDIO : ConfMgr.USER_CMD_UNMUTE_AUDIO, nodeId);
    }

    /** A participant's camera goes on or off. */
    public static void userTurnsVideo(long nodeId, boolean on) {
        ConfMgr.getInstance().getVideoObj().onUserVideoChanged(nodeId, on);
    }

    /** A participant talks (the others are silent): the meeting shows their video and names them the active speaker. */
    public static void userBecomesActiveSpeaker(long nodeId) {
        ConfMgr.getInstance().onUserTalking(nodeId);
    }

    public static void userStopsSharing(long nodeId) {
        ConfMgr.getInstance().getShareObj().removeShare(nodeId);
        userState(nodeId, "isShareReceiving", false);
    }

    /** A participant writes to everyone (toNodeId 0) or to one participant. */
    public static void userChats(long nodeId, long toNodeId, String content) {
        ConfMgr.getInstance().onChatMessage(nodeId, toNodeId, content,
                toNodeId == 0 ? ConfMgr.CHAT_TO_ALL : ConfMgr.CHAT_TO_USER);
    }

    /** The host (another participant) stops a participant's video, me included. */
    public static void hostStopsVideo(long nodeId) {
        ConfMgr.getInstance().getVideoObj().stopAttendeeVideo(nodeId);
    }

    public static void hostAsksToStartVideo(long nodeId) {
        ConfMgr.getInstance().getVideoObj().askAttendeeStartVideo(nodeId);
    }

    public static void hostAsksToUnmute(long nodeId) {
        com.belrozo.videobox.confapp.ConfUI.getInstance().onUserStatusChanged(12, nodeId, 0);
    }

    /** A participant's network quality (0 bad, 1 normal, 2 good) for audio, video or share (0, 1, 2). */
    public static void userNetworkChanges(long nodeId, int component, int quality) {
        if (nodeId == ConfMgr.getInstance().getMyNodeId()) {
            ConfMgr.getInstance().getConfContext().setNetworkQuality(component, quality);
        }
        com.belrozo.videobox.confapp.ConfUI.getInstance().onUserStatusChanged(9, nodeId, quality);
    }

    /** A participant connects audio by VoIP (0), telephone (1) or not at all (2). */
    public static void userAudioTypeChanges(long nodeId, long audioType) {
        ConfMgr.getInstance().onUserAudioTypeChanged(nodeId, audioType);
    }

    /** The host holds me in the waiting room (silent mode) or lets me in. */
    public static void hostHoldsMe(boolean held) {
        userState(ConfMgr.getInstance().getMyNodeId(), "inSilentMode", held);
        com.belrozo.videobox.confapp.ConfUI.getInstance().onConfStatusChanged2(20, held ? 1 : 0);
    }

    public static void meetingInfo(String topic, String hostKey, boolean external, boolean failover) {
        ConfMgr.getInstance().getConfContext().setMeetingInfo(topic, hostKey, external, failover);
    }

    public static void meetingEncrypted(byte[] secureKey) {
        ConfMgr.getInstance().getConfContext().setE2EMeetingSecureKey(secureKey);
    }

    /** My microphone fails: 0 muted by the system, 1 feedback, 2 unavailable. */
    public static void microphoneFails(int error) {
        com.belrozo.videobox.confapp.ConfUI.getInstance().onConfStatusChanged2(23, error);
    }

    /** My audio goes to another output: 0 speaker, 1 earpiece, 2 wired headset, 3 bluetooth. */
    public static void myAudioSourceChanges(int type) {
        com.belrozo.videobox.confapp.ConfUI.getInstance().setCurrentAudioSourceType(type);
    }

    /** The service reminds that the meeting is a free one (it will end at its time limit). */
    public static void freeMeetingReminds(boolean originalHost, boolean firstGift, boolean fromPopView) {
        com.belrozo.videobox.confapp.ConfUI.getInstance().onConfStatusChanged2(25,
                (originalHost ? 1 : 0) | (firstGift ? 2 : 0) | (fromPopView ? 4 : 0));
    }

    public static void freeMeetingNeedsUpgrade(int type, String giftUrl) {
        ConfMgr.getInstance().getConfContext().freeMeetingNeedsUpgrade(type, giftUrl);
    }

    /** A gift trial of a paid meeting starts, ends, or the meeting becomes a paid one (0, 1, 2). */
    public static void freeMeetingChanges(int change) {
        com.belrozo.videobox.confapp.ConfUI.getInstance().onConfStatusChanged2(27 + change, 0);
    }

    /** The webinar wants its attendees registered, or asks for a name and email to let me in. */
    public static void webinarWantsRegistration(boolean nameAndEmail) {
        com.belrozo.videobox.confapp.ConfUI.getInstance().onConfStatusChanged2(nameAndEmail ? 31 : 30, 0);
    }

    // ---- meetings on the service, dial-out calls and room systems ----

    private static com.belrozo.videobox.sdk.SDKMeetingMgr service() {
        return com.belrozo.videobox.sdk.SDKMeetingMgr.getInstance();
    }

    /** The service knows a meeting of that number, with its id and join url; its host is not in it yet. */
    public static void meetingExists(long number, String meetingId, String url) {
        service().serviceAddsMeeting(number, meetingId, url);
    }

    public static void meetingWantsPassword(long number, String password) {
        service().serviceSetsPassword(number, password);
    }

    public static void meetingLocked(long number, boolean locked) {
        service().serviceLocksMeeting(number, locked);
    }

    public static void meetingHostArrives(long number) {
        service().hostJoins(number);
    }

    public static void meetingAllowsDialOut(long number) {
        service().serviceAllowsDialOut(number);
    }

    /** The webinar of that number lets in only those registered with a name and email. */
    public static void webinarWantsNameAndEmail(long number) {
        service().serviceWantsRegistration(number);
    }

    /** The name registered to the webinar with that email; null if none. */
    public static String webinarRegistrant(long number, String email) {
        return service().getRegistrant(number, email);
    }

    public static void meetingOffersRoomSystems(long number, String[] h323Addresses, String h323Password,
            us.zoom.sdk.RoomSystemDevice... devices) {
        service().serviceOffersRoomSystems(number, h323Addresses, h323Password, java.util.Arrays.asList(devices));
    }

    public static void dialOutRings() {
        service().calleeAnswers(com.belrozo.videobox.sdk.SDKMeetingMgr.DIAL_OUT_RINGING);
    }

    public static void dialOutAnswered() {
        service().calleeAnswers(com.belrozo.videobox.sdk.SDKMeetingMgr.DIAL_OUT_ACCEPTED);
    }

    public static void dialOutJoins() {
        service().calleeAnswers(com.belrozo.videobox.sdk.SDKMeetingMgr.DIAL_OUT_JOINED);
    }

    /** A room system of that name shows a code to pair it with a meeting. */
    public static void roomSystemShowsPairingCode(String roomName, String code) {
        service().roomSystemShowsPairingCode(roomName, code);
    }

    public static void roomSystemRings() {
        service().roomSystemAnswers(com.belrozo.videobox.sdk.SDKMeetingMgr.ROOM_CALL_RING);
    }

    public static void roomSystemAnswers() {
        service().roomSystemAnswers(com.belrozo.videobox.sdk.SDKMeetingMgr.ROOM_CALL_SUCCESS);
    }

    // ---- Q&A, breakout rooms, waiting room, remote control, annotation, live stream, webinar ----

    /** The meeting's Q&A is switched on (it connects) or off. */
    public static void qaEnabled(boolean on) {
        ConfMgr.getInstance().getQAComponent().setEnabled(on);
    }

    /** A participant or webinar attendee asks a question; returns its id. */
    public static String userAsks(long nodeId, String name, String text, boolean anonymous) {
        return ConfMgr.getInstance().getQAComponent().receiveQuestion(nodeId, name, text, anonymous);
    }

    /** A host or panelist answers a question; returns the answer's id. */
    public static String answerArrives(String questionId, long nodeId, String name, String text, boolean isPrivate) {
        return ConfMgr.getInstance().getQAComponent().receiveAnswer(questionId, nodeId, name, text, isPrivate);
    }

    /** The meeting's waiting room options. */
    public static void waitingRoom(boolean supported, boolean onEntryFeature, boolean onEntryOn) {
        com.belrozo.videobox.confapp.WaitingRoomMgr.getInstance().setSupported(supported, onEntryFeature, onEntryOn);
    }

    /** Someone arrives and waits in the waiting room. */
    public static void userWaits(long nodeId, String name) {
        com.belrozo.videobox.confapp.WaitingRoomMgr.getInstance().userWaits(nodeId, name);
    }

    /** The meeting allows breakout rooms (or no longer does). */
    public static void breakoutRoomsEnabled(boolean on) {
        com.belrozo.videobox.confapp.bo.BOController.getInstance().setEnabled(on);
    }

    /** A participant in a breakout room asks the host for help. */
    public static void breakoutUserAsksForHelp(String user) {
        com.belrozo.videobox.confapp.bo.BOController.getInstance().userAsksForHelp(user);
    }

    /** Another host opens a breakout room with these participants (by name) and starts the rooms. */
    public static void hostOpensBreakoutRoom(String name, String... users) {
        com.belrozo.videobox.confapp.bo.BOController.getInstance().hostStartsBO(name, java.util.Arrays.asList(users));
    }

    public static void hostBroadcasts(String msg) {
        com.belrozo.videobox.confapp.bo.BOController.getInstance().hostBroadcasts(msg);
    }

    /** The host comes to my breakout room after my request for help, or ignores it. */
    public static void hostAnswersHelpRequest(boolean accept) {
        com.belrozo.videobox.confapp.bo.BOController.getInstance().hostHandlesHelpRequest(accept);
    }

    /** The presenter gives a participant control of the shared screen. */
    public static void presenterGivesRemoteControl(long nodeId) {
        com.belrozo.videobox.confapp.RemoteControlMgr.getInstance().givePrivilege(nodeId);
    }

    /** The input that reached the presenter's screen. */
    public static List<String> remoteControlInputs() {
        return com.belrozo.videobox.confapp.RemoteControlMgr.getInstance().getReceivedInputs();
    }

    /** The web portal allows custom live streaming; the service offers channels. */
    public static void liveStreamService(boolean customAllowed, String... channelKeyUrlPairs) {
        com.belrozo.videobox.confapp.LiveStreamMgr mgr = com.belrozo.videobox.confapp.LiveStreamMgr.getInstance();
        mgr.setCustomStreamingAllowed(customAllowed);
        for (int i = 0; i + 1 < channelKeyUrlPairs.length; i += 2) {
            mgr.addChannel(channelKeyUrlPairs[i], channelKeyUrlPairs[i + 1]);
        }
    }

    /** The streaming service reports the stream's status (LiveStreamMgr.STATUS_*: 1 in progress, 3 timed out, 4 failed, 5 ended). */
    public static void liveStreamStatus(int status) {
        com.belrozo.videobox.confapp.LiveStreamMgr.getInstance().reportStatus(status);
    }

    public static void webinarAttendeeJoins(long nodeId, String name) {
        com.belrozo.videobox.confapp.WebinarMgr.getInstance().attendeeJoins(nodeId, name);
    }

    public static void attendeeTalks(long nodeId, boolean muted, boolean talking) {
        com.belrozo.videobox.confapp.WebinarMgr.getInstance().attendeeAudio(nodeId, muted, talking);
    }

    /** A participant draws a stroke on a page of the share. */
    public static void userAnnotates(long nodeId, int page) {
        com.belrozo.videobox.confapp.AnnotationMgr.getInstance().draw(nodeId, page);
    }

    // ---- sessions ----

    /** The host turns chat, or private chat, off or on. */
    public static void chatPolicyChanges(boolean chatOff, boolean privateChatOff) {
        ConfMgr.getInstance().getConfContext().setChatPolicy(chatOff, privateChatOff);
    }

    /** The service keeps a session of that name behind a password. */
    public static void sessionWantsPassword(String sessionName, String password) {
        ConfMgr.getInstance().setSessionPasswordOnService(sessionName, password);
    }

    /** The engine reports an error with its detail. */
    public static void sessionError(int errorCode, int detail) {
        NativeCore.sessionEvent("onError", errorCode, detail);
    }
}
