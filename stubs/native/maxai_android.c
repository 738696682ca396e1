/* Stand-in for libmaxai_android.so, the native AI engine behind com.mirorix.jni.AIEngineLib (not rebuilt): it keeps
 * the engine's state (open, the loaded model file, its version and token) and answers each call with an AIResult
 * computed from the arguments: code 0 for success, otherwise a code and a Chinese message. */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static int opened;
static long model_size = -1;
static char model_version[128], model_token[256];

static jobject result(JNIEnv *env, int code, const char *msg, const char *data) {
    jclass cls = (*env)->FindClass(env, "com/mirorix/jni/AIResult");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(ILjava/lang/String;Ljava/lang/String;)V");
    return (*env)->NewObject(env, cls, init, code, (*env)->NewStringUTF(env, msg),
                             data ? (*env)->NewStringUTF(env, data) : NULL);
}

/* copies a Java string into buf (empty for null); returns its length */
static size_t text(JNIEnv *env, jstring s, char *buf, size_t size) {
    buf[0] = 0;
    if (s) {
        const char *c = (*env)->GetStringUTFChars(env, s, NULL);
        strncpy(buf, c, size - 1);
        buf[size - 1] = 0;
        (*env)->ReleaseStringUTFChars(env, s, c);
    }
    return strlen(buf);
}

JNIEXPORT void JNICALL Java_com_mirorix_jni_AIEngineLib_Open(JNIEnv *env, jclass cls) {
    opened = 1;
}

JNIEXPORT void JNICALL Java_com_mirorix_jni_AIEngineLib_Close(JNIEnv *env, jclass cls) {
    opened = 0;
    model_size = -1;
    model_version[0] = model_token[0] = 0;
}

JNIEXPORT jobject JNICALL Java_com_mirorix_jni_AIEngineLib_LoadModel(JNIEnv *env, jclass cls, jstring path,
        jstring version, jstring token, jstring appKey) {
    char file[1024], v[128], t[256], key[256];
    if (!opened) return result(env, -1, "引擎未打开", NULL);
    FILE *f = text(env, path, file, sizeof file) ? fopen(file, "rb") : NULL;
    if (!f) return result(env, 1, "模型文件不存在", NULL);
    fseek(f, 0, SEEK_END);
    long size = ftell(f);
    fclose(f);
    if (size <= 0) return result(env, 2, "模型文件为空", NULL);
    if (!text(env, version, v, sizeof v)) return result(env, 4, "模型版本为空", NULL);
    if (!text(env, token, t, sizeof t) || !text(env, appKey, key, sizeof key)) return result(env, 3, "无效的token", NULL);
    model_size = size;
    strcpy(model_version, v);
    strcpy(model_token, t);
    return result(env, 0, "模型加载成功", v);
}

JNIEXPORT jobject JNICALL Java_com_mirorix_jni_AIEngineLib_VerifyToken(JNIEnv *env, jclass cls, jstring version,
        jstring token) {
    char v[128], t[256];
    if (model_size < 0) return result(env, 5, "模型未加载", NULL);
    text(env, version, v, sizeof v);
    text(env, token, t, sizeof t);
    if (strcmp(v, model_version) != 0) return result(env, 4, "模型版本不符", NULL);
    if (!t[0] || strcmp(t, model_token) != 0) return result(env, 3, "无效的token", NULL);
    return result(env, 0, "鉴权成功", v);
}

static int base64_value(int c) {
    const char *digits = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    const char *p = c ? strchr(digits, c) : NULL;
    return p ? (int) (p - digits) : -1;
}

/* The class scores of the image: one item per class ("n_item" of the request, 1 when absent); the item that the
 * mean of the decoded image bytes falls in scores 1, the others 0, written "s0|s1|..." */
JNIEXPORT jobject JNICALL Java_com_mirorix_jni_AIEngineLib_RunModel(JNIEnv *env, jclass cls, jstring request,
        jstring image, jint width, jint height) {
    if (model_size < 0) return result(env, 5, "模型未加载", NULL);
    if (width <= 0 || height <= 0) return result(env, 7, "图片尺寸错误", NULL);
    const char *json = request ? (*env)->GetStringUTFChars(env, request, NULL) : NULL;
    const char *item = json ? strstr(json, "\"n_item\"") : NULL;
    int n = item && strchr(item, ':') ? atoi(strchr(item, ':') + 1) : 1;
    if (json) (*env)->ReleaseStringUTFChars(env, request, json);
    if (n < 1 || n > 1000) return result(env, 8, "参数错误", NULL);
    const char *data = image ? (*env)->GetStringUTFChars(env, image, NULL) : NULL;
    long bits = 0, nbits = 0, sum = 0, count = 0;
    for (const char *p = data; p && *p && *p != '='; p++) {
        int v = base64_value(*p);
        if (v < 0) continue; /* CR, LF */
        bits = (bits << 6 | v) & 0xFFFFFF;
        nbits += 6;
        if (nbits >= 8) {
            nbits -= 8;
            sum += (bits >> nbits) & 0xFF;
            count++;
        }
    }
    if (data) (*env)->ReleaseStringUTFChars(env, image, data);
    if (count == 0) return result(env, 6, "图片数据为空", NULL);
    int hit = (int) (sum / count * n / 256);
    char *out = malloc((size_t) n * 4 + 1), *w = out;
    for (int i = 0; i < n; i++) w += sprintf(w, i ? "|%d" : "%d", i == hit);
    jobject r = result(env, 0, "识别成功", out);
    free(out);
    return r;
}
