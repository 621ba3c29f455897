/*
 * Stand-in for the video player natives behind com.huawei.sdt.ipcset.video.FfmpegPlayer
 * (libvideoPlayerNative): the maker's ffmpeg-based decoder and renderer can't be had here, and no
 * camera sends video. The player keeps its state (stream, playing, recording), draws nothing, and
 * answers a snapshot with a small plain JPEG once the camera at the URL's host answers on its SDK
 * port. Return values follow the Java callers: 0 = done, negative = failed. FfmpegPlayer has no
 * Java callback to report readiness to (its BaseView marker is empty), so nothing is called back.
 */
#include <jni.h>
#include <arpa/inet.h>
#include <netinet/in.h>
#include <pthread.h>
#include <stdio.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

#define SDK_PORT 6060

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static struct {
    char url[512];
    int opened, playing, has_surface;
    FILE *record;
} player;

/* An 8x8 grey baseline JPEG: one greyscale block with only a DC value. */
static const unsigned char grey_jpeg[] = {
    0xFF, 0xD8, 0xFF, 0xE0, 0x00, 0x10, 0x4A, 0x46, 0x49, 0x46, 0x00, 0x01, 0x01, 0x00, 0x00, 0x01,
    0x00, 0x01, 0x00, 0x00, 0xFF, 0xDB, 0x00, 0x43, 0x00, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01,
    0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01,
    0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01,
    0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01,
    0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0x01, 0xFF, 0xC0, 0x00, 0x0B, 0x08, 0x00, 0x08,
    0x00, 0x08, 0x01, 0x01, 0x11, 0x00, 0xFF, 0xC4, 0x00, 0x14, 0x00, 0x01, 0x00, 0x00, 0x00, 0x00,
    0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0xFF, 0xC4, 0x00, 0x14,
    0x10, 0x01, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
    0x00, 0x00, 0xFF, 0xDA, 0x00, 0x08, 0x01, 0x01, 0x00, 0x00, 0x3F, 0x00, 0x3F, 0xFF, 0xD9
};

/* Parses rtsp://user:password@host[:port]/path and returns the host; 0 if it isn't such a URL. */
static int url_host(const char *url, char *host, size_t size)
{
    const char *p, *at, *end;
    size_t n;
    if (strncmp(url, "rtsp://", 7) != 0) {
        return 0;
    }
    p = url + 7;
    end = p + strcspn(p, "/");
    at = memchr(p, '@', (size_t) (end - p));
    if (at == NULL || at == p) {
        return 0;                                    /* the camera's RTSP needs credentials */
    }
    p = at + 1;
    n = strcspn(p, ":/");
    if (n == 0 || n >= size) {
        return 0;
    }
    memcpy(host, p, n);
    host[n] = '\0';
    return 1;
}

/* The camera at host is there if it answers on its SDK port within a second. */
static int camera_answers(const char *host)
{
    struct sockaddr_in a;
    struct timeval tv = { 1, 0 };
    int fd, r;
    memset(&a, 0, sizeof a);
    a.sin_family = AF_INET;
    a.sin_port = htons(SDK_PORT);
    if (inet_pton(AF_INET, host, &a.sin_addr) != 1) {
        return 0;
    }
    fd = socket(AF_INET, SOCK_STREAM, 0);
    if (fd < 0) {
        return 0;
    }
    setsockopt(fd, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
    r = connect(fd, (struct sockaddr *) &a, sizeof a) == 0;
    close(fd);
    return r;
}

static int stream_ok(JNIEnv *env, jstring jurl, char *url, size_t size)
{
    const char *c;
    char host[64];
    if (jurl == NULL) {
        return 0;
    }
    c = (*env)->GetStringUTFChars(env, jurl, NULL);
    snprintf(url, size, "%s", c);
    (*env)->ReleaseStringUTFChars(env, jurl, c);
    return url_host(url, host, sizeof host) && camera_answers(host);
}

#define JNI(name) Java_com_huawei_sdt_ipcset_video_FfmpegPlayer_##name

JNIEXPORT jint JNICALL JNI(init)(JNIEnv *env, jobject self, jstring jurl)
{
    char url[sizeof player.url];
    if (!stream_ok(env, jurl, url, sizeof url)) {
        return -1;
    }
    pthread_mutex_lock(&mu);
    strcpy(player.url, url);
    player.opened = 1;
    player.playing = 0;
    pthread_mutex_unlock(&mu);
    return 0;
}

JNIEXPORT void JNICALL JNI(start)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    player.playing = player.opened;
    pthread_mutex_unlock(&mu);
}

JNIEXPORT void JNICALL JNI(setSurface)(JNIEnv *env, jobject self, jobject surface)
{
    pthread_mutex_lock(&mu);
    player.has_surface = surface != NULL;
    pthread_mutex_unlock(&mu);
}

JNIEXPORT jint JNICALL JNI(play)(JNIEnv *env, jobject self, jobject surface, jstring jurl)
{
    char url[sizeof player.url];
    if (!stream_ok(env, jurl, url, sizeof url)) {
        return -1;
    }
    pthread_mutex_lock(&mu);
    strcpy(player.url, url);
    player.opened = player.playing = 1;
    player.has_surface = surface != NULL;
    pthread_mutex_unlock(&mu);
    return 0;
}

static void end_record(void)
{
    if (player.record != NULL) {
        fclose(player.record);
        player.record = NULL;
    }
}

JNIEXPORT void JNICALL JNI(stopPlay)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    player.playing = 0;
    player.has_surface = 0;
    pthread_mutex_unlock(&mu);
}

JNIEXPORT jint JNICALL JNI(stop)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    end_record();
    player.playing = 0;
    pthread_mutex_unlock(&mu);
    return 0;
}

JNIEXPORT void JNICALL JNI(freeEverything)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&mu);
    end_record();
    memset(player.url, 0, sizeof player.url);
    player.opened = player.playing = player.has_surface = 0;
    pthread_mutex_unlock(&mu);
}

/* Records the (empty) stream: the file is created and closed again by stopRecord. */
JNIEXPORT jint JNICALL JNI(startRecord)(JNIEnv *env, jobject self, jstring jpath, jint bitrate)
{
    const char *path;
    int r = -1;
    if (jpath == NULL || bitrate <= 0) {
        return -1;
    }
    pthread_mutex_lock(&mu);
    if (player.playing && player.record == NULL) {
        path = (*env)->GetStringUTFChars(env, jpath, NULL);
        player.record = fopen(path, "wb");
        (*env)->ReleaseStringUTFChars(env, jpath, path);
        r = player.record != NULL ? 0 : -1;
    }
    pthread_mutex_unlock(&mu);
    return r;
}

JNIEXPORT jint JNICALL JNI(stopRecord)(JNIEnv *env, jobject self)
{
    int r;
    pthread_mutex_lock(&mu);
    r = player.record != NULL ? 0 : -1;
    end_record();
    pthread_mutex_unlock(&mu);
    return r;
}

JNIEXPORT jint JNICALL JNI(encodingJpg)(JNIEnv *env, jobject self, jstring jurl, jstring jjpg)
{
    char url[512];
    const char *path;
    FILE *f;
    int r;
    if (jjpg == NULL || !stream_ok(env, jurl, url, sizeof url)) {
        return -1;
    }
    path = (*env)->GetStringUTFChars(env, jjpg, NULL);
    f = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, jjpg, path);
    if (f == NULL) {
        return -1;
    }
    r = fwrite(grey_jpeg, 1, sizeof grey_jpeg, f) == sizeof grey_jpeg;
    return fclose(f) == 0 && r ? 0 : -1;
}
