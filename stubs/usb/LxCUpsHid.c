/*
 * STAND-IN for the USB HID UPS library LxCUpsHid (native methods of com.alvibex.dpg.usb.LxUsbPortComm).
 * This machine has no USB UPS: this library plays one. Its values come from the text file named by
 * the environment variable LX_UPS_HID_FILE, one "page:usage=value" line each (all after '=' is the
 * value; '#' starts a comment line), for example
 *     0x84:0x40=13
 *     0x85:0x8C=0
 *     0x84:0xFE=PS-1000
 *     0x84:0xFF=A1234
 *     0x85:0x42=FALSE
 *     0x85:0x66=100
 *     0x85:0xD0=TRUE
 * that is battery volts, low battery warning, model, serial number, battery end of discharge,
 * battery capacity and AC present (FALSE: on battery).
 * The file is read again at each call, so a run can change it. No file, or no such variable: no UPS.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static FILE *openValues(void)
{
    const char *path = getenv("LX_UPS_HID_FILE");
    return path == NULL ? NULL : fopen(path, "r");
}

JNIEXPORT void JNICALL Java_com_alvibex_dpg_usb_LxUsbPortComm_initialize(JNIEnv *env, jobject self)
{
}

/* One UPS (number 1) while the values file can be read, else none. */
JNIEXPORT jintArray JNICALL Java_com_alvibex_dpg_usb_LxUsbPortComm_getUpsList(JNIEnv *env, jobject self)
{
    FILE *f = openValues();
    jint one = 1;
    jintArray list = (*env)->NewIntArray(env, f == NULL ? 0 : 1);
    if (f != NULL) {
        (*env)->SetIntArrayRegion(env, list, 0, 1, &one);
        fclose(f);
    }
    return list;
}

JNIEXPORT jobject JNICALL Java_com_alvibex_dpg_usb_LxUsbPortComm_getDeviceData(JNIEnv *env, jobject self, jint index)
{
    jclass cls = (*env)->FindClass(env, "java/util/Hashtable");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jmethodID put = (*env)->GetMethodID(env, cls, "put", "(Ljava/lang/Object;Ljava/lang/Object;)Ljava/lang/Object;");
    jobject table = (*env)->NewObject(env, cls, init);
    char line[512];
    FILE *f = index == 1 ? openValues() : NULL;
    while (f != NULL && fgets(line, sizeof line, f) != NULL) {
        char *eq = strchr(line, '=');
        if (line[0] == '#' || eq == NULL)
            continue;
        *eq = '\0';
        line[strcspn(line, " \t")] = '\0';
        eq[1 + strcspn(eq + 1, "\r\n")] = '\0';
        jstring key = (*env)->NewStringUTF(env, line);
        jstring value = (*env)->NewStringUTF(env, eq + 1);
        (*env)->CallObjectMethod(env, table, put, key, value);
        (*env)->DeleteLocalRef(env, key);
        (*env)->DeleteLocalRef(env, value);
    }
    if (f != NULL)
        fclose(f);
    return table;
}
