/*
 * native-lib: the JNI library that Utils/AdConstants loads. The published library hides the app's ad unit
 * ids; they are not reproduced here, so both functions return no id (null).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL
Java_com_norlero_productive_hours_Utils_AdConstants_strADBANNER(JNIEnv *env, jclass clazz) {
    return NULL;
}

JNIEXPORT jstring JNICALL
Java_com_norlero_productive_hours_Utils_AdConstants_strADFULL(JNIEnv *env, jclass clazz) {
    return NULL;
}
