/*
 * Stand-in for the maker's native signing libraries, which can't be had here:
 * libvivoAccountWave.so (com.vivo.md5.Wave) and libvivo_sdk_wave.so (com.evmerel.payment.util.Vw).
 * The build compiles this one file under both names. It is not the maker's algorithm: every
 * function answers a plain 64-bit FNV-1a digest of its input's UTF-8 bytes, as a number or as
 * 16 hex digits.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>

static uint64_t digest(JNIEnv *env, jstring input) {
    uint64_t hash = 14695981039346656037ULL;
    if (input == NULL) {
        return hash;
    }
    const char *text = (*env)->GetStringUTFChars(env, input, NULL);
    for (const unsigned char *p = (const unsigned char *) text; *p; p++) {
        hash = (hash ^ *p) * 1099511628211ULL;
    }
    (*env)->ReleaseStringUTFChars(env, input, text);
    return hash;
}

static jstring hexDigest(JNIEnv *env, jstring input) {
    char hex[17];
    snprintf(hex, sizeof hex, "%016llx", (unsigned long long) digest(env, input));
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jlong JNICALL Java_com_evmerel_payment_util_Vw_waveStringNet(JNIEnv *env, jclass cls, jstring input) {
    return (jlong) digest(env, input);
}

JNIEXPORT jlong JNICALL Java_com_vivo_md5_Wave_waveStringNet(JNIEnv *env, jclass cls, jstring input) {
    return (jlong) digest(env, input);
}

JNIEXPORT jstring JNICALL Java_com_vivo_md5_Wave_waveString(JNIEnv *env, jclass cls, jstring input) {
    return hexDigest(env, input);
}

JNIEXPORT jstring JNICALL Java_com_vivo_md5_Wave_waveStringEnd(JNIEnv *env, jclass cls, jstring input) {
    return hexDigest(env, input);
}

JNIEXPORT jstring JNICALL Java_com_vivo_md5_Wave_waveFile(JNIEnv *env, jclass cls, jstring input) {
    return hexDigest(env, input);
}
