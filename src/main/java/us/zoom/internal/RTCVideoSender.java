/*
 * Implements ZoomSDKVideoSender by passing each frame, together with its native handle, to the
 * raw-data helper's sendRawData. The constructor registers a conference listener, and on the ended
 * status that listener clears the handle. release() also clears it. Once the handle is cleared,
 * frames are dropped.
 */
package us.zoom.internal;

import com.belrozo.videobox.confapp.ConfMgr;
import com.belrozo.videobox.confapp.ConfUI;

import java.nio.ByteBuffer;

import us.zoom.sdk.ZoomSDKVideoSender;

public class RTCVideoSender implements ZoomSDKVideoSender {
   /**
    * -1 until constructed, 0 after release() or conference status 1. Frames are dropped in both
    * states.
    */
   private long nativeHandle = -1;
   public RTCVideoSender(long nativeHandle) {
      this.nativeHandle = nativeHandle;
      ConfUI.getInstance().addListener(simpleConfUIListener);
   }

   /**
    * The listener is removed here as well, so a released sender no longer receives conference
    * callbacks.
    */
   public void release() {
      nativeHandle = 0L;
      ConfUI.getInstance().removeListener(simpleConfUIListener);
   }

   ConfUI.SimpleConfUIListener simpleConfUIListener = new ConfUI.SimpleConfUIListener() {
      @Override
      public boolean onConfStatusChanged2(int status, long internalError) {
         switch (status) {
            case ConfMgr.CONF_STATUS_ENDED:
               nativeHandle = 0L;
               // The listener removes itself after status 1, so the handle is cleared only once
               // per sender.
               ConfUI.getInstance().removeListener(simpleConfUIListener);
               break;
         }
         return true;
      }
   };
   @Override
   public void sendVideoFrame(ByteBuffer rawBuff, int width, int height, int size, int rotation) {
      // Both sentinels are checked here because the helper's sendRawData filters only -1, so this
      // check is what drops frames with handle 0.
      if (nativeHandle == 0L || nativeHandle == -1L) {
         return;
      }
      RTCConference.getInstance().getVideoRawDataHelper().sendRawData(nativeHandle,rawBuff, size, width, height, rotation);
   }
}
