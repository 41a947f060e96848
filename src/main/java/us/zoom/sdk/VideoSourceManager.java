/*
 * Installs an app-supplied external video source or raw-data preprocessor with the engine. Each
 * one is wrapped in an RTCVideoRawDataDelegate whose receive handle is registered natively. Engine
 * callbacks arrive on ExternalSourceListener and rawDataListener, which forward them to the
 * current source or preprocessor. Both kinds of change share one rate limit. Old source delegates
 * are released on the main looper once the engine reports their handle unused, and leaving the
 * conference unregisters the preprocessor and releases the source delegate.
 */
package us.zoom.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import us.zoom.internal.RTCConference;
import us.zoom.internal.RTCConferenceEventUI;
import us.zoom.internal.RTCVideoRawDataDelegate;
import us.zoom.internal.VideoCapabilityItem;

final class VideoSourceManager {




    private ZoomInstantSDKVideoSourcePreProcessor preProcessor;
    /**
     * Delegate of the current external source; each setVideoSource call that passes the rate check
     * replaces it.
     */
    private RTCVideoRawDataDelegate sourceDelegate;

    /**
     * Created once and reused for every preprocessor. Only the preProcessor field changes, so each
     * registration uses the same receive handle.
     */
    private RTCVideoRawDataDelegate preProcessDelegate;
    private ExternalSourceListener sourceListener;

    /**
     * Shared by setVideoSource and setPreProcessor, so for 1000 ms after a change through either,
     * both return 1. Example: after a source is set at t=5000 ms, a preprocessor call at t=5600 ms
     * fails, while one at t=6000 ms passes, because 1000 is not less than 1000.
     */
    private long lastChangeTime = 0;
    private final int minIntervalMs = 1000;
    /**
     * Delayed releases run on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());


    protected VideoSourceManager() {
        RTCConferenceEventUI.getInstance().addListener(confListener);
    }

    public int setVideoSource(ZoomInstantSDKVideoSource videoSource) {
        RTCConference confcontext = RTCConference.getInstance();
        if (confcontext == null)
            return 3;
        int zoomSDKError = 0;
        // The rate check comes before any release, so a rejected call leaves the current source in
        // place.
        if (System.currentTimeMillis() - lastChangeTime < minIntervalMs) {
            return 1;
        }
        // The delegate of the source set before is freed once the native side has let it go.
        releaseWhenUnused(sourceDelegate);
        if (videoSource == null) {
            // Registering handle 0 removes the external source from the engine.
            zoomSDKError = confcontext.getVideoRawDataHelper().setExternalVideoSource(0);
            sourceDelegate = null;
        } else {
            ExternalSourceListener listener = new ExternalSourceListener(videoSource);
            // A new listener and delegate are built for every non-null source, even when the same
            // source object is set again.
            sourceDelegate = new RTCVideoRawDataDelegate(listener);
            sourceListener = listener;
            zoomSDKError = confcontext.getVideoRawDataHelper().setExternalVideoSource(sourceDelegate.getRecevHandle());
        }
        // The time is stamped even when the engine call failed, so a failed change also starts the
        // 1000 ms wait.
        lastChangeTime = System.currentTimeMillis();
        return toSdkError(zoomSDKError);
    }

    public int setPreProcessor(ZoomInstantSDKVideoSourcePreProcessor preProcessor) {
        RTCConference confcontext = RTCConference.getInstance();
        if (confcontext == null)
            return 3;
        // The delegate is created before the rate check, so it is allocated even when the first
        // call is rejected.
        if(preProcessDelegate == null) {
            preProcessDelegate = new RTCVideoRawDataDelegate(rawDataListener);
        }
        if (System.currentTimeMillis() - lastChangeTime < minIntervalMs) {
            return 1;
        }
        // Setting the same object again, including null twice in a row, gives code 7 without
        // calling the engine.
        if(this.preProcessor == preProcessor) {
            return 7;
        }

        // Assigned before the engine call and reset to null below on a non-zero code, so a failed
        // registration leaves no preprocessor set.
        this.preProcessor = preProcessor;
        int zoomSDKError = 0;
        if(preProcessor == null) {
            zoomSDKError = confcontext.getVideoRawDataHelper().unRegisterRawDataPreProcessor(preProcessDelegate.getRecevHandle());
        }else {
            zoomSDKError = confcontext.getVideoRawDataHelper().registerRawDataPreProcessor(preProcessDelegate.getRecevHandle());
        }
        lastChangeTime = System.currentTimeMillis();
        if(zoomSDKError != 0) {
            this.preProcessor = null;
        }
        return toSdkError(zoomSDKError);
    }

    /**
     * Converts engine capability items into SDK capability objects and forwards each lifecycle
     * callback to the wrapped source; with a null source, every callback does nothing.
     */
    final class ExternalSourceListener extends RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener {
        ZoomInstantSDKVideoSource source;


        public  ExternalSourceListener(ZoomInstantSDKVideoSource source) {
            this.source = source;
        }

        @Override
        public void onInitialize(long handle, java.util.List<VideoCapabilityItem> supportList, VideoCapabilityItem suggest) {
            if (source != null) {
                // Each initialization creates a new VideoFrameSender bound to the given handle,
                // and that sender listens for module unload itself.
                VideoFrameSender videoFrameSender = new VideoFrameSender(handle);
                List<ZoomInstantSDKVideoCapability> videoCaps;
                if (supportList != null) {
                    videoCaps = new ArrayList<>(supportList.size());
                } else {
                    // A missing support list becomes an empty list, so the source never receives
                    // null capabilities; the suggested capability can still be null.
                    videoCaps = new ArrayList<>(1);
                }

                if (supportList != null) {
                    for (VideoCapabilityItem item : supportList) {
                        videoCaps.add(new ZoomInstantSDKVideoCapability(item.width, item.height, item.frame));
                    }
                }
                ZoomInstantSDKVideoCapability suggestCap = null;
                if (suggest != null) {
                    suggestCap = new ZoomInstantSDKVideoCapability(suggest.width, suggest.height, suggest.frame);
                }
                source.onInitialize(videoFrameSender, videoCaps, suggestCap);
            }
        }

        @Override
        public void onPropertyChange(List<VideoCapabilityItem> supportList, VideoCapabilityItem suggest) {
            if (source != null) {
                List<ZoomInstantSDKVideoCapability> videoCaps;
                if (supportList != null) {
                    videoCaps = new ArrayList<>(supportList.size());
                } else {
                    videoCaps = new ArrayList<>(1);
                }

                if (supportList != null) {
                    for (VideoCapabilityItem item : supportList) {
                        videoCaps.add(new ZoomInstantSDKVideoCapability(item.width, item.height, item.frame));
                    }
                }
                ZoomInstantSDKVideoCapability suggestCap = null;
                if (suggest != null) {
                    suggestCap = new ZoomInstantSDKVideoCapability(suggest.width, suggest.height, suggest.frame);
                }
                source.onPropertyChange(videoCaps, suggestCap);
            }
        }

        @Override
        public void onStartSend() {
            if (source != null) {
                source.onStartSend();
            }
        }

        @Override
        public void onStopSend() {
            if (source != null) {
                source.onStopSend();
            }
        }

        @Override
        public void onUninitialize() {
            if (source != null) {
                source.onUninitialized();
            }
        }
    }
    RTCConferenceEventUI.SimpleRTCConferenceEventUIListener confListener = new RTCConferenceEventUI.SimpleRTCConferenceEventUIListener() {
        @Override
        public void onConfLeave() {
            // Clearing preProcessor first makes rawDataListener stop forwarding frames.
            preProcessor = null;
            releaseWhenUnused(sourceDelegate);
            sourceDelegate = null;
            sourceListener = null;
            if(null != preProcessDelegate) {
                // The preprocessor delegate is always unregistered here. It is released only if
                // the engine already reports its handle as free at this moment, with the release
                // running 100 ms later; otherwise it is kept for the next setPreProcessor.
                RTCConference.getInstance().getVideoRawDataHelper().unRegisterRawDataPreProcessor(preProcessDelegate.getRecevHandle());
                if(RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(preProcessDelegate.getRecevHandle()) == 0) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            preProcessDelegate.release();
                            preProcessDelegate = null;
                        }
                    },100);
                }
            }

        }
    };

    /**
     * Releases a source delegate 100 ms later on the main looper, when the handle query then
     * returns 0.
     */
    private void releaseWhenUnused(final RTCVideoRawDataDelegate delegate) {
        if (null == delegate) {
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (RTCConference.getInstance().getVideoRawDataHelper().queryByHandle(delegate.getRecevHandle()) == 0) {
                    delegate.release();
                }
            }
        }, 100);
    }

    // Non-zero codes from the raw data helper are shifted by 6000.
    private static int toSdkError(int zoomSDKError) {
        // Example: an engine code of 2 is returned as 6002, while 0 stays 0.
        return zoomSDKError == 0 ? zoomSDKError : zoomSDKError + 6000;
    }
    /**
     * Wraps each frame description in a ZoomInstantSDKPreProcessRawData and passes it on only
     * while a preprocessor is set.
     */
    private RTCVideoRawDataDelegate.RTCVideoRawDataListener rawDataListener = new RTCVideoRawDataDelegate.SimpleRTCVideoRawDataListener() {
        @Override
        public void onPreProcessRawData(int videoPipeId, int frameWidth, int frameHeight, int yStride, int uStride, int vStride, boolean mirror, long timestamp) {
            if (null != preProcessor) {
                preProcessor.onPreProcessRawData(new ZoomInstantSDKPreProcessRawData(mirror, videoPipeId, frameWidth, frameHeight, yStride, uStride, vStride, timestamp));
            }

        }

    };

}
