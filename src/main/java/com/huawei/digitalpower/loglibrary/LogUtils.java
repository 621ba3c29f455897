/*
 * Static helpers for LogManager, keeping no state between calls. They build timestamped file
 * names, list and sort directory entries by modified time, check size and age for cleanup, zip a
 * single file, and format log lines with thread and caller info.
 */
package com.huawei.digitalpower.loglibrary;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class LogUtils {
    private static final String TAG = "d";

    /**
     * The name comes from getTimestamp, so two names created in the same millisecond are equal.
     */
    public static String getTxtFileName() {
        return getTimestamp() + ".txt";
    }

    public static String getZipFileName() {
        return getTimestamp() + ".zip";
    }

    /**
     * 计算文件总大小
     *
     * @param logFileInfoList
     * @return
     */
    public static long calcTotalSize(ArrayList<LogFileInfo> logFileInfoList) {
        // Null entries and null files are skipped, and a null or empty list sums to 0.
        if (logFileInfoList == null || logFileInfoList.isEmpty()) {
            Log.i(TAG, "caculateAllFileSize logFileInfoList is null");
            return 0;
        }
        long totleSize = 0;
        for (LogFileInfo logFileInfo : logFileInfoList) {
            if (logFileInfo == null) {
                continue;
            }
            if (logFileInfo.getFile() != null) {
                // File.length gives 0 for a missing file, so entries already deleted add nothing.
                totleSize += logFileInfo.getFile().length();
            }
        }
        Log.i(TAG, "caculateAllFileSize totleSize:" + totleSize);
        return totleSize;
    }

    /**
     * 检查路径是否正确
     *
     * @param path
     * @return
     */
    public static boolean ensureDirectory(String path) {
        // Only existence is checked, so an existing path that is a regular file also returns true;
        // mkdirs creates any missing parents.
        if (TextUtils.isEmpty(path)) {
            Log.i(TAG, "checkFilePath path is empty");
            return false;
        }
        File dir = new File(path);

        if (!dir.exists()) {
            boolean mkdirResult = dir.mkdirs();
            if (!mkdirResult) {
                Log.i(TAG, "checkFilePath dir create err");
                return false;
            }
        }
        return true;
    }

    public static void closeQuietly(FileOutputStream fileOutputStream) {
        if (fileOutputStream != null) {
            try {
                fileOutputStream.close();
            } catch (Exception e) {
                Log.e(TAG, "closeFos file close err", e);
            }
        }
    }

    /**
     * Each stream is closed in its own try, so a failure on one still closes the other. Closing
     * the zip stream also finishes the archive and closes the file stream it wraps.
     */
    private static void closeStreams(FileInputStream fis, ZipOutputStream zos) {
        if (fis != null) {
            try {
                fis.close();
            } catch (IOException e) {
                Log.e(TAG, "zipFile file close fis err", e);
            }
        }
        if (zos != null) {
            try {
                zos.close();
            } catch (Exception e) {
                Log.e(TAG, "zipFile file close zos err", e);
            }
        }
    }


    public static String formatLogLine(String tag, String type, String caller, String msg) {

        String timeStamp = getTimestamp();
        //获取线程名
        String thread = getThreadName();

        // Also echoes the message to logcat, using the caller string as the tag.
        Log.i(caller,"[" + getThreadName() + "] [" + msg + "]");

        // caller is reused to hold the line's tail, giving [time] [INFO ] [thread] [file: Line=n]
        // [tag : ] [msg] and a newline.
        caller = "[" + thread + "] [" + caller + "] [" + tag + " : ] [" + msg + "]\n";

        return "[" + timeStamp + "] [" + type + "] " + caller;
    }

    /**
     * 获取文件加行号
     *
     * @return
     */
    public static String getCallerInfo(int exLevel) {
        // On Android, frames 0 to 2 are the VM stack call, Thread.getStackTrace and this method,
        // so exLevel 1 picks the caller of the method that called this one. An index past the
        // stack depth throws.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3+exLevel];
        String fileName = caller.getFileName();
        String fileAndLine;
        // getFileName is null when the class carries no source file information.
        if (fileName == null) {
            fileAndLine = "null file exLevel: " + exLevel;
        } else {
            // 去掉 .java 后缀，格式化为文件名加行号
            fileAndLine = String.format(Locale.ENGLISH, "%-4s: Line=%2d", fileName.replace(".java", ""), caller.getLineNumber());
        }
        return fileAndLine;
    }

    /**
     * 获取时间
     *
     * @return
     */
    public static String getTimestamp() {
        // A new formatter is made per call, so no SimpleDateFormat instance is shared between the
        // caller and worker threads. The pattern uses the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss:SSS", Locale.getDefault()).format(new Date());
    }

    /**
     * 获取线程名.函数调用的线程.
     *
     * @return
     */
    public static String getThreadName() {
        // Pads the name to at least 12 characters; longer names are not cut.
        return String.format(Locale.ENGLISH, "%-12s", Thread.currentThread().getName());
    }

    /**
     * 是否应该自动删除
     *
     * @param modifyTime
     * @return true 删除文件
     */
    public static boolean isOutOfDate(long modifyTime, int saveDays) {
        // The 24L makes the product a long, since 30 days in milliseconds (2592000000) exceeds int
        // range. A file exactly that old counts as expired, and a future modified time gives a
        // negative age that is kept.
        long outTime = System.currentTimeMillis() - modifyTime;
        Log.i(TAG, "isOutDate time millis:" + outTime);
        return outTime >= saveDays * 24L * 60 * 60 * 1000;
    }

    /**
     * 根据日志目录获取当前的日志信息
     *
     * @param logDirPath
     * @return
     */
    public static ArrayList<LogFileInfo> listLogFiles(String logDirPath) {
        ArrayList<LogFileInfo> logFileInfoList = new ArrayList<>();
        File logDir = new File(logDirPath);

        // list returns null when the path is not a readable directory; null and empty both give an
        // empty list.
        String[] fileNames = logDir.list();

        if (fileNames == null || fileNames.length == 0) {
            return logFileInfoList;
        }
        for (String fileName : fileNames) {
            // Entries are built from names alone, so subdirectories and unrelated files are
            // included.
            LogFileInfo logFileInfo = new LogFileInfo().createFromName(logDirPath, fileName);
            if (logFileInfo != null) {
                logFileInfoList.add(logFileInfo);
            }
        }
        return logFileInfoList;
    }

    /**
     * 文件修改时间排序，从小到大（升序）
     *
     * @param logFileInfoList
     */
    public static void sortByModifyTime(ArrayList<LogFileInfo> logFileInfoList) {
        if (logFileInfoList == null || logFileInfoList.isEmpty()) {
            Log.i(TAG, "sortListByModifyTime logFileInfoList is empty");
            return;
        }
        Collections.sort(logFileInfoList, new Comparator<LogFileInfo>() {
            @Override
            public int compare(LogFileInfo file1, LogFileInfo file2) {
                // The comparison returns only -1, 0 or 1 instead of a difference. Collections.sort
                // is stable, so equal times keep listing order.
                if (file1.getLastModified() != file2.getLastModified()) {
                    return file1.getLastModified() > file2.getLastModified() ? 1 : -1;
                }
                return 0;
            }
        });
    }

    /**
     * 压缩文件
     *
     * @param srcFile
     * @param destFilePath a.zip
     * @return true压缩成功，false压缩失败
     */
    public static boolean zipFile(File srcFile, String destFilePath) {
        Log.i(TAG, "zipFile destFilePath:" + destFilePath);
        // Returns false without touching the destination when the source is missing.
        if (srcFile == null || !srcFile.exists()) {
            Log.i(TAG, "zipFile file is wrong,return");
            return false;
        }
        //如果是文件夹，直接return false
        File destFile = new File(destFilePath);
        if (destFile.isDirectory()) {
            return false;
        }
        // An existing destination is deleted first. A failed delete is only logged, and the output
        // stream below overwrites the file.
        if (destFile.exists()) {
            boolean deleteResult = destFile.delete();
            if (!deleteResult) {
                Log.i(TAG, " zipFile delete error");
            }
        }
        FileInputStream fis = null;
        ZipOutputStream zipOutputStream = null;
        try {
            if (destFile.getParentFile() != null && !destFile.getParentFile().exists()) {
                boolean mkdirs = destFile.getParentFile().mkdirs();
                if (!mkdirs) {
                    Log.i(TAG, "zipFile create getParentFile error");
                    return false;
                }
            }
            // A false result is only logged, since the FileOutputStream below creates or truncates
            // the file anyway.
            boolean createResult = destFile.createNewFile();
            if (!createResult) {
                Log.i(TAG, "zipFile create error");
            }
            zipOutputStream = new ZipOutputStream(new FileOutputStream(destFilePath));
            final int BUF_SIZE = 1024; //缓存区大小1kb
            byte[] buf = new byte[BUF_SIZE];
            // The archive holds one entry named after the source file, without directories.
            zipOutputStream.putNextEntry(new ZipEntry(srcFile.getName()));
            fis = new FileInputStream(srcFile);
            int read;
            // Copies in 1 KB chunks until read returns -1 at the end of the file.
            while ((read = fis.read(buf)) > 0) {
                zipOutputStream.write(buf, 0, read);
            }
            // The result is fixed before finally runs, but the archive is complete only once
            // closeStreams closes it. A failure while closing is only logged, and true is still
            // returned.
            return true;
        } catch (Exception e) {
            Log.e(TAG, "zipFile file zip err", e);
        } finally {
            closeStreams(fis, zipOutputStream);
        }
        return false;
    }
}
