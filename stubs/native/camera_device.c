/*
 * Stand-in for the IP camera behind com.huawei.sdk.HWPuSDK's native methods (libHUPuSDKJNI): the
 * maker's PU SDK and a real camera can't be had here, so this library is one in-memory camera that
 * answers the natives the app calls, keeps its state across calls and reports errors through
 * IVS_PU_GetLastError. While the SDK is initialised the camera listens on TCP 6060 at its address
 * (127.0.0.1 at start), where the app's LAN scanner probes.
 *
 * Account: admin / Camera_123. Five wrong passwords in a row lock logins for 300 s.
 * Error codes, as the Java callers read them: 2 wrong user or password, 4 SDK not initialised,
 * 12 device not answering, 106 not logged in, 122 PTZ command not supported, 133 PTZ parameter,
 * 10004 parameter, 10006 not configured (cruise track, pattern, scan limits), 10013 no SD card,
 * 10022 IP conflict, 10108 locked, 10112 too many sessions, 10116 preset in a running cruise track,
 * 11011 no such preset.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <errno.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

#define SDK_PORT 6060
#define CHANNEL 101
#define USER "admin"
#define PASSWORD "Camera_123"
#define MAX_FAILS 5
#define LOCK_SECONDS 300
#define MAX_SESSIONS 10
#define MAX_PRESETS 256
#define MAX_TRACKS 8
#define MAX_POINTS 16
#define MAX_LOGS 512
#define STREAMS 3
#define LAMPS 4
#define DISK_KB 30535680        /* a 32 GB card as the camera reports it, in KB */
#define RECORD_KB_PER_S 512     /* continuous recording at 4 Mbit/s */

enum {
    E_AUTH = 2, E_NOT_INIT = 4, E_TIMEOUT = 12, E_NOT_LOGGED_IN = 106, E_PTZ_UNSUPPORTED = 122,
    E_PTZ_PARAM = 133, E_PARAM = 10004, E_NOT_CONFIGURED = 10006, E_NO_DISK = 10013,
    E_IP_CONFLICT = 10022, E_LOCKED = 10108, E_SESSIONS = 10112, E_PRESET_IN_CRUISE = 10116,
    E_NO_PRESET = 11011
};

enum { LOG_CONFIG = 1, LOG_EXCEPTION = 2, LOG_ALARM = 3 };

struct preset { int used; char name[33]; int focus; double pan, tilt, zoom; };
struct point { int preset, dwell, speed; };
struct track { int used; char name[33]; int type; int n; struct point p[MAX_POINTS]; };
struct stream { int res, quality, fps, kbps; };
struct lamp { int id, io, mode, sens, lum; };
struct log_entry { int type; int err; time_t utc; char text[160]; };

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static __thread int last_error;

static struct {
    int initialised;
    int listen_fd;
    char ip[16], mask[16], gateway[16];
    char name[65];
    long clock_offset;              /* device UTC minus host UTC, seconds */
    int tz_hour, tz_min;
    int ntp_enable, ntp_interval;
    char ntp_addr[64];
    int onvif, genetec, sdk_platform;
    int sessions[MAX_SESSIONS];
    int next_id;
    int fails;
    time_t locked_until;
    struct preset presets[MAX_PRESETS + 1];
    struct track tracks[MAX_TRACKS + 1];
    int cruise_running;             /* running track index, 0 = none */
    /* PTZ: position in degrees, zoom factor; a move runs from move_start at the given rates */
    double pan, tilt, zoom;
    double pan_rate, tilt_rate, zoom_rate;
    double move_start;
    int has_left, has_right, has_up, has_down;
    double left, right, up, down;
    int pattern_recording, pattern_saved, pattern_running, hscan, vscan;
    int aux_mode, wiper;
    int display[5];                 /* bright, hue, saturation, contrast, sharpness */
    struct stream streams[STREAMS];
    struct lamp lamps[LAMPS];
    int disk_present;
    long disk_base_kb;
    time_t disk_since;
    struct log_entry logs[MAX_LOGS];
    int log_count, log_next;
} cam;

static void add_log(int type, int err, const char *fmt, ...)
{
    struct log_entry *e = &cam.logs[cam.log_next];
    va_list ap;
    e->type = type;
    e->err = err;
    e->utc = time(NULL) + cam.clock_offset;
    va_start(ap, fmt);
    vsnprintf(e->text, sizeof e->text, fmt, ap);
    va_end(ap);
    cam.log_next = (cam.log_next + 1) % MAX_LOGS;
    if (cam.log_count < MAX_LOGS) {
        cam.log_count++;
    }
}

__attribute__((constructor)) static void power_on(void)
{
    int i;
    cam.listen_fd = -1;
    strcpy(cam.ip, "127.0.0.1");
    strcpy(cam.mask, "255.0.0.0");
    strcpy(cam.gateway, "127.0.0.254");
    strcpy(cam.name, "IPC");
    strcpy(cam.ntp_addr, "0.0.0.0");
    cam.ntp_interval = 3600;
    cam.next_id = 1001;
    cam.zoom = 1.0;
    for (i = 0; i < 5; i++) {
        cam.display[i] = 128;
    }
    cam.streams[0] = (struct stream) { 21, 1, 25, 4096 };   /* 1080P */
    cam.streams[1] = (struct stream) { 20, 2, 25, 1024 };   /* 720P */
    cam.streams[2] = (struct stream) { 4, 3, 15, 256 };     /* CIF */
    for (i = 0; i < LAMPS; i++) {
        cam.lamps[i] = (struct lamp) { 301 + i, 0, 0, 1, 50 };
    }
    cam.disk_present = 1;
    cam.disk_base_kb = DISK_KB / 5 * 2;
    cam.disk_since = time(NULL);
    add_log(LOG_CONFIG, 0, "System started");
}

/* ---- JNI field access ---- */

static jfieldID fid(JNIEnv *env, jobject o, const char *name, const char *sig)
{
    jclass c = (*env)->GetObjectClass(env, o);
    jfieldID f = (*env)->GetFieldID(env, c, name, sig);
    (*env)->DeleteLocalRef(env, c);
    return f;
}

static int get_int(JNIEnv *env, jobject o, const char *n) { return (*env)->GetIntField(env, o, fid(env, o, n, "I")); }
static void set_int(JNIEnv *env, jobject o, const char *n, int v) { (*env)->SetIntField(env, o, fid(env, o, n, "I"), v); }
static int get_bool(JNIEnv *env, jobject o, const char *n) { return (*env)->GetBooleanField(env, o, fid(env, o, n, "Z")); }
static void set_bool(JNIEnv *env, jobject o, const char *n, int v) { (*env)->SetBooleanField(env, o, fid(env, o, n, "Z"), v ? JNI_TRUE : JNI_FALSE); }
static jobject get_obj(JNIEnv *env, jobject o, const char *n, const char *sig) { return (*env)->GetObjectField(env, o, fid(env, o, n, sig)); }
static void set_obj(JNIEnv *env, jobject o, const char *n, const char *sig, jobject v) { (*env)->SetObjectField(env, o, fid(env, o, n, sig), v); }

static void set_str(JNIEnv *env, jobject o, const char *n, const char *v)
{
    jstring s = (*env)->NewStringUTF(env, v);
    set_obj(env, o, n, "Ljava/lang/String;", s);
    (*env)->DeleteLocalRef(env, s);
}

/* Copies a Java string into buf; returns -1 for null, -2 if it doesn't fit, else its length. */
static int jstr(JNIEnv *env, jstring s, char *buf, size_t size)
{
    const char *c;
    size_t len;
    if (s == NULL) {
        return -1;
    }
    c = (*env)->GetStringUTFChars(env, s, NULL);
    len = strlen(c);
    if (len >= size) {
        (*env)->ReleaseStringUTFChars(env, s, c);
        return -2;
    }
    memcpy(buf, c, len + 1);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return (int) len;
}

static int get_str(JNIEnv *env, jobject o, const char *n, char *buf, size_t size)
{
    jobject s = get_obj(env, o, n, "Ljava/lang/String;");
    int r = jstr(env, (jstring) s, buf, size);
    if (s != NULL) {
        (*env)->DeleteLocalRef(env, s);
    }
    return r;
}

static jobject new_obj(JNIEnv *env, const char *cls)
{
    jclass c = (*env)->FindClass(env, cls);
    jobject o = (*env)->NewObject(env, c, (*env)->GetMethodID(env, c, "<init>", "()V"));
    (*env)->DeleteLocalRef(env, c);
    return o;
}

static jboolean fail(int code)
{
    last_error = code;
    pthread_mutex_unlock(&mu);
    return JNI_FALSE;
}

static jboolean ok(void)
{
    last_error = 0;
    pthread_mutex_unlock(&mu);
    return JNI_TRUE;
}

/* Locks the camera and checks the session; on failure the lock is released again. */
static int enter(int id)
{
    int i;
    pthread_mutex_lock(&mu);
    for (i = 0; i < MAX_SESSIONS; i++) {
        if (id != 0 && cam.sessions[i] == id) {
            return 1;
        }
    }
    fail(E_NOT_LOGGED_IN);
    return 0;
}

/* ---- network ---- */

static void *accept_loop(void *arg)
{
    int fd = (int) (long) arg;
    for (;;) {
        int c = accept(fd, NULL, NULL);
        if (c < 0) {
            if (errno == EINTR || errno == ECONNABORTED) {
                continue;
            }
            break;
        }
        close(c);
    }
    close(fd);
    return NULL;
}

/* (Re)binds the SDK port at the camera's address; an address this host doesn't have stays silent. */
static void listen_at_address(void)
{
    struct sockaddr_in a;
    int fd, one = 1;
    pthread_t t;
    if (cam.listen_fd >= 0) {
        shutdown(cam.listen_fd, SHUT_RDWR);
        cam.listen_fd = -1;
    }
    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_port = htons(SDK_PORT);
    if (inet_pton(AF_INET, cam.ip, &a.sin_addr) != 1) {
        return;
    }
    fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) {
        return;
    }
    setsockopt(fd, SOL_SOCKET, SO_REUSEADDR, &one, sizeof one);
    if (bind(fd, (struct sockaddr *) &a, sizeof a) != 0 || listen(fd, 64) != 0) {
        fprintf(stderr, "camera stand-in: can't listen on %s:%d: %s\n", cam.ip, SDK_PORT, strerror(errno));
        close(fd);
        return;
    }
    if (pthread_create(&t, NULL, accept_loop, (void *) (long) fd) != 0) {
        close(fd);
        return;
    }
    pthread_detach(t);
    cam.listen_fd = fd;
}

static int reachable(const char *ip)
{
    return cam.listen_fd >= 0 && strcmp(ip, cam.ip) == 0;
}

static int parse_ip(const char *s, unsigned *out)
{
    struct in_addr a;
    if (inet_pton(AF_INET, s, &a) != 1) {
        return 0;
    }
    *out = ntohl(a.s_addr);
    return 1;
}

/* Checks an address triple; returns 0 or E_PARAM. */
static int check_ethernet(const char *ip, const char *mask, const char *gw)
{
    unsigned i, m, g;
    if (!parse_ip(ip, &i) || !parse_ip(mask, &m) || !parse_ip(gw, &g)) {
        return E_PARAM;
    }
    if (m == 0 || ((~m + 1) & ~m) != 0) {
        return E_PARAM;                              /* mask bits not contiguous */
    }
    if ((i & ~m) == 0 || (i & ~m) == ~m || (i & m) != (g & m) || i == g) {
        return E_PARAM;                              /* network/broadcast, or gateway off-subnet */
    }
    return 0;
}

/* ---- time ---- */

static time_t device_now(void)
{
    return time(NULL) + cam.clock_offset;
}

static long zone_seconds(void)
{
    return cam.tz_hour * 3600L + (cam.tz_hour < 0 ? -1 : 1) * cam.tz_min * 60L;
}

static void format_time(time_t t, char *buf, size_t size)
{
    struct tm tm;
    gmtime_r(&t, &tm);
    snprintf(buf, size, "%04d-%02d-%02d %02d:%02d:%02d", tm.tm_year + 1900, tm.tm_mon + 1, tm.tm_mday,
             tm.tm_hour, tm.tm_min, tm.tm_sec);
}

static void put_time(JNIEnv *env, jobject pt, time_t t)
{
    struct tm tm;
    char b[16];
    gmtime_r(&t, &tm);
    snprintf(b, sizeof b, "%d", tm.tm_year + 1900); set_str(env, pt, "szYear", b);
    snprintf(b, sizeof b, "%d", tm.tm_mon + 1); set_str(env, pt, "szMonth", b);
    snprintf(b, sizeof b, "%d", tm.tm_mday); set_str(env, pt, "szDay", b);
    snprintf(b, sizeof b, "%d", tm.tm_hour); set_str(env, pt, "szHour", b);
    snprintf(b, sizeof b, "%d", tm.tm_min); set_str(env, pt, "szMinute", b);
    snprintf(b, sizeof b, "%d", tm.tm_sec); set_str(env, pt, "szSecond", b);
}

static int field_number(JNIEnv *env, jobject pt, const char *n, int lo, int hi, int *out)
{
    char b[12];
    char *end;
    long v;
    if (get_str(env, pt, n, b, sizeof b) <= 0) {
        return 0;
    }
    v = strtol(b, &end, 10);
    if (*end != '\0' || v < lo || v > hi) {
        return 0;
    }
    *out = (int) v;
    return 1;
}

/* Reads a PU_TIME as a calendar time (seconds, as if UTC); 0 if a field is missing or invalid. */
static int read_time(JNIEnv *env, jobject pt, time_t *out)
{
    struct tm tm, back;
    int y, mo, d, h, mi, s;
    if (pt == NULL || !field_number(env, pt, "szYear", 1970, 2037, &y) || !field_number(env, pt, "szMonth", 1, 12, &mo)
        || !field_number(env, pt, "szDay", 1, 31, &d) || !field_number(env, pt, "szHour", 0, 23, &h)
        || !field_number(env, pt, "szMinute", 0, 59, &mi) || !field_number(env, pt, "szSecond", 0, 59, &s)) {
        return 0;
    }
    memset(&tm, 0, sizeof tm);
    tm.tm_year = y - 1900; tm.tm_mon = mo - 1; tm.tm_mday = d;
    tm.tm_hour = h; tm.tm_min = mi; tm.tm_sec = s;
    *out = timegm(&tm);
    gmtime_r(out, &back);
    return back.tm_mday == d;                      /* rejects 31 April and the like */
}

/* ---- PTZ ---- */

static double clamp(double v, int has_lo, double lo, int has_hi, double hi)
{
    if (has_lo && v < lo) return lo;
    if (has_hi && v > hi) return hi;
    return v;
}

static double monotonic(void)
{
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

/* Ends the current move, bringing the position up to now. */
static void ptz_settle(void)
{
    double dt = monotonic() - cam.move_start;
    if (cam.pan_rate != 0 || cam.tilt_rate != 0 || cam.zoom_rate != 0) {
        cam.pan += cam.pan_rate * dt;
        while (cam.pan < 0) cam.pan += 360;
        while (cam.pan >= 360) cam.pan -= 360;
        cam.pan = clamp(cam.pan, cam.has_left && cam.has_right, cam.left, cam.has_left && cam.has_right, cam.right);
        cam.tilt = clamp(cam.tilt + cam.tilt_rate * dt, 1, cam.has_down ? cam.down : -90, 1, cam.has_up ? cam.up : 0);
        cam.zoom = clamp(cam.zoom + cam.zoom_rate * dt, 1, 1, 1, 30);
    }
    cam.pan_rate = cam.tilt_rate = cam.zoom_rate = 0;
    cam.move_start = monotonic();
}

static void stop_automatic_moves(void)
{
    cam.cruise_running = 0;
    cam.pattern_running = 0;
    cam.hscan = cam.vscan = 0;
}

/* ---- tar.gz for the one-key collection (stored deflate blocks, no compression) ---- */

static unsigned crc_update(unsigned crc, const unsigned char *p, size_t n)
{
    size_t i;
    int k;
    crc = ~crc;
    for (i = 0; i < n; i++) {
        crc ^= p[i];
        for (k = 0; k < 8; k++) {
            crc = (crc >> 1) ^ (0xEDB88320u & (0u - (crc & 1)));
        }
    }
    return ~crc;
}

/* A tar header number: width-1 octal digits and a NUL. */
static void octal(unsigned char *at, int width, unsigned long v)
{
    int i;
    at[width - 1] = '\0';
    for (i = width - 2; i >= 0; i--, v >>= 3) {
        at[i] = (unsigned char) ('0' + (v & 7));
    }
}

static int write_tar_gz(const char *path, const char *member, const char *text)
{
    size_t tlen = strlen(text), total = 512 + (tlen + 511) / 512 * 512 + 1024, off = 0;
    unsigned char *tar = calloc(1, total);
    unsigned sum = 0, crc;
    size_t i;
    FILE *f;
    if (tar == NULL) {
        return 0;
    }
    snprintf((char *) tar, 100, "%s", member);
    octal(tar + 100, 8, 0644);
    octal(tar + 108, 8, 0);
    octal(tar + 116, 8, 0);
    octal(tar + 124, 12, tlen);
    octal(tar + 136, 12, (unsigned long) time(NULL));
    memset(tar + 148, ' ', 8);
    tar[156] = '0';
    memcpy(tar + 257, "ustar", 6);
    memcpy(tar + 263, "00", 2);
    for (i = 0; i < 512; i++) {
        sum += tar[i];
    }
    octal(tar + 148, 7, sum);
    memcpy(tar + 512, text, tlen);

    f = fopen(path, "wb");
    if (f == NULL) {
        free(tar);
        return 0;
    }
    fwrite("\x1f\x8b\x08\0\0\0\0\0\0\x03", 1, 10, f);
    while (off < total) {
        size_t n = total - off > 65535 ? 65535 : total - off;
        unsigned char h[5];
        h[0] = off + n == total ? 1 : 0;
        h[1] = n & 0xff; h[2] = n >> 8;
        h[3] = ~n & 0xff; h[4] = (~n >> 8) & 0xff;
        fwrite(h, 1, 5, f);
        fwrite(tar + off, 1, n, f);
        off += n;
    }
    crc = crc_update(0, tar, total);
    for (i = 0; i < 4; i++) fputc((crc >> (8 * i)) & 0xff, f);
    for (i = 0; i < 4; i++) fputc((total >> (8 * i)) & 0xff, f);
    free(tar);
    return fclose(f) == 0;
}

/* ---- natives ---- */

#define JNI(name) Java_com_huawei_sdk_HWPuSDK_IVS_1PU_1##name

JNIEXPORT jboolean JNICALL JNI(Init)(JNIEnv *env, jobject self, jint mode, jstring logPath, jint port)
{
    pthread_mutex_lock(&mu);
    if (!cam.initialised || cam.listen_fd < 0) {
        listen_at_address();
    }
    cam.initialised = 1;
    return ok();
}

JNIEXPORT jint JNICALL JNI(Login)(JNIEnv *env, jobject self, jstring jip, jint port, jstring juser, jstring jpwd)
{
    char ip[64], user[64], pwd[128];
    time_t now = time(NULL);
    int i;
    pthread_mutex_lock(&mu);
    if (!cam.initialised) {
        fail(E_NOT_INIT);
        return 0;
    }
    if (jstr(env, jip, ip, sizeof ip) <= 0 || port != SDK_PORT || !reachable(ip)) {
        fail(E_TIMEOUT);
        return 0;
    }
    if (cam.locked_until > now) {
        fail(E_LOCKED);
        return 0;
    }
    if (jstr(env, juser, user, sizeof user) <= 0 || jstr(env, jpwd, pwd, sizeof pwd) < 0
        || strcmp(user, USER) != 0 || strcmp(pwd, PASSWORD) != 0) {
        cam.fails++;
        add_log(LOG_EXCEPTION, 1, "Login refused: wrong user name or password (%d in a row)", cam.fails);
        if (cam.fails >= MAX_FAILS) {
            cam.fails = 0;
            cam.locked_until = now + LOCK_SECONDS;
            add_log(LOG_ALARM, 1, "Login locked for %d s after %d wrong passwords", LOCK_SECONDS, MAX_FAILS);
            fail(E_LOCKED);
            return 0;
        }
        fail(E_AUTH);
        return 0;
    }
    cam.fails = 0;
    for (i = 0; i < MAX_SESSIONS; i++) {
        if (cam.sessions[i] == 0) {
            int id = cam.next_id++;
            cam.sessions[i] = id;
            add_log(LOG_CONFIG, 0, "User %s logged in", user);
            ok();
            return id;
        }
    }
    fail(E_SESSIONS);
    return 0;
}

JNIEXPORT jboolean JNICALL JNI(Logout)(JNIEnv *env, jobject self, jint id)
{
    int i;
    if (!enter(id)) return JNI_FALSE;
    for (i = 0; i < MAX_SESSIONS; i++) {
        if (cam.sessions[i] == id) {
            cam.sessions[i] = 0;
        }
    }
    return ok();
}

JNIEXPORT jint JNICALL JNI(GetLastError)(JNIEnv *env, jobject self)
{
    return last_error;
}

JNIEXPORT jboolean JNICALL JNI(GetLastLoginLockTime)(JNIEnv *env, jobject self, jobject out)
{
    time_t now = time(NULL);
    if (out == NULL) {
        last_error = E_PARAM;
        return JNI_FALSE;
    }
    pthread_mutex_lock(&mu);
    set_int(env, out, "inter", cam.locked_until > now ? (int) (cam.locked_until - now) : 0);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(DiscoveryDeviceByIpAddresses)(JNIEnv *env, jobject self, jstring jstart, jstring jend,
                                                             jint port, jobject list, jobject num)
{
    char a[64], b[64];
    unsigned lo, hi, me = 0;
    jclass lc;
    jobject info;
    int found;
    if (list == NULL || num == NULL) {
        last_error = E_PARAM;
        return JNI_FALSE;
    }
    pthread_mutex_lock(&mu);
    if (!cam.initialised) return fail(E_NOT_INIT);
    if (jstr(env, jstart, a, sizeof a) <= 0 || jstr(env, jend, b, sizeof b) <= 0 || !parse_ip(a, &lo) || !parse_ip(b, &hi)) {
        return fail(E_PARAM);
    }
    parse_ip(cam.ip, &me);
    found = cam.listen_fd >= 0 && lo <= me && me <= hi;
    lc = (*env)->GetObjectClass(env, list);
    if ((*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, lc, "size", "()I")) > 0) {
        info = (*env)->CallObjectMethod(env, list, (*env)->GetMethodID(env, lc, "get", "(I)Ljava/lang/Object;"), 0);
    } else {
        info = new_obj(env, "com/huawei/sdk/PU_DISCOVER_DEVICE_INFO");
        (*env)->CallBooleanMethod(env, list, (*env)->GetMethodID(env, lc, "add", "(Ljava/lang/Object;)Z"), info);
    }
    set_str(env, info, "szDeviceMac", found ? "00:18:82:3c:4d:5e" : "");
    set_str(env, info, "szDeviceType", found ? "IPC-PTZ-STANDIN" : "");
    set_str(env, info, "szDeviceVersion", found ? "1.0.0" : "");
    set_str(env, info, "szDeviceName", found ? cam.name : "");
    set_str(env, info, "szDeviceIp", found ? cam.ip : "");
    set_str(env, info, "szDeviceMask", found ? cam.mask : "");
    set_str(env, info, "szDeviceGateway", found ? cam.gateway : "");
    set_str(env, info, "szSerialNumber", found ? "STANDIN0000000001" : "");
    set_int(env, info, "uDhcpEnable", 0);
    set_int(env, num, "inter", found);
    if (!found) return fail(E_TIMEOUT);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(GetOsdText)(JNIEnv *env, jobject self, jint id, jobject out)
{
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL) return fail(E_PARAM);
    set_int(env, out, "ulChannelID", CHANNEL);
    set_int(env, out, "ulOSDStringNum", 1);
    set_str(env, out, "szStringPara", cam.name);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(SetOsdText)(JNIEnv *env, jobject self, jint id, jobject in)
{
    char name[sizeof cam.name];
    if (!enter(id)) return JNI_FALSE;
    if (in == NULL || get_str(env, in, "szStringPara", name, sizeof name) < 0) return fail(E_PARAM);
    strcpy(cam.name, name);
    add_log(LOG_CONFIG, 0, "OSD name set to %s", name);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(GetDeviceEthernetPara)(JNIEnv *env, jobject self, jint id, jobject out)
{
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL) return fail(E_PARAM);
    set_str(env, out, "szIPAddress", cam.ip);
    set_str(env, out, "szSubNetMask", cam.mask);
    set_str(env, out, "szGateWayAddress", cam.gateway);
    set_bool(env, out, "bDhcpEnable", 0);
    return ok();
}

static int read_ethernet(JNIEnv *env, jobject in, char *ip, char *mask, char *gw)
{
    if (in == NULL || get_str(env, in, "szIPAddress", ip, 16) <= 0 || get_str(env, in, "szSubNetMask", mask, 16) <= 0
        || get_str(env, in, "szGateWayAddress", gw, 16) <= 0) {
        return E_PARAM;
    }
    return 0;
}

JNIEXPORT jboolean JNICALL JNI(CheckIPConflict)(JNIEnv *env, jobject self, jint id, jobject in)
{
    char ip[16], mask[16], gw[16];
    int e;
    if (!enter(id)) return JNI_FALSE;
    if ((e = read_ethernet(env, in, ip, mask, gw)) != 0) return fail(e);
    /* the only other host on the camera's segment is its gateway, which holds its address */
    if (strcmp(ip, cam.gateway) == 0 || strcmp(ip, gw) == 0) return fail(E_IP_CONFLICT);
    if ((e = check_ethernet(ip, mask, gw)) != 0) return fail(e);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(SetDeviceEthernetPara)(JNIEnv *env, jobject self, jint id, jobject in)
{
    char ip[16], mask[16], gw[16];
    int e, i;
    if (!enter(id)) return JNI_FALSE;
    if ((e = read_ethernet(env, in, ip, mask, gw)) != 0 || (e = check_ethernet(ip, mask, gw)) != 0) return fail(e);
    strcpy(cam.mask, mask);
    strcpy(cam.gateway, gw);
    if (strcmp(ip, cam.ip) != 0) {
        strcpy(cam.ip, ip);
        /* the camera restarts its network: every session ends and it answers at the new address */
        for (i = 0; i < MAX_SESSIONS; i++) {
            cam.sessions[i] = 0;
        }
        if (cam.initialised) {
            listen_at_address();
        }
    }
    add_log(LOG_CONFIG, 0, "Network set to %s/%s via %s", ip, mask, gw);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(GetDeviceTime)(JNIEnv *env, jobject self, jint id, jobject out)
{
    jobject st;
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL) return fail(E_PARAM);
    st = get_obj(env, out, "stSystime", "Lcom/huawei/sdk/PU_TIME;");
    if (st == NULL) {
        st = new_obj(env, "com/huawei/sdk/PU_TIME");
        set_obj(env, out, "stSystime", "Lcom/huawei/sdk/PU_TIME;", st);
    }
    put_time(env, st, device_now());
    set_int(env, out, "lTimeZone", cam.tz_hour);
    set_int(env, out, "ulDotTimeZone", cam.tz_min);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(SetDeviceTime)(JNIEnv *env, jobject self, jint id, jobject in)
{
    time_t t;
    int h, m;
    char b[80];
    if (!enter(id)) return JNI_FALSE;
    if (in == NULL || !read_time(env, get_obj(env, in, "stSystime", "Lcom/huawei/sdk/PU_TIME;"), &t)) return fail(E_PARAM);
    h = get_int(env, in, "lTimeZone");
    m = get_int(env, in, "ulDotTimeZone");
    if (h < -12 || h > 14 || m < 0 || m > 59) return fail(E_PARAM);
    cam.clock_offset = (long) (t - time(NULL));
    cam.tz_hour = h;
    cam.tz_min = m;
    format_time(t, b, sizeof b);
    add_log(LOG_CONFIG, 0, "Time set to %s UTC, zone %+d:%02d", b, h, m);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(GetNTPPara)(JNIEnv *env, jobject self, jint id, jobject out)
{
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL) return fail(E_PARAM);
    set_bool(env, out, "bNTPEnable", cam.ntp_enable);
    set_int(env, out, "ulSynInterval", cam.ntp_interval);
    set_str(env, out, "szNTPAddress", cam.ntp_addr);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(SetNTPPara)(JNIEnv *env, jobject self, jint id, jobject in)
{
    char addr[sizeof cam.ntp_addr];
    int interval;
    if (!enter(id)) return JNI_FALSE;
    if (in == NULL || get_str(env, in, "szNTPAddress", addr, sizeof addr) <= 0
        || strspn(addr, "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789.-:") != strlen(addr)) {
        return fail(E_PARAM);
    }
    interval = get_int(env, in, "ulSynInterval");
    if (interval < 60 || interval > 604800) return fail(E_PARAM);
    cam.ntp_enable = get_bool(env, in, "bNTPEnable");
    cam.ntp_interval = interval;
    strcpy(cam.ntp_addr, addr);
    add_log(LOG_CONFIG, 0, "NTP %s, server %s", cam.ntp_enable ? "on" : "off", addr);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(GetGenetecSwitch)(JNIEnv *env, jobject self, jint id, jobject out)
{
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL) return fail(E_PARAM);
    set_bool(env, out, "booler", cam.genetec);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(GetONVIFSwitch)(JNIEnv *env, jobject self, jint id, jobject out)
{
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL) return fail(E_PARAM);
    set_bool(env, out, "booler", cam.onvif);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(SetONVIFSwitch)(JNIEnv *env, jobject self, jint id, jboolean on)
{
    if (!enter(id)) return JNI_FALSE;
    if (cam.onvif != (on != JNI_FALSE)) {
        cam.onvif = on != JNI_FALSE;
        add_log(LOG_CONFIG, 0, "ONVIF %s", cam.onvif ? "on" : "off");
    }
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(GetSDKPlatformPara)(JNIEnv *env, jobject self, jint id, jobject out)
{
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL) return fail(E_PARAM);
    set_bool(env, out, "bEnable", cam.sdk_platform);
    return ok();
}

static long disk_used_kb(void)
{
    long used = cam.disk_base_kb + (long) (time(NULL) - cam.disk_since) * RECORD_KB_PER_S;
    return used > DISK_KB ? DISK_KB : used;     /* a full card is overwritten from the oldest record */
}

JNIEXPORT jboolean JNICALL JNI(GetDiskState)(JNIEnv *env, jobject self, jint id, jobject out)
{
    jobject info;
    long used;
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL) return fail(E_PARAM);
    if (!cam.disk_present) return fail(E_NO_DISK);
    used = disk_used_kb();
    info = new_obj(env, "com/huawei/sdk/PU_HARD_DISK_INFO");
    set_str(env, info, "szHardDiskFac", "SD");
    set_int(env, info, "ulAllSpace", DISK_KB);
    set_int(env, info, "ulUsedSpace", (int) used);
    set_int(env, info, "ulLeftSpace", (int) (DISK_KB - used));
    set_int(env, info, "ulUsedPercentage", (int) (used * 100 / DISK_KB));
    set_int(env, info, "enHardDiskType", 3);
    set_int(env, out, "ulDiskState", 0);
    set_int(env, out, "ulDiskThreshold", 90);
    set_obj(env, out, "stHardDiskInfo", "Lcom/huawei/sdk/PU_HARD_DISK_INFO;", info);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(DiskFormat)(JNIEnv *env, jobject self, jint id)
{
    if (!enter(id)) return JNI_FALSE;
    if (!cam.disk_present) return fail(E_NO_DISK);
    cam.disk_base_kb = 0;
    cam.disk_since = time(NULL);
    add_log(LOG_CONFIG, 0, "SD card formatted");
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(GetDeviceLogInfo)(JNIEnv *env, jobject self, jint id, jint type, jobject req, jobject out)
{
    time_t from, to;
    int start, page, total = 0, n = 0, i;
    long zone;
    jclass sc;
    jobjectArray arr;
    if (!enter(id)) return JNI_FALSE;
    if (req == NULL || out == NULL || type < 0 || type > 3) return fail(E_PARAM);
    if (!read_time(env, get_obj(env, req, "stStartTime", "Lcom/huawei/sdk/PU_TIME;"), &from)
        || !read_time(env, get_obj(env, req, "stEndTime", "Lcom/huawei/sdk/PU_TIME;"), &to) || from > to) {
        return fail(E_PARAM);
    }
    start = get_int(env, req, "ulStartIndex");
    page = get_int(env, req, "ulPrePageNum");
    if (start < 1 || page < 1 || page > 100) return fail(E_PARAM);
    zone = zone_seconds();
    sc = (*env)->FindClass(env, "java/lang/String");
    arr = (*env)->NewObjectArray(env, page, sc, NULL);
    /* newest first; the range is in the camera's local time */
    for (i = 0; i < cam.log_count; i++) {
        struct log_entry *e = &cam.logs[(cam.log_next - 1 - i + MAX_LOGS) % MAX_LOGS];
        time_t local = e->utc + zone;
        if ((type != 0 && e->type != type) || local < from || local > to) {
            continue;
        }
        total++;
        if (total >= start && n < page) {
            char t[80], line[224];
            jstring s;
            format_time(local, t, sizeof t);
            snprintf(line, sizeof line, "%s %s %s", t, e->err ? "ERR" : "NOTICE", e->text);
            s = (*env)->NewStringUTF(env, line);
            (*env)->SetObjectArrayElement(env, arr, n++, s);
            (*env)->DeleteLocalRef(env, s);
        }
    }
    if (n < page) {
        jobjectArray shorter = (*env)->NewObjectArray(env, n, sc, NULL);
        for (i = 0; i < n; i++) {
            (*env)->SetObjectArrayElement(env, shorter, i, (*env)->GetObjectArrayElement(env, arr, i));
        }
        arr = shorter;
    }
    set_int(env, out, "ulTotalNum", total);
    set_int(env, out, "ulBeginIndex", start);
    set_int(env, out, "ulEndIndex", start + n - 1);
    set_obj(env, out, "szLogInfoList", "[Ljava/lang/String;", arr);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(OneKeyCollectionDeviceInfo)(JNIEnv *env, jobject self, jint id, jstring jpath)
{
    char path[1024], t[80], *text;
    size_t size = 8192 + MAX_LOGS * 224, len;
    int i;
    if (!enter(id)) return JNI_FALSE;
    if (jstr(env, jpath, path, sizeof path) <= 0) return fail(E_PARAM);
    text = malloc(size);
    if (text == NULL) return fail(E_PARAM);
    format_time(device_now(), t, sizeof t);
    len = snprintf(text, size,
                   "name=%s\ntype=IPC-PTZ-STANDIN\nserial=STANDIN0000000001\ntime=%s UTC\nzone=%+d:%02d\n"
                   "ip=%s\nmask=%s\ngateway=%s\nntp=%s %s\nonvif=%d\ngenetec=%d\nsdk_platform=%d\n"
                   "sd_used_kb=%ld\nsd_all_kb=%d\nlogs:\n",
                   cam.name, t, cam.tz_hour, cam.tz_min, cam.ip, cam.mask, cam.gateway,
                   cam.ntp_enable ? "on" : "off", cam.ntp_addr, cam.onvif, cam.genetec, cam.sdk_platform,
                   cam.disk_present ? disk_used_kb() : 0, cam.disk_present ? DISK_KB : 0);
    for (i = 0; i < cam.log_count && len < size; i++) {
        struct log_entry *e = &cam.logs[(cam.log_next - cam.log_count + i + MAX_LOGS) % MAX_LOGS];
        format_time(e->utc, t, sizeof t);
        len += snprintf(text + len, size - len, "%s type%d %s\n", t, e->type, e->text);
    }
    i = write_tar_gz(path, "sysinfo.txt", text);
    free(text);
    if (!i) return fail(E_PARAM);
    add_log(LOG_CONFIG, 0, "Device information collected");
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(GetVideoStreamInfo)(JNIEnv *env, jobject self, jint id, jobject out)
{
    jclass ac;
    jobjectArray arr;
    int i;
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL || get_int(env, out, "ulChannelId") != CHANNEL) return fail(E_PARAM);
    ac = (*env)->FindClass(env, "com/huawei/sdk/PU_STREAM_ATTRIBUTE");
    arr = (*env)->NewObjectArray(env, STREAMS, ac, NULL);
    for (i = 0; i < STREAMS; i++) {
        jobject a = new_obj(env, "com/huawei/sdk/PU_STREAM_ATTRIBUTE");
        jobject v = new_obj(env, "com/huawei/sdk/PU_VIDEO_ATTRIBUTE");
        set_int(env, a, "enStreamId", i);
        set_int(env, v, "enVideoEncodeMode", 1);
        set_int(env, v, "enResolution", cam.streams[i].res);
        set_int(env, v, "enPicQuality", cam.streams[i].quality);
        set_int(env, v, "ulFrameRate", cam.streams[i].fps);
        set_int(env, v, "ulBitRate", cam.streams[i].kbps);
        set_int(env, v, "ulIFrameInterval", cam.streams[i].fps * 2);
        set_obj(env, a, "stVideoAttribute", "Lcom/huawei/sdk/PU_VIDEO_ATTRIBUTE;", v);
        (*env)->SetObjectArrayElement(env, arr, i, a);
        (*env)->DeleteLocalRef(env, a);
        (*env)->DeleteLocalRef(env, v);
    }
    set_int(env, out, "enStreamMode", STREAMS);
    set_obj(env, out, "stStreamAttribute", "[Lcom/huawei/sdk/PU_STREAM_ATTRIBUTE;", arr);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(SetVideoStreamInfo)(JNIEnv *env, jobject self, jint id, jobject in)
{
    jobjectArray arr;
    struct stream s[STREAMS];
    int i, n;
    if (!enter(id)) return JNI_FALSE;
    if (in == NULL || get_int(env, in, "ulChannelId") != CHANNEL) return fail(E_PARAM);
    arr = get_obj(env, in, "stStreamAttribute", "[Lcom/huawei/sdk/PU_STREAM_ATTRIBUTE;");
    if (arr == NULL) return fail(E_PARAM);
    n = (*env)->GetArrayLength(env, arr);
    memcpy(s, cam.streams, sizeof s);
    for (i = 0; i < n && i < STREAMS; i++) {
        jobject a = (*env)->GetObjectArrayElement(env, arr, i);
        jobject v = a ? get_obj(env, a, "stVideoAttribute", "Lcom/huawei/sdk/PU_VIDEO_ATTRIBUTE;") : NULL;
        if (v == NULL) continue;
        s[i].res = get_int(env, v, "enResolution");
        s[i].quality = get_int(env, v, "enPicQuality");
        if (s[i].res < 0 || s[i].res >= 38 || s[i].quality < 0 || s[i].quality >= 6) return fail(E_PARAM);
    }
    memcpy(cam.streams, s, sizeof s);
    add_log(LOG_CONFIG, 0, "Video streams set");
    return ok();
}

static const char *display_names[5] = { "lBrightValue", "lHueValue", "lSaturationValue", "lContrastValue", "lSharpValue" };

JNIEXPORT jboolean JNICALL JNI(GetVideoDisplayInfo)(JNIEnv *env, jobject self, jint id, jobject out)
{
    int i, ch;
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL) return fail(E_PARAM);
    ch = get_int(env, out, "ulChannelId");
    if (ch != 0 && ch != CHANNEL) return fail(E_PARAM);
    set_int(env, out, "ulChannelId", CHANNEL);
    for (i = 0; i < 5; i++) {
        set_int(env, out, display_names[i], cam.display[i]);
    }
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(SetVideoDisplayInfo)(JNIEnv *env, jobject self, jint id, jobject in)
{
    int v[5], i;
    if (!enter(id)) return JNI_FALSE;
    if (in == NULL || get_int(env, in, "ulChannelId") != CHANNEL) return fail(E_PARAM);
    for (i = 0; i < 5; i++) {
        v[i] = get_int(env, in, display_names[i]);
        if (v[i] < 0 || v[i] > 255) return fail(E_PARAM);
    }
    memcpy(cam.display, v, sizeof v);
    add_log(LOG_CONFIG, 0, "Picture set to %d/%d/%d/%d/%d", v[0], v[1], v[2], v[3], v[4]);
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(PTZControl)(JNIEnv *env, jobject self, jint id, jobject in)
{
    int op, p2;
    double speed;
    if (!enter(id)) return JNI_FALSE;
    if (in == NULL || get_int(env, in, "ulChannel") != CHANNEL) return fail(E_PTZ_PARAM);
    op = get_int(env, in, "ulOpCode");
    p2 = get_int(env, in, "ulParam2");
    if (op < 1 || op > 57 || (op >= 14 && op <= 16) || (op >= 42 && op <= 50)) return fail(E_PTZ_UNSUPPORTED);
    speed = (p2 < 1 ? 1 : p2 > 10 ? 10 : p2) * 6.0;   /* speed gear 1-10, 6 degrees per second each */
    ptz_settle();
    switch (op) {
    case 1:                                            /* stop: ends manual moves and limit scans */
        cam.hscan = cam.vscan = 0;
        break;
    case 2: case 3: case 4: case 5: case 6: case 7: case 8: case 9:
        stop_automatic_moves();
        cam.tilt_rate = (op == 2 || op == 5 || op == 8) ? speed : (op == 3 || op == 6 || op == 9) ? -speed : 0;
        cam.pan_rate = (op == 4 || op == 5 || op == 6) ? -speed : (op == 7 || op == 8 || op == 9) ? speed : 0;
        break;
    case 21: case 22:
        cam.zoom_rate = op == 21 ? -2.0 : 2.0;
        break;
    case 18: case 53:                                  /* home / guard position */
        stop_automatic_moves();
        cam.pan = 0;
        cam.tilt = 0;
        break;
    case 27: case 28:
        cam.wiper = op == 27;
        break;
    case 31:
        cam.pattern_recording = 1;
        break;
    case 32:
        if (!cam.pattern_recording) return fail(E_NOT_CONFIGURED);
        cam.pattern_recording = 0;
        cam.pattern_saved = 1;
        add_log(LOG_CONFIG, 0, "Pattern scan %d recorded", get_int(env, in, "ulParam1"));
        break;
    case 39:
        if (!cam.pattern_saved) return fail(E_NOT_CONFIGURED);
        stop_automatic_moves();
        cam.pattern_running = 1;
        break;
    case 40:
        cam.pattern_running = 0;
        break;
    case 37: cam.has_left = 1; cam.left = cam.pan; break;
    case 38: cam.has_right = 1; cam.right = cam.pan; break;
    case 56: cam.has_up = 1; cam.up = cam.tilt; break;
    case 57: cam.has_down = 1; cam.down = cam.tilt; break;
    case 51:
        if (!cam.has_left || !cam.has_right) return fail(E_NOT_CONFIGURED);
        stop_automatic_moves();
        cam.hscan = 1;
        break;
    case 55:
        if (!cam.has_up || !cam.has_down) return fail(E_NOT_CONFIGURED);
        stop_automatic_moves();
        cam.vscan = 1;
        break;
    default:                                           /* iris, focus and the other lens commands */
        break;
    }
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(SetPTZAuxMode)(JNIEnv *env, jobject self, jint id, jint channel, jint mode)
{
    if (!enter(id)) return JNI_FALSE;
    if (channel != CHANNEL || mode < 0 || mode > 4) return fail(E_PTZ_PARAM);
    cam.aux_mode = mode;
    return ok();
}

JNIEXPORT jboolean JNICALL JNI(PTZ_1GetPresetListWithFocusInfo)(JNIEnv *env, jobject self, jint id, jobject out)
{
    jclass pc;
    jobjectArray arr;
    int i, n = 0, last = 0, ch;
    if (!enter(id)) return JNI_FALSE;
    if (out == NULL) return fail(E_PARAM);
    ch = get_int(env, out, "ulChannelId");
    if (ch != 0 && ch != CHANNEL) return fail(E_PARAM);
    for (i = 1; i <= MAX_PRESETS; i++) {
        n += cam.presets[i].used;
    }
    pc = (*env)->FindClass(env, "com/huawei/sdk/PU_PTZ_PRESET_INFO_EX");
    arr = (*env)->NewObjectArray(env, n, pc, NULL);
    n = 0;
    for (i = 1; i <= MAX_PRESETS; i++) {
        jobject p;
        if (!cam.presets[i].used) continue;
        p = new_obj(env, "com/huawei/sdk/PU_PTZ_PRESET_INFO_EX");
        set_int(env, p, "ulIndex", i);
        set_str(env, p, "szPresetName", cam.presets[i].name);
        set_bool(env, p, "bEnableFocusInfo", cam.presets[i].focus);
        (*env)->SetObjectArrayElement(env, arr, n++, p);
        (*env)->DeleteLocalRef(env, p);
        last = i;
    }
    set_int(env, out, "ulTotalNum", n);
    set_int(env, out, "ulEndIndex", last);
    set_obj(env, out, "stPtzPresetInfo", "[Lcom/huawei/sdk/PU_PTZ_PRESET_INFO_EX;", arr);
    return ok();
}

static int preset_in_running_track(int index)
{
    int i;
    struct track *t = &cam.tracks[cam.cruise_running];
    if (!cam.cruise_running) return 0;
    for (i = 0; i < t->n; i++) {
        if (t->p[i].preset == index) return 1;
    }
    return 0;
}

JNIEXPORT jboolean JNICALL JNI(PTZ_1PresetWithFocusInfo)(JNIEnv *env, jobject self, jint id, jobject in)
{
    int index, cmd;
    char name[33];
    struct preset *p;
    if (!enter(id)) return JNI_FALSE;
    if (in == NULL || get_int(env, in, "ulChannelId") != CHANNEL) return fail(E_PTZ_PARAM);
    index = get_int(env, in, "ulIndex");
    cmd = get_int(env, in, "enPresetCmd");
    if (index < 1 || index > MAX_PRESETS) return fail(E_PTZ_PARAM);
    p = &cam.presets[index];
    ptz_settle();
    switch (cmd) {
    case 1:
        if (get_str(env, in, "szPresetName", name, sizeof name) <= 0) return fail(E_PARAM);
        if (preset_in_running_track(index)) return fail(E_PRESET_IN_CRUISE);
        p->used = 1;
        strcpy(p->name, name);
        p->focus = get_bool(env, in, "bEnableFocusInfo");
        p->pan = cam.pan;
        p->tilt = cam.tilt;
        p->zoom = cam.zoom;
        add_log(LOG_CONFIG, 0, "Preset %d set (%s)", index, name);
        return ok();
    case 3:
        if (!p->used) return fail(E_NO_PRESET);
        if (preset_in_running_track(index)) return fail(E_PRESET_IN_CRUISE);
        p->used = 0;
        add_log(LOG_CONFIG, 0, "Preset %d cleared", index);
        return ok();
    case 4:
        if (!p->used) return fail(E_NO_PRESET);
        stop_automatic_moves();
        cam.pan = p->pan;
        cam.tilt = p->tilt;
        cam.zoom = p->zoom;
        return ok();
    default:
        return fail(E_PTZ_PARAM);
    }
}

JNIEXPORT jboolean JNICALL JNI(PTZ_1CruiseTrack)(JNIEnv *env, jobject self, jint id, jobject in)
{
    int op, index, i, n;
    struct track *t, nt;
    jobjectArray arr;
    jclass pc;
    if (!enter(id)) return JNI_FALSE;
    if (in == NULL || get_int(env, in, "ulPtzId") != CHANNEL) return fail(E_PTZ_PARAM);
    op = get_int(env, in, "enPtzCruiseTrack");
    index = get_int(env, in, "ulCruiseTrackIndex");
    if (index < 1 || index > MAX_TRACKS) return fail(E_PTZ_PARAM);
    t = &cam.tracks[index];
    switch (op) {
    case 1:
        memset(&nt, 0, sizeof nt);
        n = get_int(env, in, "ulPointNum");
        arr = get_obj(env, in, "stCruisePoint", "[Lcom/huawei/sdk/PU_CRUISE_POINT;");
        if (n < 1 || n > MAX_POINTS || arr == NULL || (*env)->GetArrayLength(env, arr) < n
            || get_str(env, in, "szCuriseTrackName", nt.name, sizeof nt.name) <= 0) {
            return fail(E_PARAM);
        }
        for (i = 0; i < n; i++) {
            jobject p = (*env)->GetObjectArrayElement(env, arr, i);
            if (p == NULL) return fail(E_PARAM);
            nt.p[i].preset = get_int(env, p, "ulPresetIndex");
            nt.p[i].dwell = get_int(env, p, "ulDwellTime");
            nt.p[i].speed = get_int(env, p, "ulSpeed");
            if (nt.p[i].preset < 1 || nt.p[i].preset > MAX_PRESETS || !cam.presets[nt.p[i].preset].used) {
                return fail(E_NO_PRESET);
            }
            if (nt.p[i].dwell < 3 || nt.p[i].dwell > 3600 || nt.p[i].speed < 1 || nt.p[i].speed > 10) {
                return fail(E_PARAM);
            }
        }
        nt.used = 1;
        nt.n = n;
        nt.type = get_int(env, in, "ulCruiseType");
        *t = nt;
        add_log(LOG_CONFIG, 0, "Cruise track %d set, %d points", index, n);
        return ok();
    case 2:
        if (!t->used) return fail(E_NOT_CONFIGURED);
        pc = (*env)->FindClass(env, "com/huawei/sdk/PU_CRUISE_POINT");
        arr = (*env)->NewObjectArray(env, t->n, pc, NULL);
        for (i = 0; i < t->n; i++) {
            jobject p = new_obj(env, "com/huawei/sdk/PU_CRUISE_POINT");
            set_int(env, p, "ulPresetIndex", t->p[i].preset);
            set_int(env, p, "ulDwellTime", t->p[i].dwell);
            set_int(env, p, "ulSpeed", t->p[i].speed);
            (*env)->SetObjectArrayElement(env, arr, i, p);
            (*env)->DeleteLocalRef(env, p);
        }
        set_int(env, in, "ulPointNum", t->n);
        set_int(env, in, "ulCruiseType", t->type);
        set_str(env, in, "szCuriseTrackName", t->name);
        set_obj(env, in, "stCruisePoint", "[Lcom/huawei/sdk/PU_CRUISE_POINT;", arr);
        return ok();
    case 3:
        if (!t->used) return fail(E_NOT_CONFIGURED);
        if (cam.cruise_running == index) cam.cruise_running = 0;
        t->used = 0;
        return ok();
    case 4:
        if (!t->used) return fail(E_NOT_CONFIGURED);
        ptz_settle();
        stop_automatic_moves();
        cam.cruise_running = index;
        return ok();
    case 5:
        if (cam.cruise_running == index) cam.cruise_running = 0;
        return ok();
    default:
        return fail(E_PTZ_PARAM);
    }
}

JNIEXPORT jboolean JNICALL JNI(SetSupplementLightPara)(JNIEnv *env, jobject self, jint id, jobject in)
{
    jobjectArray arr;
    struct lamp l[LAMPS];
    int n, i;
    if (!enter(id)) return JNI_FALSE;
    if (in == NULL || get_int(env, in, "ulChannelId") != CHANNEL) return fail(E_PARAM);
    n = get_int(env, in, "ulActiveNum");
    arr = get_obj(env, in, "stLampInfo", "[Lcom/huawei/sdk/PU_SUPPLEMENT_LIGHT_LAMP_INFO;");
    if (n < 1 || n > LAMPS || arr == NULL || (*env)->GetArrayLength(env, arr) < n) return fail(E_PARAM);
    memcpy(l, cam.lamps, sizeof l);
    for (i = 0; i < n; i++) {
        jobject p = (*env)->GetObjectArrayElement(env, arr, i);
        int out;
        if (p == NULL) return fail(E_PARAM);
        out = get_int(env, p, "ulOutputId");
        if (out < 301 || out > 300 + LAMPS) return fail(E_PARAM);
        l[out - 301].id = out;
        l[out - 301].io = get_int(env, p, "enIOMode");
        l[out - 301].mode = get_int(env, p, "enControlMode");
        l[out - 301].sens = get_int(env, p, "ulSensitivity");
        l[out - 301].lum = get_int(env, p, "ulLampGroupLum");
        if (l[out - 301].mode < 0 || l[out - 301].mode > 2 || l[out - 301].sens < 1 || l[out - 301].sens > 99
            || l[out - 301].lum < 1 || l[out - 301].lum > 99) {
            return fail(E_PARAM);
        }
    }
    memcpy(cam.lamps, l, sizeof l);
    add_log(LOG_CONFIG, 0, "Supplement light %s", l[0].mode ? "on" : "off");
    return ok();
}
