/*
 * Routes an app-supplied video pre-processor or external video source into the conference's
 * raw-data layer. Calls made before the conference app exists are only stored, and
 * onConfAppCreated applies them later; after that they go straight to setInternalVideoPreProcessor
 * or setExternalVideoSource, which share a one-second throttle through lastTime. An external
 * source is wrapped in an RTCVideoRawDataCB that turns native callbacks into SDK capability
 * objects and gives the source a sender bound to the native handle. A conference status listener
 * resets both routes and drops the stored delegates when the conference ends.
 */
package us.zoom.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.WindowManager;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.VideoSessionMgr;
import com.belrozo.videobox.mainboard.Mainboard;
import com.belrozo.videobox.sdk.VideoRenderManager;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.sdk.MobileRTCSDKError;
import us.zoom.sdk.ZoomSDKPreProcessRawData;
import us.zoom.sdk.ZoomSDKPreProcessor;
import us.zoom.sdk.ZoomSDKVideoCapability;
import us.zoom.sdk.ZoomSDKVideoSource;

public class RTCVideoSourceHelper {
	private final static String TAG = "RTCVideoSourceHelper";
	/**
	 * Volatile, so the double-checked locking in getInstance never publishes a partly built
	 * instance to another thread.
	 */
	private static volatile RTCVideoSourceHelper instance;
	private RTCVideoRawDataCB videoRawDataCB;
	private ZoomSDKPreProcessor sdkPreProcessorDelegate;
	private ZoomSDKVideoSource sdkVideoSourceDelegate;
	private RTCVideoRawDataDelegate processorDelegate;
	/**
	 * Wall-clock millis of the last native set call. Both setters refuse with SDKERR_WRONG_USEAGE
	 * while less than MAX_DURATION has passed, so a call 400 ms after the previous one is rejected
	 * and one at 1000 ms goes through.
	 */
	private long lastTime = 0;
	private final int MAX_DURATION = 1000;
	private RTCVideoSourceHelper() {
		// Field initializers run before this body, so mSDKConfUIListener and handler are already
		// set even though they are declared below.
		SdkConfUIBridge.getInstance().addListener(mSDKConfUIListener);
	}
	private Handler handler = new Handler(Looper.getMainLooper());
	private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
		@Override
		public boolean onConfStatusChanged2(int event, long data) {
			// Both CONF_STATUS_ENDED and event 0 detach the native routes and forget every stored
			// delegate. The listener returns true for every event.
			if(event == ConfMgr.CONF_STATUS_ENDED || event == 0) {
				setExternalVideoSource(null);
				setInternalVideoPreProcessor(null);
				sdkPreProcessorDelegate = null;
				sdkVideoSourceDelegate = null;
				videoRawDataCB = null;
			}
			return true;
		}
		
	};
	
	public static RTCVideoSourceHelper getInstance() {
		if(null == instance) {
			synchronized (RTCVideoSourceHelper.class) {
				if(null == instance) {
					instance = new RTCVideoSourceHelper();
				}
			}
		}
		return instance;
	}
	
	/**
	 * Wraps each native pre-process frame into a ZoomSDKPreProcessRawData for the current
	 * processor. Frames are dropped while no processor is set.
	 */
	private RTCVideoRawDataDelegate.RTCVideoRawDataListener processorListener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
		
		@Override
		public void onPreProcessRawData(int videoPipeId, int frameWidth, int frameHeight, int yStride, int uStride,
				int vStride, boolean mirror, long timestamp) {
			if(null != sdkPreProcessorDelegate) {
				sdkPreProcessorDelegate.onPreProcessRawData(new ZoomSDKPreProcessRawData(mirror,videoPipeId,frameWidth,frameHeight,yStride,uStride,vStride,timestamp));
			}
		}
	};
	
	/**
	 * One instance exists per external source. Its delegate owns the receive handle given to
	 * native code, and its sender is created only when native code calls onInitialize.
	 */
	class RTCVideoRawDataCB extends RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener {
		ZoomSDKVideoSource videoSource;
		RTCVideoRawDataDelegate delegate;
		RTCVideoSender sender;
		
		public RTCVideoRawDataCB(ZoomSDKVideoSource videoSource) {
			super();
			this.videoSource = videoSource;
		}


		/**
		 * To init
		 */
		@Override
		public void onInitialize(long handle, List<VideoCapabilityItem> devCaps, VideoCapabilityItem recommend) {
			if(null != videoSource) {
				// The sender is bound to the native handle and is what the source pushes frames
				// through. releaseOldCB releases it when the source is replaced.
				sender = new RTCVideoSender(handle);
				List<ZoomSDKVideoCapability> sdkDevCaps = null;
				// A null capability list becomes an empty list, so the source never receives null
				// for devCaps. A null recommend is passed through as null.
				if(null != devCaps) {
					sdkDevCaps = new ArrayList<ZoomSDKVideoCapability>(devCaps.size());
				}else {
					sdkDevCaps = new ArrayList<ZoomSDKVideoCapability>(1);
				}
				
				if(null != devCaps) {
					for(VideoCapabilityItem item: devCaps) {
						sdkDevCaps.add(new ZoomSDKVideoCapability(item.width, item.height, item.frame));
					}
				}
				
				ZoomSDKVideoCapability recommendData = null;
				if(null != recommend) {
					recommendData = new ZoomSDKVideoCapability(recommend.width, recommend.height, recommend.frame);
				}
				
				videoSource.onInitialize(sender, sdkDevCaps, recommendData);
			}
		}
		
		/**
		 * Called once parameters set
		 * @param devCaps device capability
		 * @param recommend recommend 
		 */
		@Override
		public void onPropertyChange(List<VideoCapabilityItem> devCaps, VideoCapabilityItem recommend) {
			if(null != videoSource) {
				List<ZoomSDKVideoCapability> sdkDevCaps;
				if(null != devCaps) {
					sdkDevCaps = new ArrayList<ZoomSDKVideoCapability>(devCaps.size());
				}else {
					sdkDevCaps = new ArrayList<ZoomSDKVideoCapability>(1);
				}
				
				if(null != devCaps) {
					for(VideoCapabilityItem item: devCaps) {
						sdkDevCaps.add(new ZoomSDKVideoCapability(item.width, item.height, item.frame));
					}
				}
				
				ZoomSDKVideoCapability recommendData = null;
				if(null != recommend) {
					recommendData = new ZoomSDKVideoCapability(recommend.width, recommend.height, recommend.frame);
				}
				videoSource.onPropertyChange(sdkDevCaps, recommendData);
			}
		}
		
		/**
		 * Callback when should start send
		 */
		@Override
		public void onStartSend() {
			if(null != videoSource) {
				videoSource.onStartSend();
			}
		}
		
		/**
		 * Callback when should stop send
		 */
		@Override
		public void onStopSend() {
			if(null != videoSource) {
				videoSource.onStopSend();
			}
		}
		
		/**
		 * Callback when should release
		 */
		@Override
		public void onUninitialize() {
			if(null != videoSource) {
				videoSource.onUninitialized();
			}
		}
	}
	
	/**
	 * Before the conference app exists the processor is only remembered and success is returned
	 * unchecked. Its real result shows up later in onConfAppCreated's log.
	 */
	public MobileRTCSDKError setVideoPreProcessor(ZoomSDKPreProcessor processor) {
		if(Mainboard.getMainboard().isSDKConfAppCreated()) {
			return setInternalVideoPreProcessor(processor);
		}else {
			sdkPreProcessorDelegate = processor;
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
	}
	
	public MobileRTCSDKError setVideoSource(ZoomSDKVideoSource source) {
		if(Mainboard.getMainboard().isSDKConfAppCreated()) {
			return setExternalVideoSource(source);
		}else {
			sdkVideoSourceDelegate = source;
			return MobileRTCSDKError.SDKERR_SUCCESS;
		}
	}
	
	/**
	 * Meant to run once the conference app is created, replaying whatever setVideoPreProcessor or
	 * setVideoSource stored earlier.
	 */
	public void onConfAppCreated() {
		// A stored preprocessor wins; the stored video source is applied only when no preprocessor
		// is set. The stored one is taken off first, as a processor already set is refused.
		if(null != sdkPreProcessorDelegate) {
			ZoomSDKPreProcessor processor = sdkPreProcessorDelegate;
			sdkPreProcessorDelegate = null;
			MobileRTCSDKError rst = setInternalVideoPreProcessor(processor);
			ZMLog.d(TAG, "useInternalVideoPreProcessor:"+rst);
		}else if( null != sdkVideoSourceDelegate){
			MobileRTCSDKError rst = setExternalVideoSource(sdkVideoSourceDelegate);
			ZMLog.d(TAG, "useExternalVideoSource:"+rst);
		}
	}
	
	public MobileRTCSDKError setInternalVideoPreProcessor(ZoomSDKPreProcessor processor) {
		if(System.currentTimeMillis() - lastTime < MAX_DURATION) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		int rst = -1;
		RTCConference conf = RTCConference.getInstance();
		if(null == conf) {
			return MobileRTCSDKError.SDKERR_UNINITIALIZE;
		}
		// Any external source is detached first, so frames come from only one path. The result of
		// that call is not checked.
		setExternalVideoSource(null);
		if(null == processorDelegate) {
			processorDelegate = new RTCVideoRawDataDelegate(processorListener);
		}
		
		// Passing the processor already set, or null when none is set, returns
		// SDKERR_INVALID_PARAMETER without touching native state.
		if(sdkPreProcessorDelegate == processor) {
			return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
		}
		
		sdkPreProcessorDelegate = processor;

		if (null == processor) {
			rst = conf.getVideoRawDataHelper().unRegisterRawDataPreProcessor(
					processorDelegate.getRecevHandle());
		} else {
			rst = conf.getVideoRawDataHelper().registerRawDataPreProcessor(
					processorDelegate.getRecevHandle());
		}
		// The throttle timestamp is refreshed whether or not registration succeeded.
		lastTime = System.currentTimeMillis();
		// On a native failure no processor is kept, so the next call starts from an empty state.
		if(rst != 0) {
			sdkPreProcessorDelegate = null;
		}
		ZMLog.d(TAG, "setInternalVideoPreProcessor:"+rst);
		return mappingRawDataError(rst);
	}
	
	private void releaseOldCB() {
		if(null != videoRawDataCB) {
			final RTCVideoRawDataCB releaseCB = videoRawDataCB;
			if(null != releaseCB.sender) {
				releaseCB.sender.release();
			}

			// The sender is released at once so the old source can no longer push frames, but the
			// delegate is freed only after 100 ms on the main thread, once the native side reports
			// no remaining references to its handle; until then it is asked again every 100 ms.
			handler.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					// Asks native code how many references to the old handle remain. Zero means
					// the delegate can be freed.
					int ref = RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(releaseCB.delegate.getRecevHandle());
					if(ref == 0) {
						if(null != releaseCB.delegate) {
							releaseCB.delegate.release();
						}
						releaseCB.sender = null;
						releaseCB.videoSource = null;
						releaseCB.delegate = null;
					} else {
						handler.postDelayed(this, 100);
					}
				}
			}, 100);
		}
	}
	
	public MobileRTCSDKError setExternalVideoSource(ZoomSDKVideoSource source) {
		int rst = -1;
		RTCConference conf = RTCConference.getInstance();
		if(null == conf) {
			return MobileRTCSDKError.SDKERR_UNINITIALIZE;
		}
		
		if(System.currentTimeMillis() - lastTime < MAX_DURATION) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		// A repeated set of the same source, or clearing when nothing is set, is refused as
		// SDKERR_WRONG_USEAGE before any native call.
		if(null != videoRawDataCB && videoRawDataCB == source) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		if(null == source && videoRawDataCB == null) {
			return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
		}
		
		if(null != source && null != videoRawDataCB) {
			if(source == videoRawDataCB.videoSource) {
				return MobileRTCSDKError.SDKERR_WRONG_USEAGE;
			}
		}
		
		//releaseOldCB
		if(null != videoRawDataCB) {
			releaseOldCB();
			videoRawDataCB = null;
		}
		
		if(null == source) {
			// Handle 0 tells native code to detach the external source.
			rst = conf.getVideoRawDataHelper().setExternalVideoSource(0);
		}else {
			// The callback and its delegate reference each other, so releaseOldCB can reach the
			// delegate's handle from the callback alone.
			RTCVideoRawDataCB cb = new RTCVideoRawDataCB(source);
			RTCVideoRawDataDelegate delegate = new RTCVideoRawDataDelegate(cb);
			cb.delegate = delegate;
			videoRawDataCB = cb;
			rst = conf.getVideoRawDataHelper().setExternalVideoSource(delegate.getRecevHandle());
		}
		
		// Only after native code accepts the change are the default camera's mirror and rotation
		// reapplied and the render refreshed.
		if(rst == 0) {
			VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
			String id = videoObj.getDefaultDevice();
			if (id != null) {
				// For a device id containing zoom_virtual, rotation is forced to 0 and mirroring
				// is turned off.
				if (id.contains("zoom_virtual")) {
					videoObj.updateRotation(0);
					videoObj.setMirrorEffect(false);
				} else {
					try {
						int cameraID = Integer.parseInt(id);
						// Mirroring is turned on only for a front camera that is not already
						// mirrored. An id like "1" is parsed to camera 1 for the mirror check.
						videoObj.setMirrorEffect(NydusUtil.isFrontCamera(id) && !NydusUtil.isCameraMirror(cameraID));
					} catch (NumberFormatException e) {
						// device id is not a numeric camera id
					}
					final Context context = VideoBoxApplication.getNonNullInstance();
					if (context != null) {
						WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
						// The display's current rotation is applied to the local video.
						videoObj.rotateMyVideo(id, windowManager.getDefaultDisplay().getRotation());
					}
				}
			}
			
			VideoRenderManager.getInstance().refreshRender();
		}
		// The throttle window restarts even after a failed native call.
		lastTime = System.currentTimeMillis();
		ZMLog.d(TAG, "setExternalVideoSource:"+rst);
		return mappingRawDataError(rst);

	}
	
	/**
	 * Converts a native result code to the SDK enum. Zero always maps to SDKERR_SUCCESS.
	 */
	private MobileRTCSDKError mappingRawDataError(int errorCode)
	{
		MobileRTCSDKError result = MobileRTCSDKError.SDKERR_OTHER_ERROR;
		// A nonzero native code is offset from SDKERR_OTHER_ERROR, so code 2 yields the constant
		// two places after it; codes past the end of the enum stay SDKERR_OTHER_ERROR.
		int target = MobileRTCSDKError.SDKERR_OTHER_ERROR.ordinal() + errorCode;
		if(errorCode == 0) {
			result = MobileRTCSDKError.SDKERR_SUCCESS;
		}else if (target < MobileRTCSDKError.values().length) {
			result = MobileRTCSDKError.values()[target];
		} 
		
		return result;
	}
}
