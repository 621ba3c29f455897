/*
 * Writes an image for a camera's RTSP stream into the app's private files directory through
 * FfmpegPlayer.encodingJpg, then moves it to a caller-chosen folder with FileUtil.copyFile. It
 * also starts the camera SDK. The stream URL combines the camera IP with the port, channel and
 * stream channel held as static fields on HWPuSDK.
 */
package com.huawei.sdt.ipcset.util2;

import android.content.Context;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.video.FfmpegPlayer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 摄像机抓图相关
 */
public class CameraSnapshot {

    private static List<String> foundIps = new ArrayList<String>(10);

    private static ExecutorService executor = Executors.newFixedThreadPool(255);

    /**
     *
     * 捕获摄像机抓拍并保存
     *
     * @param context Context
     * @param ip ip
     * @param toDir toDir
     * @param fileName fileName
     */
    public static void captureSnapshot(Context context, String ip, String toDir, String fileName) {
        String fromFile = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + fileName;
        String videoUrl = "rtsp://admin:YOUR_PASSWORD@" + ip + ":" + HWPuSDK.port + "/LiveMedia/" + HWPuSDK.channel + "/"
                + HWPuSDK.streamChannel;
        // Only a return value of 0 counts as success. Any other value leaves the private file in
        // place and nothing reaches toDir.
        int ret = FfmpegPlayer.getInstance(null).encodingJpg(videoUrl, fromFile);
        if (ret == 0) {
            FileUtil.copyFile(new File(fromFile), toDir, fileName);
        }
    }

    /**
     *
     * 初始化sdk
     *
     * @return 初始化结果
     */
    public static boolean initPuSdk() {
        // Passes the fixed arguments 1, null and 6060 to the SDK and returns its boolean result
        // unchanged.
        return HWPuSDK.getInstance().IVS_PU_Init(1, null, 6060);
    }
}
