/*
 * Exports a device's system-info archive in the background and reports progress by polling.
 * startExport runs exportSysInfo on a new single-thread executor while a Timer reads two shared
 * values. The first is the static HWPuSDK.exportPercent, set to 10, 50, 90 and 100 as steps pass
 * and reset to 0 afterward. The second is the exportResult preference: 1 at start, 3 on any
 * failure, 2 once the copy is done. The timer stops at the first 2 or 3.
 */
package com.huawei.sdt.ipcset.contract.impl;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.contract.LogExporter;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;

import safe.file.io.stream.FileStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 导出日志实现
 */
public class LogExporterImpl implements LogExporter
{
    
    /**
     * 导出服务端日志
     * 
     * @param deviceInfoPath——log文件目录名
     * @param path——log文件目录
     * @param context——上下文
     */
    private void exportSysInfo(String deviceInfoPath, String path, Context context)
    {
        // Replaces any 2 or 3 left by an earlier export, which the poller would otherwise read as
        // this export's result.
        PreferenceUtil.putString(context, "exportResult", "1");
        HWPuSDK.getInstance();
        String ipaddr = HWPuSDK.ipAddress;
        // With no address recorded on HWPuSDK there is no device to collect from, so the export
        // fails at once.
        if (TextUtils.isEmpty(ipaddr))
        {
            PreferenceUtil.putString(context, "exportResult", "3");
            return;
        }
        ipaddr = ipaddr.replace(".", "_");
        HWPuSDK.getInstance();
        int devID = HWPuSDK.ulIdentifyID;
        String strDestFile = deviceInfoPath + "/" + ipaddr + "_sysinfo.tar.gz";
        HWPuSDK.getInstance();
        HWPuSDK.exportPercent = 10; // 0-100
        if (!HWPuSDK.getInstance().IVS_PU_OneKeyCollectionDeviceInfo(devID, strDestFile))
        {
            PreferenceUtil.putString(context, "exportResult", "3");
            return;
        }
        HWPuSDK.getInstance();
        HWPuSDK.exportPercent = 50;
        String path1 = path + "/StatusLog/" + ipaddr + "_sysinfo.tar.gz";
        File file1 = null;
        FileOutputStream fos = null;
        InputStream fis = null;
        try
        {
            file1 = new File(path + "/StatusLog");
            if (!file1.exists())
            {
                file1.mkdirs();
            }
            File fromfile = new File(strDestFile);
            // A missing or non-regular source file fails the export, even after the SDK call
            // returned true.
            if (!fromfile.exists() || !fromfile.isFile())
            {
                PreferenceUtil.putString(context, "exportResult", "3");
                return;
            }
            fis = FileStreams.openInputStream(fromfile);
            fos = FileStreams.openOutputStream(new File(path1));
            
            byte[] buffer = new byte[1444];
            int len = 0;
            while ((len = fis.read(buffer)) != -1)
            {
                fos.write(buffer, 0, len);
            }
            HWPuSDK.getInstance();
            HWPuSDK.exportPercent = 90;

            // 拷贝完成后删除SDK生成的文件
            boolean success = fromfile.delete();
            // The source archive is deleted only after the copy finished. A failed delete is only
            // logged, and the export still counts as successful.
            if (!success)
            {
                Log.e("CameraOne_Model", "oldfile delete fail!!");
            }
            
            HWPuSDK.getInstance();
            HWPuSDK.exportPercent = 100;
        }
        catch (Exception e)
        {
            // Any exception while copying fails the export, and the finally block still closes
            // both streams.
            PreferenceUtil.putString(context, "exportResult", "3");
            return;
        }
        finally
        {
            if (fos != null)
            {
                try
                {
                    fos.close();
                }
                catch (Exception e)
                {
                    Log.e("CameraOne_Model", e.getMessage());
                }
            }
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (Exception e)
                {
                    Log.e("CameraOne_Model", e.getMessage());

                }
            }
        }
        // Reached only when every step passed.
        PreferenceUtil.putString(context, "exportResult", "2");
    }
    
    @Override
    public void startExport(final ExportListener listener, final String deviceInfoPath, final String path, final Context context)
    {
        // 启动导出线程
        
        Runnable exportSys = new Runnable()
        {
            public void run()
            {
                exportSysInfo(deviceInfoPath, path, context);
                // exportPercent is reset after each run, whether it succeeded or failed.
                HWPuSDK.getInstance();
                HWPuSDK.exportPercent = 0;
            }
            
        };
        
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(exportSys);
        
        // Each call polls on its own timer, which its task cancels when the export ends.
        final Timer timer = new Timer();
        
        TimerTask task = new TimerTask()
        {
            @Override
            public void run()
            {
                HWPuSDK.getInstance();
                // Each tick reports progress first and then checks the result, so onProgress also
                // fires on the final tick. All callbacks run on the timer's thread.
                listener.onProgress(HWPuSDK.exportPercent);
                String result = PreferenceUtil.getString2(context, "exportResult", "");
                
                if ("2".equals(result))
                {
                    timer.cancel();
                    listener.onSuccess();
                }
                else if ("3".equals(result))
                {
                    timer.cancel();
                    listener.onFailure();
                }
            }
        };
        
        // The first poll happens after 500 ms, then every 800 ms until a result cancels the timer.
        timer.schedule(task, 500, 800);
    }
    
}
