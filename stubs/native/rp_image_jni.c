/*
 * Stand-in for the native library librp_image_jni, which the app loads for
 * com.baidu.rp.lib.jni.ImageJni. Built by the build (pom.xml) with gcc into target/native.
 *
 * decodeYUV420SP: an NV21 (YUV420SP) camera frame of width x height into ARGB ints, turned
 * clockwise by rotate (0, 90, 180 or 270): at 90 and 270 the output is height wide and width tall.
 * Returns 0, or -1 when an array is missing or too small.
 */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

JNIEXPORT jint JNICALL Java_com_baidu_rp_lib_jni_ImageJni_decodeYUV420SP(JNIEnv *env, jclass cls,
        jbyteArray yuv420sp, jint width, jint height, jintArray rgbBuf, jint rotate) {
    int frameSize = width * height;
    if (yuv420sp == NULL || rgbBuf == NULL || width <= 0 || height <= 0
            || (*env)->GetArrayLength(env, yuv420sp) < frameSize + frameSize / 2
            || (*env)->GetArrayLength(env, rgbBuf) < frameSize) {
        return -1;
    }
    jbyte *yuv = (*env)->GetByteArrayElements(env, yuv420sp, NULL);
    jint *rgb = (*env)->GetIntArrayElements(env, rgbBuf, NULL);
    int deg = ((rotate % 360) + 360) % 360;
    for (int y = 0; y < height; y++) {
        const unsigned char *vu = (const unsigned char *) yuv + frameSize + (y >> 1) * width;
        for (int x = 0; x < width; x++) {
            int Y = ((const unsigned char *) yuv)[y * width + x] - 16;
            int v = vu[x & ~1] - 128;
            int u = vu[(x & ~1) + 1] - 128;
            if (Y < 0) {
                Y = 0;
            }
            int y1192 = 1192 * Y;
            int r = clamp((y1192 + 1634 * v) >> 10);
            int g = clamp((y1192 - 833 * v - 400 * u) >> 10);
            int b = clamp((y1192 + 2066 * u) >> 10);
            int out;
            if (deg == 90) {
                out = x * height + (height - 1 - y);
            } else if (deg == 180) {
                out = (height - 1 - y) * width + (width - 1 - x);
            } else if (deg == 270) {
                out = (width - 1 - x) * height + y;
            } else {
                out = y * width + x;
            }
            rgb[out] = (jint) (0xFF000000u | (r << 16) | (g << 8) | b);
        }
    }
    (*env)->ReleaseByteArrayElements(env, yuv420sp, yuv, JNI_ABORT);
    (*env)->ReleaseIntArrayElements(env, rgbBuf, rgb, 0);
    return 0;
}
