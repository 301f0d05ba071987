/* Stand-in for the Weibo SDK's native library "sharewind" on the host (the served aar, io.github.sinaweibosdk:core,
 * carries it only for Android's ABIs): the one native of com.weibo.ssosdk.WeiboSsoSdk, riseWind, which builds the
 * request body of the SDK's visitor sign-in. Sign-in is not available in this build: it throws, so the SDK's sign-in
 * thread ends before any request is made (the SDK then goes on without a visitor id). */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_weibo_ssosdk_WeiboSsoSdk_riseWind(JNIEnv *env, jobject self,
        jstring mfp, jstring packageName, jstring appKey, jstring from, jstring oldWm, jstring wm, jstring sub,
        jstring smid, jstring extra, jstring aid, jint type, jint callCount) {
    jclass ex = (*env)->FindClass(env, "java/lang/Exception");
    if (ex != NULL) (*env)->ThrowNew(env, ex, "Weibo visitor sign-in is not available");
    return NULL;
}
