// Stand-in for the conference client's native core: the JNI functions of us.zoom.internal (stubs/native)
// hand each call here. It keeps the native objects (handles of the SDK's event and raw-data objects,
// raw-data channels, subscriptions, the external video source, the preprocessor, frames with their
// reference counts) and calls back into the SDK's on* methods as the native core does.
package com.belrozo.videobox;

import com.belrozo.videobox.confapp.CmmUser;
import com.belrozo.videobox.confapp.ConfMgr;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import us.zoom.internal.VideoCapabilityItem;

/**
 * Keeps the core's objects in static maps keyed by handles from one shared counter: event objects,
 * delegates and reference-counted frames. Audio, share and video receiving start only in a
 * connected conference and set flags; subscriptions then map node ids to delegate handles, and
 * uninitializing a delegate drops it from every subscription, the external source and the
 * preprocessor. Each incoming frame is copied into direct or heap buffers, passed to subscribers
 * by calling their method of that name through reflection, then released once, so it survives only
 * if a callee added a reference. When raw data is stopped or not started, frames reach no
 * subscriber, though ConfMgr still hears of them.
 */
public final class NativeCore {
    // Raw-data result codes, numbered as the SDK's MobileRTCRawDataError.
    static final int SUCCESS = 0;
    static final int UNINITIALIZED = 1;
    static final int INVALID_PARAM = 4;
    static final int NOT_IN_MEETING = 5;

    /** A block of raw data (video planes or audio samples) kept while references to it are held. */
    private static final class Frame {
        final long id = newHandle();
        int refs = 1;
        ByteBuffer y, u, v;
        int width, height;
    }

    private static long nextHandle = 0x1000;
    private static final Map<Long, Object> eventUIs = new HashMap<>();
    private static final Map<Long, Object> delegates = new HashMap<>();
    private static final Map<Long, Frame> frames = new HashMap<>();
    /** stopRawData holds raw data (video, share, audio) back from subscribers until startRawData. */
    private static boolean rawDataStopped;


    private static boolean audioStarted, audioHeap;
    private static long audioEventUI;

    private static boolean shareStarted, shareHeap;
    private static final Map<Integer, Set<Long>> shareSubscribers = new HashMap<>();

    private static boolean recvStarted, videoHeap;
    private static long deviceContext;
    private static final Map<Integer, Set<Long>> videoSubscribers = new HashMap<>();

    private static boolean sendStarted;
    private static long sourceDelegate, senderPipe, preProcessor;

    private NativeCore() {
    }

    private static synchronized long newHandle() {
        return nextHandle++;
    }

    // ---- RTCConferenceEventUI, RTCVideoRawDataDelegate: native objects

    static synchronized long eventUIInit(Object eventUI) {
        long h = newHandle();
        eventUIs.put(h, eventUI);
        return h;
    }

    static synchronized void eventUIUninit(long handle) {
        eventUIs.remove(handle);
    }

    static synchronized long delegateInit(Object delegate) {
        long h = newHandle();
        delegates.put(h, delegate);
        return h;
    }

    static synchronized void delegateUninit(long handle) {
        delegates.remove(handle);
        for (Set<Long> s : videoSubscribers.values()) s.remove(handle);
        for (Set<Long> s : shareSubscribers.values()) s.remove(handle);
        if (sourceDelegate == handle) {
            sourceDelegate = 0;
            senderPipe = 0;
        }
        if (preProcessor == handle) {
            preProcessor = 0;
        }
    }

    // ---- references to raw data (audio and video helpers)

    static synchronized boolean canAddRef(long id) {
        return frames.containsKey(id);
    }

    static synchronized void addRef(long id) {
        Frame f = frames.get(id);
        if (f != null) {
            f.refs++;
        }
    }

    static synchronized int releaseRef(long id) {
        Frame f = frames.get(id);
        if (f == null) {
            return 0;
        }
        if (--f.refs <= 0) {
            frames.remove(id);
        }
        return f.refs;
    }

    // ---- RTCConference

    static synchronized void startRawData() {
        rawDataStopped = false;
    }

    static synchronized void heartBeatForRawData() {
    }

    static synchronized void stopRawData() {
        rawDataStopped = true;
    }

    // ---- RTCAudioRawDataHelper

    static synchronized int audioStart(long eventUIHandle, int memoryMode) {
        if (!ConfMgr.getInstance().isConfConnected()) {
            return NOT_IN_MEETING;
        }
        if (!eventUIs.containsKey(eventUIHandle)) {
            return INVALID_PARAM;
        }
        audioStarted = true;
        audioHeap = memoryMode == 1;
        audioEventUI = eventUIHandle;
        return SUCCESS;
    }

    static synchronized int audioStop() {
        audioStarted = false;
        return SUCCESS;
    }

    // ---- RTCShareRawDataHelper

    static synchronized int shareStart(long eventUIHandle, int memoryMode) {
        if (!ConfMgr.getInstance().isConfConnected()) {
            return NOT_IN_MEETING;
        }
        shareStarted = true;
        shareHeap = memoryMode == 1;
        return SUCCESS;
    }

    static synchronized int shareSubscribe(int nodeId, int shareType, long canvas) {
        return subscribe(shareStarted, shareSubscribers, nodeId, canvas);
    }

    static synchronized int shareUnSubscribe(int nodeId, long canvas) {
        return unSubscribe(shareSubscribers, nodeId, canvas);
    }

    static synchronized int shareStop() {
        shareStarted = false;
        shareSubscribers.clear();
        return SUCCESS;
    }

    // ---- RTCVideoRawDataHelper

    static synchronized int videoStartRecv(long eventUIHandle, int memoryMode) {
        if (!ConfMgr.getInstance().isConfConnected()) {
            return NOT_IN_MEETING;
        }
        Object eventUI = eventUIs.get(eventUIHandle);
        if (eventUI == null) {
            return INVALID_PARAM;
        }
        recvStarted = true;
        videoHeap = memoryMode == 1;
        // the capture device runs; its context is what rotations name
        deviceContext = newHandle();
        call(eventUI, "onDeviceRunning", deviceContext);
        return SUCCESS;
    }

    static synchronized int videoSubscribe(int userId, int sourceType, long delegateHandle) {
        return subscribe(recvStarted, videoSubscribers, userId, delegateHandle);
    }

    static synchronized int videoUnSubscribe(int userId, long delegateHandle) {
        return unSubscribe(videoSubscribers, userId, delegateHandle);
    }

    static synchronized int videoStopRecv() {
        recvStarted = false;
        videoSubscribers.clear();
        deviceContext = 0;
        return SUCCESS;
    }

    static synchronized int startSend() {
        if (!ConfMgr.getInstance().isConfConnected()) {
            return NOT_IN_MEETING;
        }
        sendStarted = true;
        if (sourceDelegate != 0) {
            call(delegates.get(sourceDelegate), "onStartSend");
        }
        return SUCCESS;
    }

    static synchronized int stopSend() {
        sendStarted = false;
        if (sourceDelegate != 0) {
            call(delegates.get(sourceDelegate), "onStopSend");
        }
        return SUCCESS;
    }

    static synchronized int startPreview(String deviceId, long context) {
        if (deviceId == null) {
            return INVALID_PARAM;
        }
        return SUCCESS;
    }

    static synchronized int stopPreview(long context) {
        return SUCCESS;
    }

    static synchronized int rotateDevice(int action, long context) {
        if (context == 0 || context != deviceContext || action < 0 || action > 3) {
            return INVALID_PARAM;
        }
        return SUCCESS;
    }

    static synchronized int registerPreProcessor(long delegateHandle, long eventUIHandle) {
        if (!ConfMgr.getInstance().isConfConnected()) {
            return NOT_IN_MEETING;
        }
        if (!delegates.containsKey(delegateHandle)) {
            return INVALID_PARAM;
        }
        preProcessor = delegateHandle;
        return SUCCESS;
    }

    static synchronized int unRegisterPreProcessor(long delegateHandle) {
        if (preProcessor != delegateHandle) {
            return INVALID_PARAM;
        }
        preProcessor = 0;
        return SUCCESS;
    }

    static synchronized int setExternalSource(long delegateHandle) {
        if (!ConfMgr.getInstance().isConfConnected()) {
            return NOT_IN_MEETING;
        }
        if (delegateHandle != 0 && !delegates.containsKey(delegateHandle)) {
            return INVALID_PARAM;
        }
        if (sourceDelegate != 0) {
            Object old = delegates.get(sourceDelegate);
            sourceDelegate = 0;
            senderPipe = 0;
            call(old, "onStopSend");
            call(old, "onUninitialize");
        }
        if (delegateHandle != 0) {
            Object source = delegates.get(delegateHandle);
            sourceDelegate = delegateHandle;
            senderPipe = newHandle();
            List<VideoCapabilityItem> caps = Arrays.asList(new VideoCapabilityItem(1280, 720, 30),
                    new VideoCapabilityItem(640, 360, 30), new VideoCapabilityItem(320, 180, 30));
            call(source, "onInitialize", senderPipe, caps, caps.get(1));
            if (sendStarted) {
                call(source, "onStartSend");
            }
        }
        return SUCCESS;
    }

    /** A frame from the external source: my video, seen by those subscribed to me. */
    static synchronized void sendRawData(long pipe, ByteBuffer data, int size, int width, int height, int rotation) {
        if (pipe == 0 || pipe != senderPipe || !sendStarted || data == null) {
            return;
        }
        // a frame too small for width x height in I420 is not sent
        if (width <= 0 || height <= 0 || size < i420Size(width, height) || data.remaining() < size) {
            return;
        }
        Frame f = newVideoFrame(width, height, data, videoHeap);
        deliverVideo(ConfMgr.getInstance().getMyNodeId(), f, rotation);
    }

    /** References to a delegate the core still holds: subscriptions, external source, preprocessor. */
    static synchronized int queryByHandle(long handle) {
        int refs = 0;
        for (Set<Long> s : videoSubscribers.values()) if (s.contains(handle)) refs++;
        for (Set<Long> s : shareSubscribers.values()) if (s.contains(handle)) refs++;
        if (sourceDelegate == handle) refs++;
        if (preProcessor == handle) refs++;
        return refs;
    }

    static synchronized ByteBuffer getPlane(int plane, int size, long pipe) {
        Frame f = frames.get(pipe);
        if (f == null) {
            return null;
        }
        ByteBuffer b = (plane == 0 ? f.y : plane == 1 ? f.u : f.v).duplicate();
        b.clear();
        b.limit(Math.min(Math.max(size, 0), b.capacity()));
        return b;
    }

    // ---- SMS verification handlers

    static boolean smsRetrieve(String country, String number, long handler) {
        return com.belrozo.videobox.ptapp.SMSHelper.getInstance().retrieve(handler, country, number);
    }

    static void smsVerify(String country, String number, String token, long handler) {
        com.belrozo.videobox.ptapp.SMSHelper.getInstance().verify(handler, country, number, token);
    }

    static boolean smsCancelAndLeave(long handler) {
        return com.belrozo.videobox.ptapp.SMSHelper.getInstance().cancelAndLeaveMeeting(handler);
    }

    // ---- what arrives from outside (FarEnd, the camera)

    static synchronized void remoteVideo(long nodeId, int width, int height, int rotation, byte[] i420) {
        deliverVideo(nodeId, newVideoFrame(width, height, ByteBuffer.wrap(i420), videoHeap), rotation);
    }

    /** The camera captures a frame: the preprocessor sees (and may change) it, then it is my video. */
    static synchronized void cameraFrame(int width, int height, byte[] i420) {
        if (!ConfMgr.getInstance().isConfConnected() || sourceDelegate != 0) {
            return;
        }
        Frame f = newVideoFrame(width, height, ByteBuffer.wrap(i420), false);
        if (preProcessor != 0) {
            call(delegates.get(preProcessor), "onPreProcessRawData", (int) f.id, width, height,
                    width, (width + 1) / 2, (width + 1) / 2, false, System.currentTimeMillis());
        }
        deliverVideo(ConfMgr.getInstance().getMyNodeId(), f, 0);
    }

    static synchronized void remoteShare(long nodeId, int width, int height, byte[] i420) {
        if (ConfMgr.getInstance().getVideoObj() != null) ConfMgr.getInstance().getVideoObj().onFrame(nodeId, true, width, height, i420.length);
        Set<Long> subs = shareSubscribers.get((int) nodeId);
        if (!ConfMgr.getInstance().isConfConnected() || !shareStarted || rawDataStopped || subs == null || subs.isEmpty()) {
            return;
        }
        Frame f = newVideoFrame(width, height, ByteBuffer.wrap(i420), shareHeap);
        for (Long h : new ArrayList<>(subs)) {
            call(delegates.get(h), "onShareRawDataReceived", f.y, f.u, f.v, false, width, height, 0, f.id);
        }
        releaseRef(f.id);
    }

    static synchronized void remoteAudio(long nodeId, byte[] pcm, int sampleRate) {
        ConfMgr.getInstance().onAudioBlock(sampleRate, pcm.length);
        Object eventUI = eventUIs.get(audioEventUI);
        if (!ConfMgr.getInstance().isConfConnected() || !audioStarted || rawDataStopped || eventUI == null) {
            return;
        }
        Frame f = new Frame();
        f.y = copy(ByteBuffer.wrap(pcm), pcm.length, audioHeap);
        frames.put(f.id, f);
        call(eventUI, "onOneWayAudioRawDataReceived", f.y, pcm.length, pcm.length, sampleRate, (int) nodeId, f.id);
        call(eventUI, "onMixedAudioRawDataReceived", f.y, pcm.length, pcm.length, sampleRate, f.id);
        releaseRef(f.id);
    }

    // ---- internals

    private static int subscribe(boolean started, Map<Integer, Set<Long>> subs, int nodeId, long handle) {
        if (!started) {
            return UNINITIALIZED;
        }
        ConfMgr conf = ConfMgr.getInstance();
        if (!conf.isConfConnected()) {
            return NOT_IN_MEETING;
        }
        CmmUser user = nodeId == 0 ? conf.getMyself() : conf.getUserById(nodeId);
        if (user == null || !delegates.containsKey(handle)) {
            return INVALID_PARAM;
        }
        subs.computeIfAbsent(nodeId, k -> new LinkedHashSet<>()).add(handle);
        return SUCCESS;
    }

    private static int unSubscribe(Map<Integer, Set<Long>> subs, int nodeId, long handle) {
        Set<Long> s = subs.get(nodeId);
        return s != null && s.remove(handle) ? SUCCESS : INVALID_PARAM;
    }

    private static int i420Size(int width, int height) {
        return width * height + 2 * ((width + 1) / 2) * ((height + 1) / 2);
    }

    private static Frame newVideoFrame(int width, int height, ByteBuffer src, boolean heap) {
        int ySize = width * height;
        int cSize = ((width + 1) / 2) * ((height + 1) / 2);
        ByteBuffer in = src.duplicate();
        Frame f = new Frame();
        f.width = width;
        f.height = height;
        f.y = copy(in, ySize, heap);
        f.u = copy(in, cSize, heap);
        f.v = copy(in, cSize, heap);
        frames.put(f.id, f);
        return f;
    }

    private static ByteBuffer copy(ByteBuffer in, int n, boolean heap) {
        ByteBuffer out = heap ? ByteBuffer.allocate(n) : ByteBuffer.allocateDirect(n);
        ByteBuffer part = in.slice();
        part.limit(n);
        out.put(part);
        in.position(in.position() + n);
        out.flip();
        return out;
    }

    /** Hands a video frame of a user to those subscribed to that user (my own video also to 0, the preview). */
    private static void deliverVideo(long nodeId, Frame f, int rotation) {
        ConfMgr conf = ConfMgr.getInstance();
        if (conf.getVideoObj() != null) conf.getVideoObj().onFrame(nodeId, false, f.width, f.height, i420Size(f.width, f.height));
        Set<Long> targets = new LinkedHashSet<>();
        if (conf.isConfConnected() && recvStarted && !rawDataStopped) {
            Set<Long> subs = videoSubscribers.get((int) nodeId);
            if (subs != null) targets.addAll(subs);
            Set<Long> preview = videoSubscribers.get(0);
            if (nodeId == conf.getMyNodeId() && preview != null) targets.addAll(preview);
        }
        for (Long h : targets) {
            call(delegates.get(h), "onVideoRawDataReceived", f.y.duplicate(), f.u.duplicate(), f.v.duplicate(),
                    false, f.width, f.height, rotation, f.id);
        }
        releaseRef(f.id);
    }

    /** Calls an SDK method as native code does, whatever its access. */
    private static void call(Object target, String name, Object... args) {
        if (target == null) {
            return;
        }
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.length) {
                    try {
                        m.setAccessible(true);
                        m.invoke(target, args);
                        return;
                    } catch (InvocationTargetException e) {
                        Throwable t = e.getCause();
                        if (t instanceof RuntimeException) throw (RuntimeException) t;
                        if (t instanceof Error) throw (Error) t;
                        throw new RuntimeException(t);
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalStateException("no " + name + " on " + target.getClass());
    }

    // ---- sessions: the engine's session events to the SDK's conference event objects

    public static synchronized void sessionEvent(String name, Object... args) {
        for (Object eventUI : new ArrayList<>(eventUIs.values())) {
            call(eventUI, name, args);
        }
    }

    /** A user's video goes on or off: those subscribed to that user's video hear it. */
    public static synchronized void videoStatusChanged(long nodeId, boolean on) {
        tellSubscribers(videoSubscribers, nodeId, on ? "onSubscribedVideoUserDataOn" : "onSubscribedVideoUserDataOff");
    }

    /** A user's share goes on or off: those subscribed to that user's share hear it. */
    public static synchronized void shareStatusChanged(long nodeId, boolean on) {
        tellSubscribers(shareSubscribers, nodeId, on ? "onSubscribedShareUserDataOn" : "onSubscribedShareUserDataOff");
    }

    /** A user leaves: those subscribed to that user's video or share hear it. */
    public static synchronized void userLeft(long nodeId) {
        tellSubscribers(videoSubscribers, nodeId, "onSubscribedVideoUserLeft");
        tellSubscribers(shareSubscribers, nodeId, "onSubscribedShareUserLeft");
    }

    private static void tellSubscribers(Map<Integer, Set<Long>> subs, long nodeId, String name) {
        for (Long h : new ArrayList<>(subs.getOrDefault((int) nodeId, new LinkedHashSet<>()))) {
            call(delegates.get(h), name);
        }
    }

    /** Leaving the session drops the external video source and the preprocessor. */
    public static synchronized void sessionLeft() {
        if (sourceDelegate != 0) {
            setExternalSource(0);
        }
        preProcessor = 0;
    }
}
