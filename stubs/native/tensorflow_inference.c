/* Stand-in for libtensorflow_inference.so, the native half of TensorFlow's Android inference library, which
 * GarvoRixMax.init loads. On this JVM TensorFlowInferenceInterface (stubs/org/tensorflow/contrib/android) runs the
 * graphs with TensorFlow Java, so the library only has to load: it checks the JNI version it is loaded under. */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved) {
    JNIEnv *env;
    return (*vm)->GetEnv(vm, (void **) &env, JNI_VERSION_1_6) == JNI_OK ? JNI_VERSION_1_6 : JNI_ERR;
}
