/*
 * Looks for a camera at one IP address by repeatedly opening a TLS socket to port 6060 from a
 * thread pool, saves a JPEG snapshot from its RTSP stream, and asks HWPuSDK for its discovery
 * record. discoverDevice drives the flow: it resets the shared static attempt and foundIp, then
 * for up to 11 rounds submits a probeHost task and waits up to 100 ms on lock. A probe that
 * connects writes foundIp from a pool thread, and the loop checks it after each wait. Once an
 * address is known, captureSnapshot encodes a frame into app storage, copyFile moves it to the
 * caller's folder, and the path returns in szReserved.
 */
package com.huawei.neteco.appclient.cloudsaas.camera;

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
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class DeviceScanner {
    /**
     * Monitor that discoverDevice holds and waits on between probe rounds.
     */
    private static final Object lock = new Object();

    /**
     * Address of a probe that connected; null means no device found yet in the current discovery.
     */
    private static String foundIp;

    /**
     * Rounds finished without a result in the current discovery, from 0 up to 11.
     */
    private static int attempt;

    /**
     * Runs every probe task; one pool is shared by all calls.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(255);

    /**
     * Moves a file by copying it and then deleting the source. It returns silently when the source
     * is missing, is not a regular file or is unreadable, and it replaces an existing target.
     * Errors are only logged.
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
        FileInputStream input = null;
        FileOutputStream output = null;
        try {
            input = new FileInputStream(fromFile);
            output = new FileOutputStream(toFile);
            byte[] temp = new byte[1024];
            // The loop stops when read returns -1 at end of file, so a 2500-byte file is written
            // as chunks of 1024, 1024 and 452 bytes.
            int i = input.read(temp);
            for (; i > 0; i = input.read(temp)) {
                output.write(temp, 0, i);
            }
            // The source is deleted only after the whole copy succeeded; if the delete fails, both
            // copies remain.
            if (!fromFile.delete()) {
                Log.e("ScanDeviceWifi", "copyJpg fromFile delete fail");
            }
        }
        catch (Exception error) {
            Log.e("ScanDeviceWifi", "error info:" + error.toString());
        }
        finally {
            if (input != null) {
                try {
                    input.close();
                }
                catch (IOException error) {
                    Log.e("ScanDeviceWifi", "关闭输入 error info:" + error.toString());
                }
            }
            if (output != null) {
                try {
                    output.close();
                }
                catch (IOException error) {
                    Log.e("ScanDeviceWifi", "关闭输出 error info:" + error.toString());
                }
            }
        }
    }

    /**
     * Encodes one frame from the camera's RTSP stream into a JPEG under the app files directory.
     * Only if the encoder returns 0 is the file moved to saveLocal, under the same name.
     */
    private static void captureSnapshot(Context context, String ipAddress, String saveLocal, String fileName) {
        String fileout = context.getApplicationContext().getFilesDir().getAbsolutePath() + "/" + fileName;
        String filedes = saveLocal + "/" + fileName;
        Log.e("ScanDeviceWifi", "out--" + fileout);
        Log.e("ScanDeviceWifi", "des--" + filedes);
        // Port, channel and stream number come from static HWPuSDK fields.
        String fileUrl = "rtsp://admin:PASSWORD_PLACEHOLDER@" + ipAddress + ":" + HWPuSDK.port + "/LiveMedia/"
                + HWPuSDK.channel + "/" + HWPuSDK.streamChannel;
        int result = FfmpegPlayer.getInstance(null).encodingJpg(fileUrl, fileout);
        if (result == 0) {
            copyFile(new File(fileout), new File(filedes));
        }
    }

    /**
     * Returns null when no probe connected within 11 rounds, or when the SDK lookup fails or
     * leaves the list empty; otherwise it returns the first record. With no answer at all, 11
     * waits of 100 ms give about 1.1 s before null.
     */
    public static PU_DISCOVER_DEVICE_INFO discoverDevice(Context context, String ipStr, String saveLocal) {
        attempt = 0;
        foundIp = null;
        PU_DISCOVER_DEVICE_INFO puDiscoverDeviceInfo = null;
        // wait needs the monitor of lock to be held.
        synchronized (lock) {
            try {
                while (attempt < 11) {
                    // 尝试连接
                    probeHost(context, ipStr);
                    // 等待反馈
                    lock.wait(100);
                    // The check runs after each wait, so a round that finds the device breaks out
                    // without counting as an attempt.
                    if (foundIp != null) {
                        break;
                    }
                    attempt++;
                }
            }
            catch (InterruptedException e) {
                Log.e("ScanDeviceWifi", "Socket connect fail!!");
            }
        }
        HWPuSDK hwPuSDKInstance = HWPuSDK.getInstance();
        if (null == foundIp) {
            return puDiscoverDeviceInfo;
        }
        String saveName = foundIp.replace(".", "_");
        saveName = saveName + "_" + System.currentTimeMillis() + ".jpg";

        // The snapshot runs before the SDK lookup, and its result does not stop the lookup.
        captureSnapshot(context, foundIp, saveLocal, saveName);
        ArrayList<PU_DISCOVER_DEVICE_INFO> deviceInfoListInput = new ArrayList<PU_DISCOVER_DEVICE_INFO>(10);
        // 先插入一条显示设备的信息
        deviceInfoListInput.add(new PU_DISCOVER_DEVICE_INFO());

        BasicType eRetCode = new BasicType();
        Log.e("ScanDeviceWifi", "deviceInfoListInput---" + deviceInfoListInput.size());
        // Start and end address are both foundIp, so the range covers one host.
        boolean flag = hwPuSDKInstance.IVS_PU_DiscoveryDeviceByIpAddresses(foundIp,
                foundIp,
                0,
                deviceInfoListInput,
                eRetCode);
        Log.e("ScanDeviceWifi", "flag---" + flag);
        if (flag && !deviceInfoListInput.isEmpty()) {
            puDiscoverDeviceInfo = deviceInfoListInput.get(0);
            // The snapshot path goes in szReserved only when the record carries a device IP.
            if (!puDiscoverDeviceInfo.szDeviceIp.isEmpty()) {
                puDiscoverDeviceInfo.szReserved = saveLocal + "/" + saveName;
            }
            return puDiscoverDeviceInfo;
        }
        return null;
    }

    /**
     * Submits one probe and returns at once; the result arrives later through foundIp.
     */
    private static void probeHost(final Context context, final String ip) {

        Runnable r = new Runnable() {
            @Override
            public void run() {
                SSLSocket socket = null;
                try {
                    SSLSocketFactory sslsocketFactory = (SSLSocketFactory) SSLSocketFactory.getDefault();
                    final int port = 6060;
                    SocketAddress socketAddress = new InetSocketAddress(ip, port);
                    socket = (SSLSocket) sslsocketFactory.createSocket();
                    // Only the TCP connect is made, with a 2000 ms timeout; no data is sent, so no
                    // TLS handshake runs before the socket is closed.
                    socket.connect(socketAddress, 2000);
                    boolean connect = socket.isConnected();
                    Log.e(context.getClass().toString(), "ScanDeviceWifi连接ip = " + ip + "====" + connect);
                    // Several probes may connect, and each one overwrites foundIp with the same
                    // host's address.
                    if (connect) {
                        // 连接成功，记录设备地址
                        foundIp = socket.getInetAddress().getHostAddress();
                    }
                }
                catch (IOException e) {
                    // 单次尝试失败，循环尝试
                    Log.e("ScanDeviceWifi", e.getMessage());
                }
                finally {
                    if (socket != null) {
                        try {
                            socket.close();
                        }
                        catch (Exception e) {
                            Log.e("ScanDeviceWifi", "colse fail!!");
                        }
                    }
                }
            }
        };
        executor.execute(r);
    }
}
