/*
 * A Java handle to native routines for decoding, playback, recording and JPEG encoding. Its static
 * block loads the "videoPlayerNative" library when the class is first initialized, before any
 * native method can run, and getInstance hands out one lazily created shared instance.
 */
package com.huawei.sdt.ipcset.video;

import com.huawei.sdt.ipcset.view.activity.BaseView;

/**
 * 播放器壳；暴露原生解码与播放能力。
 */
public class FfmpegPlayer {
    private static FfmpegPlayer instance;

    static {
        // If the library cannot be loaded, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("videoPlayerNative");
    }

    public native int init(String path);

    public native int play(Object surface, String url);

    public native void stopPlay();

    public native void freeEverything();

    public native void start();

    public native int stop();

    public native void setSurface(Object surface);

    public native int startRecord(String path1, int path);

    public native int stopRecord();

    public native int encodingJpg(String path1, String path2);

    /**
     * 单例获取播放器引用。
     */
    public static FfmpegPlayer getInstance(BaseView uri) {
        if (instance == null) {
            instance = new FfmpegPlayer();
        }
        return instance;
    }
}
