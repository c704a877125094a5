/*
 * Stand-in for the game's native library, libcocos2dcpp.so (the cocos2d-x engine and game,
 * served by no registry). J2C's native methods only report each call through android.util.Log,
 * tag "cocos2dcpp". Nothing here writes to stdout.
 */
#include <jni.h>
#include <stdio.h>

static void report(JNIEnv *env, const char *text) {
	jclass log = (*env)->FindClass(env, "android/util/Log");
	jmethodID info = (*env)->GetStaticMethodID(env, log, "i",
			"(Ljava/lang/String;Ljava/lang/String;)I");
	(*env)->CallStaticIntMethod(env, log, info,
			(*env)->NewStringUTF(env, "cocos2dcpp"), (*env)->NewStringUTF(env, text));
}

JNIEXPORT void JNICALL Java_com_ly_mggo_j2c_J2C_isMusicPlay(JNIEnv *env, jclass cls,
		jboolean isPlay) {
	report(env, isPlay ? "isMusicPlay true" : "isMusicPlay false");
}

JNIEXPORT jstring JNICALL Java_com_ly_mggo_j2c_J2C_callbackPlatformFunc(JNIEnv *env, jclass cls,
		jstring sAction, jstring sJson) {
	const char *action = (*env)->GetStringUTFChars(env, sAction, NULL);
	const char *json = (*env)->GetStringUTFChars(env, sJson, NULL);
	char text[1024];
	snprintf(text, sizeof text, "callbackPlatformFunc %s %s", action, json);
	(*env)->ReleaseStringUTFChars(env, sAction, action);
	(*env)->ReleaseStringUTFChars(env, sJson, json);
	report(env, text);
	return (*env)->NewStringUTF(env, "");
}
