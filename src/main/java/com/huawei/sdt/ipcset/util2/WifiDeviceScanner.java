/*
 * Finds cameras on the local subnet by opening TCP connections to port 6060 on hosts .2 through
 * .254. For each responding address it saves a snapshot and asks the camera SDK for device
 * details. scanDevices submits the probes to a shared pool, waits, and then reads the addresses
 * that probe tasks have added to the synchronized foundIps list. A probe that connects sets
 * scanRound to 11 to end the waiting loop, and each returned device carries its snapshot path in
 * szReserved.
 */
package com.huawei.sdt.ipcset.util2;

import android.content.Context;
import android.util.Log;

import com.huawei.sdk.BasicType;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_DISCOVER_DEVICE_INFO;
import com.huawei.sdt.ipcset.video.FfmpegPlayer;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 局域网设备扫描操作类
 */
public class WifiDeviceScanner {
    /**
     * Pool threads write this list and scanDevices reads it, hence the synchronized wrapper. Each
     * scan clears it at the start.
     */
    private static List<String> foundIps = Collections.synchronizedList(new ArrayList<String>(10));

    /**
     * Counts waiting rounds up to 11. A successful probe jumps it to 11, so scanDevices stops
     * after its current wait.
     */
    private static int scanRound = 0;

    /**
     * The size of 255 lets all 253 probes of one round run at once.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(255);

    /**
     * Deletes any existing target, streams the bytes in 1 KB chunks, then deletes the source. An
     * exception during the copy skips that delete and keeps the source.
     */
    private static void copyFile(File fromFile, File toFile) {
        if (!fromFile.exists()) {
            return;
        }
        if (!fromFile.isFile()) {
            return;
        }
        if (!fromFile.canRead()) {
            return;
        }
        if (toFile.exists()) {
            toFile.delete();
        }

        FileInputStream inputStream = null;
        FileOutputStream overWriter = null;
        try {
            inputStream = new FileInputStream(fromFile);
            overWriter = new FileOutputStream(toFile);
            byte[] temp = new byte[1024];
            int len = inputStream.read(temp);
            while (len > 0) {
                overWriter.write(temp, 0, len);
                len = inputStream.read(temp);
            }
            if (!fromFile.delete()) {
                Log.e("ScanDeviceWifi", "copyJpg fromFile delete fail");
            }

        } catch (Exception e) {
            Log.e("ScanDeviceWifi", "error info:" + e.getMessage());
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Log.e("ScanDeviceWifi", "关闭输入 error info:" + e.getMessage());
                }
            }

            if (null != overWriter) {
                try {
                    overWriter.close();
                } catch (IOException e) {
                    Log.e("ScanDeviceWifi", "关闭输出 error info:" + e.getMessage());
                }
            }
        }
    }

    private static void captureAndSaveJpg(Context context, String ip, String toDir, String fileName) {
        String fromFile = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + fileName;
        String toFile = toDir + "/" + fileName;
        String videoUrl = "rtsp://admin:YOUR_PASSWORD@" + ip + ":" + HWPuSDK.port + "/LiveMedia/" + HWPuSDK.channel + "/"
                + HWPuSDK.streamChannel;
        // Same URL scheme as CameraSnapshot.captureSnapshot. The image is copied only when
        // encodingJpg returns 0, yet scanDevices sets szReserved to the target path either way.
        int ret = FfmpegPlayer.getInstance(null).encodingJpg(videoUrl, fromFile);
        if (ret == 0) {
            copyFile(new File(fromFile), new File(toFile));
        }
    }

    public static List<PU_DISCOVER_DEVICE_INFO> scanDevices(Context context, String ip, String filePath) {
        // Keeps everything up to and including the last dot, so input a.b.c.d gives prefix a.b.c.
        // and probes a.b.c.2 through a.b.c.254. Input with no dot gives an empty prefix, and the
        // hosts become bare numbers.
        String subNet = ip.substring(0, ip.lastIndexOf(".") + 1);
        scanRound = 0;
        foundIps.clear();
        // The lock is local, so nothing can notify it. wait(5000) therefore acts as a 5-second
        // pause.
        Object reLock = new Object();
        synchronized (reLock) {
            try {
                // Each pass resubmits all 253 probes and then waits 5 s. Without a hit this makes
                // 11 rounds, about 55 s, and probes from earlier rounds may still be running.
                while (scanRound < 11) {
                    for (int i = 2; i < 255; i++) {
                        probeAddress(context, subNet, i);
                    }
                    reLock.wait(5000);
                    scanRound++;
                }
            } catch (InterruptedException e) {
                Log.e("ScanDeviceWifi", "Socket connect fail!!");
            }
        }

        List<PU_DISCOVER_DEVICE_INFO> result = new ArrayList<PU_DISCOVER_DEVICE_INFO>(10);
        HWPuSDK pusdk = HWPuSDK.getInstance();

        // count is read once, so addresses added by probes that finish after this point are
        // ignored.
        int count = foundIps.size();
        for (int i = 0; i < count; i++) {
            String deviceIp = foundIps.get(i);
            // Dots become underscores and a millisecond timestamp is appended, so a.b.c.d yields
            // a_b_c_d_<millis>.jpg.
            String fileName = deviceIp.replace(".", "_") + "_" + System.currentTimeMillis() + ".jpg";
            captureAndSaveJpg(context, deviceIp, filePath, fileName);

            ArrayList<PU_DISCOVER_DEVICE_INFO> deviceList = new ArrayList<PU_DISCOVER_DEVICE_INFO>(10);
            // The list holds one fresh entry before the SDK call. Afterwards only entries with a
            // non-empty szDeviceIp are kept, each tagged with the snapshot path.
            deviceList.add(new PU_DISCOVER_DEVICE_INFO());
            // The same address serves as both range bounds, so each call queries a single host.
            if (pusdk.IVS_PU_DiscoveryDeviceByIpAddresses(deviceIp, deviceIp, 0, deviceList, new BasicType())) {
                if (!deviceList.isEmpty()) {
                    for (PU_DISCOVER_DEVICE_INFO device : deviceList) {
                        if (!device.szDeviceIp.isEmpty()) {
                            device.szReserved = filePath + "/" + fileName;
                            result.add(device);
                        }
                    }
                }
            }
        }
        return result;
    }

    private static void probeAddress(final Context context, final String prefix, final int lastOctet) {
        Runnable connector = new Runnable() {
            @Override
            public void run() {
                String host = prefix + String.valueOf(lastOctet);
                Socket socket = new Socket();
                InetSocketAddress target = new InetSocketAddress(host, 6060);
                try {
                    // Uses a 2-second connect timeout. Unreachable hosts throw, and the failure is
                    // only logged.
                    socket.connect(target, 2000);
                    boolean success = socket.isConnected();
                    Log.e(context.getClass().toString(), "ScanDeviceWifi连接ip = " + host + "====" + success);
                    if (success) {
                        // Records the peer's address as text and sets scanRound to 11, which stops
                        // the outer loop after its current wait.
                        foundIps.add(socket.getInetAddress().getHostAddress());
                        scanRound = 11;
                    }
                } catch (IOException e) {
                    Log.e("ScanDeviceWifi", e.getMessage());
                } finally {
                    try {
                        // Closing in finally releases the socket whether the connect succeeded or
                        // failed.
                        socket.close();
                    } catch (Exception e) {
                        Log.e("ScanDeviceWifi", "colse fail!!");
                    }
                }
            }
        };
        executor.execute(connector);
    }
}
