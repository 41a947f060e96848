/*
 * Forwards audio requests from the SDK API to the current RTCConference singleton's audio,
 * session, user and raw-data helpers, passing back the helper's int result. Each int-returning
 * method first checks that a conference instance exists and returns 3 if it does not. The mute
 * calls also return 1 for a null user. canSwitchSpeaker combines own audio status, the selected
 * player stream type, telephony support and headset state, and setSpeaker returns 1 without
 * touching the speaker when that check is false.
 */
package us.zoom.sdk;

import android.media.AudioManager;

import org.webrtc.voiceengine.VoiceEnginContext;
import org.webrtc.voiceengine.VoiceEngineCompat;

import us.zoom.androidlib.util.HeadsetUtil;
import us.zoom.internal.RTCConference;
import us.zoom.internal.SDKApplication;

final class ZoomInstantSDKAudioHelperImpl implements ZoomInstantSDKAudioHelper {
	
	@Override
	public final int startAudio() {
		
		if(null==RTCConference.getInstance())
			return 3;

		return RTCConference.getInstance().getConfAudioHelper().startVoip();
	}
	
	@Override
	public final int stopAudio() {
		if(null==RTCConference.getInstance())
			return 3;
		
		return RTCConference.getInstance().getConfAudioHelper().stopVoip();
	}

	@Override
	public final int muteAudio(ZoomInstantSDKUser user) {
		if(null==RTCConference.getInstance())
			return 3;
		if(user==null)
			return 1;
			
		return RTCConference.getInstance().getConfAudioHelper().muteVoip(toUserId(user));
	}
	
	/**
	 * Translates the user's id, looked up as a GUID, into the conference's numeric user id for the
	 * mute helpers; gives -1 when no conference exists.
	 */
	private static int toUserId(ZoomInstantSDKUser user) {
		if(null==RTCConference.getInstance())
			return -1;
		return RTCConference.getInstance().getConfUserHelper().getUserIdByGuId(user.getUserId());
	}

	@Override
	public final int unMuteAudio(ZoomInstantSDKUser user) {
		if(null==RTCConference.getInstance())
			return 3;
		if(user==null)
			return 1;
		return RTCConference.getInstance().getConfAudioHelper().unMuteVoip(toUserId(user));
	}

	@Override
	public final int setSpeaker(boolean on) {
		
		if(null==RTCConference.getInstance())
			return 3;
		
		// The gate is checked after the conference check, so with no conference the result is 3,
		// never 1.
		if(!canSwitchSpeaker())
			return 1;
		return RTCConference.getInstance().getConfSessionHelper().getAudioSessionMgr().setLoudSpeakerStatus(on);
	}

	@Override
	public final boolean getSpeakerStatus() {
		// Unlike the int methods, reports false rather than a code when there is no conference.
		RTCConference conference = RTCConference.getInstance();
		if(conference==null)
			return false;
		return conference.getConfSessionHelper().getAudioSessionMgr().getLoudSpeakerStatus(); 
	}
	
	@Override
	public final boolean canSwitchSpeaker(){
    	ZoomInstantSDKUser mySelf = ZoomInstantSDK.getInstance().getSession().getMySelf();
    	if(mySelf==null)
    		return false;
    	// Audio counts as joined for any audio type other than None.
    	boolean audioStatus = ( mySelf.getAudioStatus().getAudioType() != ZoomInstantSDKAudioStatus.ZoomInstantSDKAudioType.ZoomInstantSDKAudioType_None);
    	int streamType = VoiceEnginContext.getSelectedPlayerStreamType();
		boolean supportTelephony = VoiceEngineCompat.isFeatureTelephonySupported(SDKApplication.getInstance());
		boolean headsetPlugin = HeadsetUtil.getInstance().isWiredHeadsetOn() || HeadsetUtil.getInstance().isBluetoothHeadsetOn();
		boolean streamVoiceCall = ( streamType == AudioManager.STREAM_VOICE_CALL);
    	// Example: a voice-call stream, no telephony feature, a Bluetooth headset on and audio
    	// joined gives true; the same with a music stream gives false whatever the other checks
    	// say.
    	return streamVoiceCall && (supportTelephony || headsetPlugin) && audioStatus;
	}

	@Override
	public final int subscribe() {
		if(null==RTCConference.getInstance())
			return 3;
		return RTCConference.getInstance().getAudioRawDataHelper().start();
	}
	
	@Override
	public final int unSubscribe() {
		if(null==RTCConference.getInstance())
			return 3;
		return RTCConference.getInstance().getAudioRawDataHelper().stop();
	}
}
