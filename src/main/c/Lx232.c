/*
 * Lx232: the native serial-port library behind com.alvibex.dpg.rs232 (LxSerialPort,
 * LxSerialInputStream, LxSerialOutputStream), for POSIX systems through termios.
 *
 * A device ID is the open file descriptor (always above 0). Reads never block: a read that finds
 * no byte waiting returns -1, as the callers poll. Line numbers and status bits are those of
 * LxSerialPort: lines DTR 0, RTS 1; status bits CTS 0x10, DSR 0x20, RNG 0x40, DCD 0x80.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <string.h>
#include <sys/ioctl.h>
#include <sys/stat.h>
#include <termios.h>
#include <unistd.h>

#define CFG_DATABITS 0x07
#define CFG_STOPBITS 0x18
#define CFG_PARITY   0x60

/* Ports this process holds open, by device name, so a second open of one is refused. */
#define MAX_PORTS 64
static char s_names[MAX_PORTS][256];
static int s_fds[MAX_PORTS];

static speed_t toSpeed(jint rate)
{
    switch (rate) {
    case 300: return B300;
    case 600: return B600;
    case 1200: return B1200;
    case 2400: return B2400;
    case 4800: return B4800;
    case 9600: return B9600;
    case 19200: return B19200;
    case 38400: return B38400;
    case 57600: return B57600;
    case 115200: return B115200;
    default: return 0;
    }
}

/* Applies rate and the LxSerialPort config bits (data, stop, parity) to fd in raw mode. */
static int configurePort(int fd, jint rate, jshort config)
{
    struct termios t;
    speed_t speed = toSpeed(rate);
    if (speed == 0 || tcgetattr(fd, &t) != 0)
        return -1;
    cfmakeraw(&t);
    t.c_cflag |= CLOCAL | CREAD;
    t.c_cflag &= ~(CSIZE | CSTOPB | PARENB | PARODD | CRTSCTS);
    switch (config & CFG_DATABITS) {
    case 0x01: t.c_cflag |= CS5; break;
    case 0x02: t.c_cflag |= CS6; break;
    case 0x04: t.c_cflag |= CS7; break;
    case 0x07: t.c_cflag |= CS8; break;
    default: return -1;
    }
    switch (config & CFG_STOPBITS) {
    case 0x08: break;
    case 0x10: case 0x18: t.c_cflag |= CSTOPB; break;
    default: return -1;
    }
    switch (config & CFG_PARITY) {
    case 0x60: break;
    case 0x20: t.c_cflag |= PARENB; break;
    case 0x40: t.c_cflag |= PARENB | PARODD; break;
    default: return -1;
    }
    t.c_cc[VMIN] = 0;
    t.c_cc[VTIME] = 0;
    cfsetispeed(&t, speed);
    cfsetospeed(&t, speed);
    return tcsetattr(fd, TCSANOW, &t) == 0 ? 0 : -1;
}

static int findPort(const char *name)
{
    int i;
    for (i = 0; i < MAX_PORTS; i++)
        if (s_fds[i] > 0 && strcmp(s_names[i], name) == 0)
            return i;
    return -1;
}

static void throwNew(JNIEnv *env, const char *cls, const char *msg)
{
    jclass c = (*env)->FindClass(env, cls);
    if (c != NULL)
        (*env)->ThrowNew(env, c, msg);
}

JNIEXPORT jshort JNICALL Java_com_alvibex_dpg_rs232_LxSerialPort_open
  (JNIEnv *env, jobject self, jstring portName, jint rate, jshort config)
{
    const char *name = (*env)->GetStringUTFChars(env, portName, NULL);
    int fd, i, slot = -1;
    if (name == NULL)
        return -1;
    fd = findPort(name) >= 0 ? -1 : open(name, O_RDWR | O_NOCTTY | O_NONBLOCK);
    if (fd >= 0 && configurePort(fd, rate, config) != 0) {
        close(fd);
        fd = -1;
    }
    for (i = 0; fd >= 0 && i < MAX_PORTS && slot < 0; i++)
        if (s_fds[i] <= 0)
            slot = i;
    if (fd >= 0 && slot >= 0) {
        strncpy(s_names[slot], name, sizeof s_names[slot] - 1);
        s_fds[slot] = fd;
    } else if (fd >= 0) {
        close(fd);
        fd = -1;
    }
    (*env)->ReleaseStringUTFChars(env, portName, name);
    return (jshort) fd;
}

JNIEXPORT jshort JNICALL Java_com_alvibex_dpg_rs232_LxSerialPort_configure
  (JNIEnv *env, jobject self, jshort id, jint rate, jshort config)
{
    return (jshort) configurePort(id, rate, config);
}

JNIEXPORT jshort JNICALL Java_com_alvibex_dpg_rs232_LxSerialPort_close
  (JNIEnv *env, jobject self, jshort id)
{
    int i;
    for (i = 0; i < MAX_PORTS; i++)
        if (s_fds[i] == id)
            s_fds[i] = 0;
    return (jshort) close(id);
}

JNIEXPORT jshort JNICALL Java_com_alvibex_dpg_rs232_LxSerialPort_getStatus
  (JNIEnv *env, jobject self, jshort id)
{
    int lines, status = 0;
    if (ioctl(id, TIOCMGET, &lines) != 0)
        return -1;
    if (lines & TIOCM_DTR) status |= 0x01;
    if (lines & TIOCM_RTS) status |= 0x02;
    if (lines & TIOCM_CTS) status |= 0x10;
    if (lines & TIOCM_DSR) status |= 0x20;
    if (lines & TIOCM_RNG) status |= 0x40;
    if (lines & TIOCM_CAR) status |= 0x80;
    return (jshort) status;
}

JNIEXPORT jshort JNICALL Java_com_alvibex_dpg_rs232_LxSerialPort_setStatus
  (JNIEnv *env, jobject self, jshort id, jbyte line, jbyte status)
{
    int bit;
    if (line == 0)
        bit = TIOCM_DTR;
    else if (line == 1)
        bit = TIOCM_RTS;
    else
        return -1;
    return (jshort) ioctl(id, status ? TIOCMBIS : TIOCMBIC, &bit);
}

JNIEXPORT void JNICALL Java_com_alvibex_dpg_rs232_LxSerialPort_chkPort
  (JNIEnv *env, jclass cls, jstring portName)
{
    struct stat st;
    const char *name = (*env)->GetStringUTFChars(env, portName, NULL);
    if (name == NULL)
        return;
    if (stat(name, &st) != 0)
        throwNew(env, "com/alvibex/dpg/rs232/LxNoSuchPortException", name);
    else if (!S_ISCHR(st.st_mode))
        throwNew(env, "com/alvibex/dpg/rs232/LxNoSuchPortException", name);
    else if (findPort(name) >= 0)
        throwNew(env, "com/alvibex/dpg/rs232/LxPortInUseException", name);
    else if (access(name, R_OK | W_OK) != 0)
        throwNew(env, "com/alvibex/dpg/rs232/LxGenericPortException", strerror(errno));
    (*env)->ReleaseStringUTFChars(env, portName, name);
}

JNIEXPORT jshort JNICALL Java_com_alvibex_dpg_rs232_LxSerialInputStream_read
  (JNIEnv *env, jobject self, jshort id)
{
    unsigned char b;
    return read(id, &b, 1) == 1 ? (jshort) b : -1;
}

JNIEXPORT jshort JNICALL Java_com_alvibex_dpg_rs232_LxSerialInputStream_readBlock
  (JNIEnv *env, jobject self, jshort id, jbyteArray b, jchar count)
{
    jbyte buf[65536];
    jsize len = (*env)->GetArrayLength(env, b);
    ssize_t n = read(id, buf, count < len ? count : len);
    if (n <= 0)
        return -1;
    (*env)->SetByteArrayRegion(env, b, 0, (jsize) n, buf);
    return (jshort) n;
}

/* Writes all of buf, waiting while the port's buffer is full. */
static jshort writeAll(int fd, const jbyte *buf, int count)
{
    int done = 0;
    while (done < count) {
        ssize_t n = write(fd, buf + done, count - done);
        if (n < 0 && errno != EAGAIN && errno != EINTR)
            return -1;
        if (n > 0)
            done += n;
        else
            usleep(1000);
    }
    return (jshort) done;
}

JNIEXPORT jshort JNICALL Java_com_alvibex_dpg_rs232_LxSerialOutputStream_write
  (JNIEnv *env, jobject self, jshort id, jbyte b)
{
    return writeAll(id, &b, 1);
}

JNIEXPORT jshort JNICALL Java_com_alvibex_dpg_rs232_LxSerialOutputStream_writeBlock
  (JNIEnv *env, jobject self, jshort id, jbyteArray b, jchar count)
{
    jbyte buf[65536];
    jsize len = (*env)->GetArrayLength(env, b);
    int n = count < len ? count : len;
    (*env)->GetByteArrayRegion(env, b, 0, n, buf);
    return writeAll(id, buf, n);
}
