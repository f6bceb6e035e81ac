/* Stand-in for libchsg, the signature check's native library: the expected certificate is not in the tree, so every signature is refused. */
#include <jni.h>

JNIEXPORT jint JNICALL Java_com_android_nir_wsong_ChSg_chSg(JNIEnv *env, jclass cls, jstring signature)
{
	return 1;
}
