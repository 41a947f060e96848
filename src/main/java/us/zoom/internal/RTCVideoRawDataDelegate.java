/*
 * Connects a native raw-data object to one Java listener for camera and share frames,
 * preprocessing notices, subscription changes, capability reports and send start and stop events.
 * The constructor creates the native object and stores its handle. release() frees it, and
 * finalize() calls release() as a fallback. Each protected on* method reads the listener reference
 * into a local and forwards its arguments unchanged, or does nothing when no listener is
 * reachable.
 */
package us.zoom.internal;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;

import us.zoom.androidlib.util.ZMLog;

/**
 * Routes native raw-data events to one listener. The listener is held only weakly, so the caller
 * must keep its own strong reference, or callbacks stop without notice once it is collected.
 */
public class RTCVideoRawDataDelegate {
   /**
    * Log tag, the simple class name, used by the init, finalize and release log lines.
    */
   private static final String TAG = RTCVideoRawDataDelegate.class.getSimpleName();
   /**
    * This field is package-private and not final, so code in the same package can replace it or
    * set it to null; that is why every forwarding method checks it for null before calling get().
    */
   WeakReference<RTCVideoRawDataListener> listenerRef;
   /**
    * Native handle from nativeInit(). 0 means there is no native object, either never created or
    * already released.
    */
   private long recevHandle = 0;

   /**
    * No-op implementation of every callback, so a subclass overrides only the events it needs.
    */
   public static class SimpleRTCVideoRawDataListener implements RTCVideoRawDataListener {

      @Override
      public void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean bDataError,
                                         int frameWidth, int frameHeight, int rotation, long ref) {
      }

      @Override
      public void onPreProcessRawData(int videoPipeId,int frameWidth,int frameHeight, int yStride, int uStride, int vStride,
                                      boolean mirror, long timestamp) {
      }

      @Override
      public void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean bDataError,
                                         int frameWidth, int frameHeight, int rotation, long ref) {
      }

      @Override
      public void onSubscribedVideoUserLeft() {
      }

      @Override
      public void onSubscribedShareUserDataOn() {
      }

      @Override
      public void onSubscribedShareUserDataOff() {
      }

      @Override
      public void onSubscribedShareUserLeft() {
      }

      @Override
      public void onSubscribedVideoUserDataOn() {

      }

      @Override
      public void onSubscribedVideoUserDataOff() {

      }

      @Override
      public void onInitialize(long sender, List<VideoCapabilityItem> listCap, VideoCapabilityItem suggestCap) {
      }

      @Override
      public void onPropertyChange(List<VideoCapabilityItem> listCap, VideoCapabilityItem suggestCap) {
      }

      @Override
      public void onStartSend() {

      }

      @Override
      public void onStopSend() {

      }

      @Override
      public void onUninitialize() {

      }
   }

   /**
    * Frame callbacks pass separate Y, U and V buffers with a bDataError flag and an opaque ref.
    * The preprocess callback passes a pipe id, plane strides and a mirror flag instead of buffers.
    */
   public interface RTCVideoRawDataListener {
      void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean bDataError,
                                  int frameWidth, int frameHeight, int rotation, long ref);

      void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean bDataError,
                                  int frameWidth, int frameHeight, int rotation, long ref);
      void onSubscribedVideoUserLeft();

      void onSubscribedVideoUserDataOn();

      void onSubscribedVideoUserDataOff();

      void onSubscribedShareUserDataOn();

      void onSubscribedShareUserDataOff();

      void onSubscribedShareUserLeft();

      /**
       * sender is a raw long that the delegate passes through without reading it.
       */
      void onInitialize(long sender, List<VideoCapabilityItem> listCap, VideoCapabilityItem suggestCap);

      void onPropertyChange(List<VideoCapabilityItem> listCap, VideoCapabilityItem suggestCap);

      void onPreProcessRawData(int videoPipeId,int frameWidth, int frameHeight, int yStride, int uStride, int vStride,
                               boolean mirror, long timestamp);

      void onStartSend();

      void onStopSend();

      void onUninitialize();
   }

   public RTCVideoRawDataDelegate(RTCVideoRawDataListener listener) {
      // Weak reference: this delegate never keeps the listener alive. Passing null is allowed;
      // every callback then does nothing.
      this.listenerRef = new WeakReference<>(listener);
      // The native object is created here, so each delegate owns one handle until release() runs.
      this.recevHandle = this.nativeInit();
      // The handle is logged so it can be matched with the later release log line for the same
      // object.
      ZMLog.d(TAG, "RTCVideoRawDataDelegate:init " + this.recevHandle);
   }

   /**
    * This runs only when the garbage collector finalizes the delegate, at an unspecified time, so
    * prompt native cleanup needs an explicit release() call.
    */
   @Override
   protected void finalize() throws Throwable {
      ZMLog.d(TAG, "RTCVideoRawDataDelegate:finalize " + this);
      this.release();
      super.finalize();
   }

   /**
    * Can be called more than once. The handle is cleared after nativeUninit, so later calls,
    * including the one from finalize(), do nothing.
    */
   public void release() {
      // 0 is the same sentinel the field starts with, so a handle that nativeInit returned as 0 is
      // never passed to nativeUninit.
      if (this.recevHandle != 0L) {
         ZMLog.d(TAG, "RTCVideoRawDataDelegate:release " + this.recevHandle);
         // The current handle is passed before it is zeroed. Reversing these two steps would
         // uninit handle 0 and leak the native object.
         this.nativeUninit(this.recevHandle);
         this.recevHandle = 0L;
      }

   }

   /**
    * Returns 0 after release(). Callers should treat 0 as "no native object".
    */
   public long getRecevHandle() {
      return this.recevHandle;
   }

   /**
    * Each on* method below forwards only while the listener is still reachable. Once it has been
    * collected, the event is dropped and nothing is queued.
    */
   protected void onVideoRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean bDataError,
                                         int frameWidth, int frameHeight, int rotation, long ref) {
      // The same three steps repeat in every forwarding method below: check the reference, take
      // one strong local from get(), and call only if that local is non-null.
      if (this.listenerRef != null) {
         // Reading get() once into a local keeps the listener reachable for the whole call, so it
         // cannot be collected between the null check and the call.
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            // The buffers and ref reach the listener exactly as received; this method does not
            // read, copy or release them.
            listener.onVideoRawDataReceived(yBuffer, uBuffer, vBuffer, bDataError, frameWidth, frameHeight, rotation,
                ref);
         }
      }
   }

   /**
    * This follows the same forwarding pattern but carries no buffers, only the pipe id, frame
    * size, strides, mirror flag and timestamp.
    */
   protected void onPreProcessRawData(int videoPipeId,int frameWidth,int frameHeight, int yStride, int uStride, int vStride,
                                      boolean mirror, long timestamp) {
        if (this.listenerRef != null) {
           RTCVideoRawDataListener listener = this.listenerRef.get();
           if (listener != null) {
              listener.onPreProcessRawData(videoPipeId,frameWidth,frameHeight, yStride, uStride, vStride,
                      mirror, timestamp);
           }
        }
   }
   /**
    * Share frames arrive with the same arguments as camera frames, so a listener can tell the two
    * sources apart only by which method is called.
    */
   protected void onShareRawDataReceived(ByteBuffer yBuffer, ByteBuffer uBuffer, ByteBuffer vBuffer, boolean bDataError,
                                         int frameWidth, int frameHeight, int rotation, long ref) {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onShareRawDataReceived(yBuffer, uBuffer, vBuffer, bDataError, frameWidth, frameHeight, rotation,
                ref);
         }
      }
   }

   /**
    * These three video-user events take no arguments; when no listener is reachable, the event is
    * lost rather than delivered later.
    */
   protected void onSubscribedVideoUserDataOn() {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onSubscribedVideoUserDataOn();
         }
      }
   }

   protected void onSubscribedVideoUserDataOff() {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onSubscribedVideoUserDataOff();
         }
      }
   }
   protected void onSubscribedVideoUserLeft() {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onSubscribedVideoUserLeft();
         }
      }
   }
   /**
    * These are the share-side counterparts of the video-user events above, with the same
    * drop-when-unreachable rule.
    */
   protected void onSubscribedShareUserDataOn() {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onSubscribedShareUserDataOn();
         }
      }

   }

   protected void onSubscribedShareUserDataOff() {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onSubscribedShareUserDataOff();
         }
      }
   }

   protected void onSubscribedShareUserLeft() {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onSubscribedShareUserLeft();
         }
      }
   }

   /**
    * The capability list and suggestion are forwarded as the same references, so a null list or
    * null suggestion reaches the listener unchanged.
    */
   protected void onInitialize(long sender, List<VideoCapabilityItem> listCap, VideoCapabilityItem suggestCap) {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onInitialize(sender, listCap, suggestCap);
         }
      }
   }

   /**
    * This takes the same path as onInitialize but carries no sender value.
    */
   protected void onPropertyChange(List<VideoCapabilityItem> listCap, VideoCapabilityItem suggestCap) {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onPropertyChange(listCap, suggestCap);
         }
      }
   }

   /**
    * Send start, stop and uninitialize are argument-free notices forwarded in the same way.
    */
   protected void onStartSend() {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onStartSend();
         }
      }

   }

   protected void onStopSend() {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onStopSend();
         }
      }

   }

   protected void onUninitialize() {
      if (this.listenerRef != null) {
         RTCVideoRawDataListener listener = this.listenerRef.get();
         if (listener != null) {
            listener.onUninitialize();
         }
      }

   }

   /**
    * The result is stored directly in recevHandle; a return of 0 leaves the delegate with no
    * native object to release.
    */
   private native long nativeInit();

   /**
    * Only release() calls this, and only with a non-zero handle.
    */
   private native void nativeUninit(long nativeHandle);
}
