/* Stand-in for the native side of the conference client: the 40 native methods of us.zoom.internal.
 * Each function hands its call to the Java engine stand-in com.belrozo.videobox.NativeCore, which does
 * the work and calls back into the SDK's on* methods as the native core does. */
#include <jni.h>

static jclass core;

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    if ((*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) != JNI_OK) return JNI_ERR;
    jclass c = (*env)->FindClass(env, "com/belrozo/videobox/NativeCore");
    if (c == NULL) return JNI_ERR;
    core = (jclass) (*env)->NewGlobalRef(env, c);
    return JNI_VERSION_1_6;
}

#define FN(ret, cls, name) JNIEXPORT ret JNICALL Java_us_zoom_internal_##cls##_##name
#define MID(name, sig) static jmethodID mid; if (mid == NULL) mid = (*env)->GetStaticMethodID(env, core, name, sig); \
    if (mid == NULL) return
#define CALL(kind, ...) (*env)->CallStatic##kind##Method(env, core, mid, ##__VA_ARGS__)

/* RTCConferenceEventUI, RTCVideoRawDataDelegate: the native objects behind them */
FN(jlong, RTCConferenceEventUI, nativeInit)(JNIEnv *env, jobject self) { MID("eventUIInit", "(Ljava/lang/Object;)J") 0; return CALL(Long, self); }
FN(void, RTCConferenceEventUI, nativeUninit)(JNIEnv *env, jobject self, jlong h) { MID("eventUIUninit", "(J)V"); CALL(Void, h); }
FN(jlong, RTCVideoRawDataDelegate, nativeInit)(JNIEnv *env, jobject self) { MID("delegateInit", "(Ljava/lang/Object;)J") 0; return CALL(Long, self); }
FN(void, RTCVideoRawDataDelegate, nativeUninit)(JNIEnv *env, jobject self, jlong h) { MID("delegateUninit", "(J)V"); CALL(Void, h); }

/* RTCConference */
FN(void, RTCConference, heartBeatForRawDataImpl)(JNIEnv *env, jobject self) { MID("heartBeatForRawData", "()V"); CALL(Void); }
FN(void, RTCConference, startRawDataImpl)(JNIEnv *env, jobject self) { MID("startRawData", "()V"); CALL(Void); }
FN(void, RTCConference, stopRawDataImpl)(JNIEnv *env, jobject self) { MID("stopRawData", "()V"); CALL(Void); }

/* RTCAudioRawDataHelper */
FN(jboolean, RTCAudioRawDataHelper, canAddRefImpl)(JNIEnv *env, jobject self, jlong p) { MID("canAddRef", "(J)Z") JNI_FALSE; return CALL(Boolean, p); }
FN(void, RTCAudioRawDataHelper, addRefImpl)(JNIEnv *env, jobject self, jlong p) { MID("addRef", "(J)V"); CALL(Void, p); }
FN(jint, RTCAudioRawDataHelper, releaseRefImpl)(JNIEnv *env, jobject self, jlong p) { MID("releaseRef", "(J)I") 0; return CALL(Int, p); }
FN(jint, RTCAudioRawDataHelper, startImpl)(JNIEnv *env, jobject self, jlong ui, jint mode) { MID("audioStart", "(JI)I") -1; return CALL(Int, ui, mode); }
FN(jint, RTCAudioRawDataHelper, stopImpl)(JNIEnv *env, jobject self) { MID("audioStop", "()I") -1; return CALL(Int); }

/* RTCShareRawDataHelper */
FN(jint, RTCShareRawDataHelper, startImpl)(JNIEnv *env, jobject self, jlong ui, jint mode) { MID("shareStart", "(JI)I") -1; return CALL(Int, ui, mode); }
FN(jint, RTCShareRawDataHelper, subscribeImpl)(JNIEnv *env, jobject self, jint node, jint type, jlong canvas) { MID("shareSubscribe", "(IIJ)I") -1; return CALL(Int, node, type, canvas); }
FN(jint, RTCShareRawDataHelper, unSubscribeImpl)(JNIEnv *env, jobject self, jint node, jlong canvas) { MID("shareUnSubscribe", "(IJ)I") -1; return CALL(Int, node, canvas); }
FN(jint, RTCShareRawDataHelper, stopImpl)(JNIEnv *env, jobject self) { MID("shareStop", "()I") -1; return CALL(Int); }

/* RTCVideoRawDataHelper */
FN(jboolean, RTCVideoRawDataHelper, canAddRefImpl)(JNIEnv *env, jobject self, jlong p) { MID("canAddRef", "(J)Z") JNI_FALSE; return CALL(Boolean, p); }
FN(void, RTCVideoRawDataHelper, addRefImpl)(JNIEnv *env, jobject self, jlong p) { MID("addRef", "(J)V"); CALL(Void, p); }
FN(jint, RTCVideoRawDataHelper, releaseRefImpl)(JNIEnv *env, jobject self, jlong p) { MID("releaseRef", "(J)I") 0; return CALL(Int, p); }
FN(jint, RTCVideoRawDataHelper, startRawDataRecvChannelImpl)(JNIEnv *env, jobject self, jlong ui, jint heap) { MID("videoStartRecv", "(JI)I") -1; return CALL(Int, ui, heap); }
FN(jint, RTCVideoRawDataHelper, subscribeImpl)(JNIEnv *env, jobject self, jint user, jint type, jlong h) { MID("videoSubscribe", "(IIJ)I") -1; return CALL(Int, user, type, h); }
FN(jint, RTCVideoRawDataHelper, unSubscribeImpl)(JNIEnv *env, jobject self, jint user, jlong h) { MID("videoUnSubscribe", "(IJ)I") -1; return CALL(Int, user, h); }
FN(jint, RTCVideoRawDataHelper, stopRawDataRecvChannelImpl)(JNIEnv *env, jobject self) { MID("videoStopRecv", "()I") -1; return CALL(Int); }
FN(jint, RTCVideoRawDataHelper, startSendChannelImpl)(JNIEnv *env, jobject self) { MID("startSend", "()I") -1; return CALL(Int); }
FN(jint, RTCVideoRawDataHelper, stopSendChannelImpl)(JNIEnv *env, jobject self) { MID("stopSend", "()I") -1; return CALL(Int); }
FN(jint, RTCVideoRawDataHelper, startPreviewImpl)(JNIEnv *env, jobject self, jstring dev, jlong ctx) { MID("startPreview", "(Ljava/lang/String;J)I") -1; return CALL(Int, dev, ctx); }
FN(jint, RTCVideoRawDataHelper, stopPreviewImpl)(JNIEnv *env, jobject self, jlong ctx) { MID("stopPreview", "(J)I") -1; return CALL(Int, ctx); }
FN(jint, RTCVideoRawDataHelper, rotateCurrentLocalDeviceImpl)(JNIEnv *env, jobject self, jint action, jlong ctx) { MID("rotateDevice", "(IJ)I") -1; return CALL(Int, action, ctx); }
FN(jint, RTCVideoRawDataHelper, unRegisterRawDataPreProcessorImpl)(JNIEnv *env, jobject self, jlong h) { MID("unRegisterPreProcessor", "(J)I") -1; return CALL(Int, h); }
FN(jint, RTCVideoRawDataHelper, registerRawDataPreProcessorImpl)(JNIEnv *env, jobject self, jlong h, jlong ui) { MID("registerPreProcessor", "(JJ)I") -1; return CALL(Int, h, ui); }
FN(jint, RTCVideoRawDataHelper, setExternalVideoSourceImpl)(JNIEnv *env, jobject self, jlong h) { MID("setExternalSource", "(J)I") -1; return CALL(Int, h); }
FN(void, RTCVideoRawDataHelper, sendRawDataImpl)(JNIEnv *env, jobject self, jlong pipe, jobject buf, jint size, jint w, jint h, jint rot) {
    MID("sendRawData", "(JLjava/nio/ByteBuffer;IIII)V"); CALL(Void, pipe, buf, size, w, h, rot);
}
FN(jint, RTCVideoRawDataHelper, queryByHandleImpl)(JNIEnv *env, jobject self, jlong h) { MID("queryByHandle", "(J)I") 0; return CALL(Int, h); }
FN(jobject, RTCVideoRawDataHelper, getYBufferImpl)(JNIEnv *env, jobject self, jint size, jlong pipe) { MID("getPlane", "(IIJ)Ljava/nio/ByteBuffer;") NULL; return CALL(Object, 0, size, pipe); }
FN(jobject, RTCVideoRawDataHelper, getUBufferImpl)(JNIEnv *env, jobject self, jint size, jlong pipe) { MID("getPlane", "(IIJ)Ljava/nio/ByteBuffer;") NULL; return CALL(Object, 1, size, pipe); }
FN(jobject, RTCVideoRawDataHelper, getVBufferImpl)(JNIEnv *env, jobject self, jint size, jlong pipe) { MID("getPlane", "(IIJ)Ljava/nio/ByteBuffer;") NULL; return CALL(Object, 2, size, pipe); }

/* SMS verification handlers */
FN(jboolean, RTCRetrieveSMSVerificationCodeHandler, retrieveImpl)(JNIEnv *env, jobject self, jstring country, jstring number, jlong h) {
    MID("smsRetrieve", "(Ljava/lang/String;Ljava/lang/String;J)Z") JNI_FALSE; return CALL(Boolean, country, number, h);
}
FN(jboolean, RTCRetrieveSMSVerificationCodeHandler, cancelAndLeaveMeetingImpl)(JNIEnv *env, jobject self, jlong h) { MID("smsCancelAndLeave", "(J)Z") JNI_FALSE; return CALL(Boolean, h); }
FN(void, RTCVerifySMSVerificationCodeHandler, verifyImpl)(JNIEnv *env, jobject self, jstring country, jstring number, jstring token, jlong h) {
    MID("smsVerify", "(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;J)V"); CALL(Void, country, number, token, h);
}
FN(jboolean, RTCVerifySMSVerificationCodeHandler, cancelAndLeaveMeetingImpl)(JNIEnv *env, jobject self, jlong h) { MID("smsCancelAndLeave", "(J)Z") JNI_FALSE; return CALL(Boolean, h); }
