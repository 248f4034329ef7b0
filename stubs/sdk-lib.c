/* Stand-in for the native face engine, ready when init can read both model files. The face is
 * the box of the pixels with luma 128 or more. */
#include <jni.h>
#include <stdio.h>

static int ready, found;
static float left, top, right, bottom;

static int readable(JNIEnv *env, jstring path) {
    const char *name = (*env)->GetStringUTFChars(env, path, NULL);
    FILE *file = fopen(name, "rb");
    (*env)->ReleaseStringUTFChars(env, path, name);
    if (file) fclose(file);
    return file != NULL;
}

static jfloatArray floats(JNIEnv *env, const float *values, int count) {
    jfloatArray array = (*env)->NewFloatArray(env, found ? count : 0);
    if (found) (*env)->SetFloatArrayRegion(env, array, 0, count, values);
    return array;
}

JNIEXPORT void JNICALL Java_com_quavevex_sdk_Faces_init(JNIEnv *env, jobject self, jstring model, jstring detection) {
    ready = readable(env, model) && readable(env, detection);
}

JNIEXPORT jfloatArray JNICALL Java_com_quavevex_sdk_Faces_detect(JNIEnv *env, jobject self, jbyteArray nv21, jint width, jint height, jint degree) {
    jsize length = (*env)->GetArrayLength(env, nv21);
    jbyte *luma = (*env)->GetByteArrayElements(env, nv21, NULL);
    found = 0;
    for (long i = 0; ready && i < (long) width * height && i < length; i++) {
        if ((unsigned char) luma[i] < 128) continue;
        float x = i % width, y = i / width;
        if (!found || x < left) left = x;
        if (!found || x > right) right = x;
        if (!found) top = y;
        bottom = y;
        found = 1;
    }
    (*env)->ReleaseByteArrayElements(env, nv21, luma, JNI_ABORT);
    float points[] = {left, top, right, top, right, bottom, left, bottom, (left + right) / 2, (top + bottom) / 2};
    return floats(env, points, 10);
}

JNIEXPORT jfloatArray JNICALL Java_com_quavevex_sdk_Faces_getRect(JNIEnv *env, jobject self) {
    float rect[] = {top, left, bottom, right};
    return floats(env, rect, 4);
}

JNIEXPORT void JNICALL Java_com_quavevex_sdk_Faces_changeCamera(JNIEnv *env, jobject self) {
    found = 0;
}
