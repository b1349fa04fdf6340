/*
 * libtorsalia: the server addresses of BaseApplication.xaddr() and xBaseAddr().
 * Both come from one setting: the system property "torsalia.server", else the environment
 * variable TORSALIA_SERVER, else http://127.0.0.1:8080 (the server replacement on this machine).
 * xaddr() is the API base (<server>/api/), xBaseAddr() the web base (<server>/).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#define DEFAULT_SERVER "http://127.0.0.1:8080"

static jstring server_with(JNIEnv *env, const char *suffix)
{
	char server[400] = "";
	char buf[512];
	jclass sys = (*env)->FindClass(env, "java/lang/System");
	jmethodID get = (*env)->GetStaticMethodID(env, sys, "getProperty",
			"(Ljava/lang/String;)Ljava/lang/String;");
	jstring prop = (jstring) (*env)->CallStaticObjectMethod(env, sys, get,
			(*env)->NewStringUTF(env, "torsalia.server"));

	if (prop != NULL) {
		const char *val = (*env)->GetStringUTFChars(env, prop, NULL);
		snprintf(server, sizeof(server), "%s", val);
		(*env)->ReleaseStringUTFChars(env, prop, val);
	}
	if (server[0] == '\0' && getenv("TORSALIA_SERVER") != NULL)
		snprintf(server, sizeof(server), "%s", getenv("TORSALIA_SERVER"));
	if (server[0] == '\0')
		snprintf(server, sizeof(server), "%s", DEFAULT_SERVER);

	snprintf(buf, sizeof(buf), "%s%s%s", server,
			server[strlen(server) - 1] == '/' ? "" : "/", suffix);
	return (*env)->NewStringUTF(env, buf);
}

JNIEXPORT jstring JNICALL Java_com_torsalia_BaseApplication_xaddr(JNIEnv *env, jobject self)
{
	return server_with(env, "api/");
}

JNIEXPORT jstring JNICALL Java_com_torsalia_BaseApplication_xBaseAddr(JNIEnv *env, jobject self)
{
	return server_with(env, "");
}
