/*
 * Bridges device orientation and the conference lifecycle to native raw-video channels. Building
 * the helper registers it with the conference event and SDK UI bridges, gets the default display
 * and enables an orientation listener. Sensor tilt is snapped to a quarter turn, adjusted for
 * camera facing and sensor orientation, and sent as one of four rotation actions to the native
 * device context from the last device-running event. Receive and send channels start and stop
 * through native calls, with flags for which are running. Subscribing, registering a preprocessor
 * or setting an external source starts the needed channel on demand.
 */
package us.zoom.internal;

import android.content.Context;
import android.hardware.Camera;
import android.hardware.SensorManager;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.WindowManager;

import com.belrozo.nydus.NydusUtil;
import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.SdkConfUIBridge;
import com.belrozo.videobox.confapp.VideoSessionMgr;

import java.nio.ByteBuffer;

import us.zoom.androidlib.util.ZMLog;
import us.zoom.androidlib.utils.ZmStringUtils;
import us.zoom.sdk.MobileRTCRawDataError;
import us.zoom.sdk.MobileRTCSDKError;

public class RTCVideoRawDataHelper {
   private static final String TAG;
   /**
    * Action codes passed to the native rotation call and to updateRotation. getRotationAction maps
    * 0, 90, 180 and 270 degrees to 0, 1, 2 and 3 in that order.
    */
   private static final int SSB_MC_VIDEO_ROTATION_ACTION_0 = 0;
   private static final int SSB_MC_VIDEO_ROTATION_ACTION_CLOCK90 = 1;
   private static final int SSB_MC_VIDEO_ROTATION_ACTION_CLOCK180 = 2;
   private static final int SSB_MC_VIDEO_ROTATION_ACTION_ANTI_CLOCK90 = 3;
   private boolean isReceiveChannelStart = false;
   private boolean isSendChannelStart = false;
   private boolean isPreviewStarted = false;
   private Display display;
   /**
    * Native device context from the last onDeviceRunning. 0 means none, and
    * rotateCurrentLocalDevice then refuses to rotate. Both startReceiveChannel and
    * stopReceiveChannel reset it.
    */
   private long lastHandle = 0L;
   /**
    * Holds an action code (0..3) from the last snapped sensor reading, not degrees.
    */
   private int sensorRotation = -1;
   /**
    * Last action applied, compared with sensorRotation to skip repeated rotations.
    * startReceiveChannel seeds it from the video session.
    */
   private int lastRotation = -1;
   /**
    * True only after setExternalVideoSource gets a handle other than 0 and -1. Cleared when the
    * conference ends.
    */
   private boolean isUseVirtualDevice;
   /**
    * Acts only on CONF_STATUS_ENDED and returns true for every status.
    */
   private SdkConfUIBridge.ISDKConfUIListener mSDKConfUIListener = new SdkConfUIBridge.SimpleSDKConfUIListener() {
      @Override
      public boolean onConfStatusChanged2(int confStatusChanged, long result) {
         if (confStatusChanged == ConfMgr.CONF_STATUS_ENDED) {
            VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
            if (videoObj != null) {
               // Resets the session's selected device to the camera it reports as default-to-use.
               videoObj.setDefaultDevice(videoObj.getDefaultCameraToUse());
            }

            // Receive is stopped first, which also disables the orientation listener and clears
            // lastHandle and sensorRotation. The virtual flag is cleared whatever either stop
            // returns.
            stopReceiveChannel();
            stopSendChannel();
            isUseVirtualDevice = false;
         }

         return true;
      }
   };
   /**
    * A sensorRotation of -1 means no usable sensor reading yet, set at startup and by
    * stopReceiveChannel. In that case the display rotation (Surface.ROTATION_*, a quarter turn
    * each) is used in degrees. Otherwise the device is rotated only when forced or when the
    * action has changed.
    */
   private void checkRotation(boolean force) {
      checkDisplayInit();

      if (sensorRotation == -1) {
         // Example: a display rotation of 3 gives 270 degrees, which rotateMyDevice turns into an
         // action through the camera math in getRotation.
         rotateMyDevice(display.getRotation() * 90);
      } else {
            // With force false, nothing is sent when the action already matches the last applied
            // one.
            if (force || lastRotation != sensorRotation) {
                  rotateCurrentLocalDevice(sensorRotation);
                  VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
                  if (videoSessionMgr != null) {
                     videoSessionMgr.updateRotation(sensorRotation);
                  }

                  // Set even when rotateCurrentLocalDevice returned early because lastHandle was
                  // 0. A later identical reading is then skipped until onDeviceRunning forces it.
                  lastRotation = sensorRotation;
            }

      }
   }
   /**
    * The device context is stored before the virtual-device check, so the handle is kept for
    * virtual devices too. Only non-virtual devices get a forced rotation.
    */
   RTCConferenceEventUI.SimpleRTCConferenceEventUIListener eventUIListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
      @Override
      public void onDeviceRunning(long deviceContext) {
         lastHandle = deviceContext;
         VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
         if (videoSessionMgr != null) {
            String devId = videoSessionMgr.getDefaultDevice();
            if (devId != null && devId.contains("zoom_virtual")) {
               return;
            }
         }
         checkRotation(true);


      }
   };
   /**
    * Uses the SDK application context at normal sensor delay. checkDisplayInit and
    * startReceiveChannel enable it, and stopReceiveChannel disables it.
    */
   OrientationEventListener mOrientationListener = new OrientationEventListener(VideoBoxApplication.getZoomSDKApplicatonContext(), SensorManager.SENSOR_DELAY_NORMAL) {
      public void onOrientationChanged(int degrees) {
         VideoSessionMgr videoSessionMgr = ConfMgr.getInstance().getVideoObj();
         if (videoSessionMgr != null) {
            String devId = videoSessionMgr.getDefaultDevice();
            if (devId != null && devId.contains("zoom_virtual")) {
               return;
            }
         }

         int or = getOrientation(degrees);
         // -1 means the tilt lies between the snap bands or is unknown (lying flat). The last
         // rotation is kept, so small wobbles do not cause rotations.
         if(or != -1) {
            // Example: 92 degrees snaps to 90. For a front camera with orientation 270 that is not
            // mirrored, (270 - 90 + 360) % 360 = 180, giving action 2.
            sensorRotation = getRotationAction(or);

            if (lastRotation != sensorRotation) {
               checkRotation(false);
            }
         }
      }
   };
   /**
    * The listeners are registered before the display lookup, so conference events can reach this
    * instance from construction on.
    */
   public RTCVideoRawDataHelper() {
      RTCConferenceEventUI.getInstance().addListener(this.eventUIListener);
      SdkConfUIBridge.getInstance().addListener(this.mSDKConfUIListener);
      this.checkDisplayInit();
   }

   /**
    * Fetches the display only while it is null. The orientation listener is enabled on every call
    * that finds it null, including calls where no context was available.
    */
   private void checkDisplayInit() {
      if (this.display == null) {
         Context context = VideoBoxApplication.getInstance();
         if (context != null) {
            this.display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
         }
         this.mOrientationListener.enable();
      }
   }

   /**
    * Preference order: the session's default device, then its default camera when that is empty or
    * null. With no session, the front camera id is used as text. Returns null when the front
    * camera id is negative.
    */
   private String getDefaultDevice() {
      VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
      String devId = null;
      if (videoObj != null) {
         devId = videoObj.getDefaultDevice();
         if (ZmStringUtils.isEmptyOrNull(devId)) {
            devId = videoObj.getDefaultCameraToUse();
         }
      } else {
         int cameraId = NydusUtil.getFrontCameraId();
         if (cameraId >= 0) {
            devId = String.valueOf(cameraId);
         }
      }
      return devId;
   }

   /**
    * Returns 0 for a null, non-numeric or negative id, so named devices get no camera correction.
    */
   private int getRotation(final String devId, int rotation) {
      if (devId == null) {
         return 0;
      }
      int deviceID = -1;

      try {
         deviceID = Integer.parseInt(devId);
      } catch (NumberFormatException e) {
         deviceID = -1;
      }

      if (deviceID < 0) {
         return 0;
      }
      Camera.CameraInfo caminf = new Camera.CameraInfo();
      NydusUtil.getCameraInfo(deviceID, caminf);
      int orientation = NydusUtil.getRealCameraOrientation(deviceID);
      // Rounds to the nearest quarter turn by integer division. 134 becomes 179/90*90 = 90, and
      // 135 becomes 180/90*90 = 180.
      rotation = (rotation + 45) / 90 * 90;
      int result;
      // Front cameras subtract the device rotation and back cameras add it. The mirror flag swaps
      // the two. Example: a non-mirrored back camera with orientation 90 at rotation 270 gives (90
      // + 270) % 360 = 0.
      if (!NydusUtil.isCameraMirror(deviceID)) {
         if (caminf.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            result = (orientation - rotation + 360) % 360;
         } else {
            result = (orientation + rotation) % 360;
         }
      } else if (caminf.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
         result = (orientation - rotation + 360) % 360;
      } else {
         result = (orientation + rotation) % 360;
      }
      return result;
   }

   /**
    * Angles within 10° of 0 (up to 9 or from 351) snap to 0. Angles within 10° of 90, 180 or 270
    * snap to that value. Everything else, ORIENTATION_UNKNOWN (-1) included, returns -1.
    */
   private int getOrientation(final int rotation) {
      int orientation = -1;
         if ((rotation<= 350 && rotation >= 10)) {
            if(rotation > 80 && rotation < 100) {
                 orientation = 90;
            }
            else if(rotation > 170 && rotation < 190) {
                 orientation = 180;
            }
            else if(rotation > 260 && rotation < 280) {
                orientation = 270;
            }
         }
         else if (rotation != OrientationEventListener.ORIENTATION_UNKNOWN) {
            orientation = 0;
         }

     return orientation;
  }

   /**
    * Any result that is not exactly 0, 90, 180 or 270 falls through to action 0.
    */
   private int getRotationAction(int rotation) {
      rotation = this.getRotation(this.getDefaultDevice(), rotation);
      int action = SSB_MC_VIDEO_ROTATION_ACTION_0;
      switch (rotation) {
         case 0:
         default:
            action = SSB_MC_VIDEO_ROTATION_ACTION_0;
            break;
         case 90:
            action = SSB_MC_VIDEO_ROTATION_ACTION_CLOCK90;
            break;
         case 180:
            action = SSB_MC_VIDEO_ROTATION_ACTION_CLOCK180;
            break;
         case 270:
            action = SSB_MC_VIDEO_ROTATION_ACTION_ANTI_CLOCK90;
      }
      return action;
   }

   /**
    * Converts display degrees to an action and gives it to the session with a zero context. It
    * then applies the action to the native device. sensorRotation is not changed, so the next
    * sensor reading still decides later rotations.
    */
   private int rotateMyDevice(int rotation) {
      int action = getRotationAction(rotation);
      ZMLog.i(
          TAG, "rotateCurrentLocalDevice: displayRotation=%d action=%d", rotation, action);
      VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
      if (videoObj != null) {
          videoObj.rotateDevice(action, 0L);
      }

      return this.rotateCurrentLocalDevice(action);
   }

   /**
    * Returns the ordinal of SDKERR_WRONG_USEAGE when no device has reported running. Otherwise
    * lastRotation is recorded whatever the native call returns.
    */
   public int rotateCurrentLocalDevice(int action) {
      if (this.lastHandle == 0L) {
         return MobileRTCSDKError.SDKERR_WRONG_USEAGE.ordinal();
      } else {
         int ret = this.rotateCurrentLocalDeviceImpl(action, this.lastHandle);
         ZMLog.i(TAG, "rotateCurrentLocalDevice: ret=%d action=%d", ret, action);
         this.lastRotation = action;
         return ret;
      }
   }

   /**
    * Returns success without restarting when the channel is already marked as started.
    */
   public int startReceiveChannel() {
      if (this.isReceiveChannelStart) {
         return MobileRTCRawDataError.MobileRTCRawData_Success.ordinal();
      } else {
         // Clears the handle, so rotations wait for the next onDeviceRunning.
         this.lastHandle = 0L;
         // The native memory-mode flag is 1 for heap memory and 0 otherwise.
         int memoryMode = RTCConference.getInstance().isVideoRawDataMemoryModeHeap() ? 1 : 0;
         int ret = this.startRawDataRecvChannelImpl(RTCConferenceEventUI.getInstance().getNativeHandle(),memoryMode);
         ZMLog.i(TAG, "start: ret=%d", ret);
         VideoSessionMgr videoObj = ConfMgr.getInstance().getVideoObj();
         if (videoObj != null) {
            lastRotation = videoObj.getLastRotation();
         }

         // The listener is enabled even if the start failed. The started flag is set only on
         // success, so a later call retries the native start.
         this.mOrientationListener.enable();
         if (ret == MobileRTCRawDataError.MobileRTCRawData_Success.ordinal()) {
            this.isReceiveChannelStart = true;
         }

         return ret;
      }
   }

   /**
    * Starts the receive channel lazily and ignores its result. The subscribe call goes ahead
    * either way.
    */
   public int subscribe(int userId,int sourceType,long remoteDataHandle) {
      if (!this.isReceiveChannelStart) {
         this.startReceiveChannel();
      }
      int ret = this.subscribeImpl(userId, sourceType,remoteDataHandle);
      ZMLog.i(TAG, "subscribe: userId=%d,ret=%d", userId, ret);
      if (userId == 0 && ret == 0) {
         this.isPreviewStarted = true;
      }
      return ret;
   }

   public int unSubscribe(int userId,long remoteDataHandle) {
      ZMLog.i(TAG, "unSubscribe: userId=%d", userId);
      return this.unSubscribeImpl(userId,remoteDataHandle);
   }

   /**
    * Local state is reset before the native stop, so it is cleared even when the stop fails. A
    * sensorRotation of -1 sends the next checkRotation back to the display-rotation path.
    */
   public int stopReceiveChannel() {
      this.isReceiveChannelStart = false;
      this.isPreviewStarted = false;
      this.lastHandle = 0L;
      this.mOrientationListener.disable();
      this.sensorRotation = -1;
      int ret = this.stopRawDataRecvChannelImpl();
      ZMLog.i(TAG, "stop ret=" + ret);
      return ret;
   }

   /**
    * The flag changes only on a zero result. A failed stop in stopSendChannel leaves the flag
    * true, so callers will not restart the channel.
    */
   public int startSendChannel() {
      int ret = this.startSendChannelImpl();
      if (ret == 0) {
         this.isSendChannelStart = true;
      }

      return ret;
   }

   public int stopSendChannel() {
      int ret = this.stopSendChannelImpl();
      if (ret == 0) {
         this.isSendChannelStart = false;
      }

      return ret;
   }

   /**
    * A handle of -1 is treated as no handle. canAddRef returns false, addRef does nothing and
    * releaseRef returns 0, all without a native call.
    */
   public boolean canAddRef(long handle) {
      if (handle == -1L) {
         return false;
      } else {
         return this.canAddRefImpl(handle);
      }
   }

   public void addRef(long handle) {
      if (handle != -1L) {
         this.addRefImpl(handle);
      }
   }

   public int releaseRef(long handle) {
            if (handle == -1L) {
                return 0;
            } else {
                return this.releaseRefImpl(handle);
            }
   }

   public int queryByHandle(long nativeHandle) {
      return this.queryByHandleImpl(nativeHandle);
   }

   public int setExternalVideoSource(long devSource) {
      // Both 0 and -1 mean no external source. The native call still receives the value as given.
      this.isUseVirtualDevice = devSource != 0L && devSource != -1L;
      // make sure the send channel is running for a virtual device
      if (this.isUseVirtualDevice && !this.isSendChannelStart)
         this.startSendChannel();

      return this.setExternalVideoSourceImpl(devSource);
   }

   public boolean isUseVirtualDevice() {
      return this.isUseVirtualDevice;
   }

   public int registerRawDataPreProcessor(long videoPipeId) {
      // make sure the send channel is running
      if (!this.isSendChannelStart)
         this.startSendChannel();
      // Registration uses the conference event bridge's native handle even if the send channel
      // failed to start.
      return this.registerRawDataPreProcessorImpl(videoPipeId, RTCConferenceEventUI.getInstance().getNativeHandle());
   }

   public int unRegisterRawDataPreProcessor(long videoPipeId) {
      return this.unRegisterRawDataPreProcessorImpl(videoPipeId);
   }

   /**
    * A pipe id of -1 drops the frame without notice.
    */
   public void sendRawData(long videoPipeId, ByteBuffer rawBuff, int size, int width, int height, int rotation) {
      if (videoPipeId != -1L) {
         this.sendRawDataImpl(videoPipeId, rawBuff, size, width, height, rotation);
      }
   }

   public ByteBuffer getYBuffer(int size, long videoPipeId) {
      // Returns null for pipe id -1. Otherwise the native side returns a buffer for the requested
      // size. The U and V getters below follow the same rule.
      return videoPipeId == -1 ? null : this.getYBufferImpl(size, videoPipeId);
   }

   public ByteBuffer getUBuffer(int size, long videoPipeId) {
      return videoPipeId == -1 ? null : this.getUBufferImpl(size, videoPipeId);
   }

   public ByteBuffer getVBuffer(int size, long videoPipeId) {
      return videoPipeId == -1 ? null : this.getVBufferImpl(size, videoPipeId);
   }

   private native boolean canAddRefImpl(long videoPipeId);

   private native void addRefImpl(long videoPipeId);

   private native int releaseRefImpl(long videoPipeId);

   private native int startRawDataRecvChannelImpl(long nativeHandle,int memoryHeap);

   private native int subscribeImpl(int userId, int sourceType,long remoteDataHandle);

   private native int unSubscribeImpl(int userId,long remoteDataHandle);

   private native int stopRawDataRecvChannelImpl();

   private native int startSendChannelImpl();

   private native int stopSendChannelImpl();

   private native int startPreviewImpl(String deviceId, long context);

   private native int stopPreviewImpl(long context);

   private native int rotateCurrentLocalDeviceImpl(int action, long context);

   private native int unRegisterRawDataPreProcessorImpl(long videoPipeId);

   private native int registerRawDataPreProcessorImpl(long videoPipeId,long deviceContext);

   private native int setExternalVideoSourceImpl(long devSource);

   private native void sendRawDataImpl(long videoPipeId, ByteBuffer rawBuff, int size, int width, int height, int rotation);

   private native int queryByHandleImpl(long nativeHandle);

   private native ByteBuffer getYBufferImpl(int sizeLen, long videoPipeId);

   private native ByteBuffer getUBufferImpl(int sizeLen, long videoPipeId);

   private native ByteBuffer getVBufferImpl(int sizeLen, long videoPipeId);

   static {
      // The simple class name is used as the log tag for every ZMLog call here.
      TAG = RTCVideoRawDataHelper.class.getSimpleName();
   }
}
