/*
 * Writes formatted log lines to rolling text files in one directory, with all file work going
 * through a single-thread executor. Initialization can be explicit or lazy on the first info,
 * error or debug call. It validates the settings and queues a check task. That task deletes
 * expired files, then the oldest files over the total cap, then resumes the newest unzipped file
 * or creates a new timestamped one. Each log call formats its line on the caller's thread and
 * queues a write behind that task. After every write, the current file is zipped and replaced once
 * it reaches the single-file cap. The current file, its stream and the initialized flag are shared
 * static state that any failure path can reset.
 */
package com.huawei.digitalpower.loglibrary;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LogManager {
    private static final String TAG = "a";

    /**
     * Cap in MB on the summed size of every file in the directory; deleteFilesOverSize removes the
     * oldest files until the total is under it.
     */
    private static float sMaxTotalSizeMb = 60.0f; //默认总文件大小

    /**
     * Size in MB at which the current file is zipped and replaced, checked after each write.
     */
    private static float sMaxFileSizeMb = 2; // 默认单个文件大小
    /**
     * Files whose last-modified time is at least this many days old are deleted by the check task.
     */
    private static int sSaveDays = 30; // 默认保存日志天数

    /**
     * File paths are built by appending a name directly to this value, so it is expected to end
     * with a separator.
     */
    private static String sLogDirPath = LogDirectory.LOG_DIR; // 日志存储路径

    /**
     * The file currently open for appending; it is replaced by createNewLogFile and
     * resumeLastLogFile, and read by the enqueue and zip steps.
     */
    private static volatile LogFileInfo sCurLogFileInfo; // 当前日志文件

    /**
     * Append stream for the current file; openLogFile closes the previous one before assigning a
     * new one.
     */
    private static volatile FileOutputStream sFileOutputStream; // 文件输出

    /**
     * Set once the directory is usable. It is cleared on stream open or write errors and when no
     * current file exists, so the next log call reruns startLogCheck.
     */
    private static boolean sInitialized = false; // 初始化标志位

    /**
     * Created lazily by startLogCheck and reused afterwards; having one thread makes check and
     * write tasks run in submission order.
     */
    private static ExecutorService sExecutorService; // 工作线程

    /**
     * 项目提供的初始化方法
     *
     * @param logDirPath  String
     * @param saveDays    天
     * @param maxFileSize MB
     * @param maxAllFilesSize MB
     */
    public static synchronized void initLogWithConfig(String logDirPath, int saveDays, float maxFileSize, float maxAllFilesSize) {
        Log.i(TAG, "initLog path:" + logDirPath + " saveTime:" + saveDays + "  allFileSize:" + maxFileSize + "  oneFileSize:" + maxAllFilesSize);

        // After a successful start, later calls and their settings are ignored; a lazy start from
        // a log call counts as well.
        if (sInitialized) {
            Log.i(TAG, "initLog log already init");
            return;
        }

        // If the directory cannot be created, the earlier path is kept, and startLogCheck then
        // validates that one.
        if (LogUtils.ensureDirectory(logDirPath)) {
            sLogDirPath = logDirPath;
        }
        // An out-of-range value keeps the previous setting; for example, saveDays 5 leaves 30.
        if (saveDays >= 7 && saveDays <= 90) {
            sSaveDays = saveDays;
        } else {
            Log.i(TAG, "initLog sLogSaveTime is invalidate,use default");
        }

        // maxFileSize in the range 2 to 100 becomes the total cap sMaxTotalSizeMb.
        if (maxFileSize >= 2 && maxFileSize <= 100) {
            sMaxTotalSizeMb = maxFileSize;
        } else {
            Log.i(TAG, "initLog sAllFileSize is invalidate,use default");
        }


        // maxAllFilesSize becomes the per-file cap when it is at least 1 and not above
        // maxFileSize; for example, (60, 2) gives a 60 MB total and 2 MB per file.
        if (maxAllFilesSize <= maxFileSize && maxAllFilesSize >= 1) {
            sMaxFileSizeMb = maxAllFilesSize;
        } else {
            Log.i(TAG, "initLog sAllFileSize is invalidate,use default");
        }

        // Queues the directory check; sInitialized becomes true only if the directory can be made.
        startLogCheck();
    }

    /**
     * 使用默认配置的初始化方法
     *
     * @param logDirPath
     */
    public static synchronized void initLog(String logDirPath) {
        Log.i(TAG, "initLog path:" + logDirPath);

        // Passes values equal to the field defaults: 30 days, 60 MB in total, 2 MB per file.
        LogManager.initLogWithConfig(logDirPath, 30, 60.0f, 2.0f);
    }

    /**
     * Whenever the flag is false, each log call queues another check task; the flag is read again
     * after that attempt.
     */
    private static boolean ensureInitialized() {
        if (!sInitialized) {
            startLogCheck();
        }
        return sInitialized;
    }

    /**
     * 打开新日志文件
     */
    private static synchronized void openLogFile(File logFile) {
        if (logFile == null) {
            Log.e(TAG, "createNewFile file is null return.");
            return;
        }
        try {
            // If a later step in this block fails, sFileOutputStream still refers to the closed
            // stream, so the next writeLog gets an IOException and clears sInitialized.
            LogUtils.closeQuietly(sFileOutputStream);
            // sCurLogFileInfo must be non-null here, and both callers assign it just before
            // calling.
            LogManager.sCurLogFileInfo.setFile(logFile);
            LogManager.sCurLogFileInfo.setZipped(false);
            if (!logFile.exists()) {
                Log.e(TAG, "createNewFile new file");
                if (!logFile.createNewFile()) {
                    Log.e(TAG, "file create failed");
                    return;
                }
            }

            // Touching the time makes a resumed file count as the newest and restarts its
            // retention period.
            boolean updateFileModifyTime = logFile.setLastModified(System.currentTimeMillis());
            Log.i(TAG, "createNewFile set modify time success ?:" + updateFileModifyTime + "  " + SystemClock.elapsedRealtime());
            // Append mode keeps the earlier contents of a resumed file.
            sFileOutputStream = new FileOutputStream(logFile, true);
        } catch (Exception e) {
            Log.e(TAG, "file create failed", e);
        }
    }

    /**
     * 创建新日志文件
     */
    private static void createNewLogFile() {
        // A fresh info object replaces the old one, so the new file starts with zipped false and a
        // lastModified of 0.
        LogManager.sCurLogFileInfo = new LogFileInfo();
        // The name is the current timestamp plus .txt, appended straight to the directory path.
        String fileFullPathName = LogManager.sLogDirPath + LogUtils.getTxtFileName();
        Log.i(TAG, "createNewLogFile fileFullPathName:" + fileFullPathName);
        openLogFile(new File(fileFullPathName));
    }

    /**
     * 总大小超出限制时，从最早的文件开始删除
     *
     * @param logFileInfoList
     */
    private static synchronized void deleteFilesOverSize(ArrayList<LogFileInfo> logFileInfoList) {
        // Sizes are summed from disk on every call, and the cap is converted to bytes; for
        // example, 60 MB gives 62914560.
        if (LogUtils.calcTotalSize(logFileInfoList) < sMaxTotalSizeMb * 1024 * 1024) {
            Log.i(TAG, "deleteFileIfOverSize size is ok");
            return;
        }
        // The list is sorted oldest first, so index 0 is the oldest file. An empty list never
        // reaches here because its total is 0, which is below any allowed cap.
        File logFile = logFileInfoList.get(0).getFile();
        if (logFile != null) {
            // A failed delete ends the recursion, so the directory stays over the cap until the
            // next check.
            if (!logFile.delete()) {
                Log.i(TAG, "deleteFileIfOverSize fail");
                return;
            }
            Log.i(TAG, "deleteFileIfOverSize delete success :" + logFile.getName());
            logFileInfoList.remove(0);
        }

        // Recurses once per deleted file until the total drops below the cap.
        deleteFilesOverSize(logFileInfoList);
    }

    /**
     * 删除过期文件
     *
     * @param logFileInfoList
     */
    private static synchronized void deleteOverTimeLogFiles(ArrayList<LogFileInfo> logFileInfoList) {
        Log.i(TAG, "deleteOverTimeLogFile");
        // Deleted entries are collected and removed after the loop, since removing them during the
        // for-each would throw ConcurrentModificationException.
        ArrayList<LogFileInfo> logFileInfos = new ArrayList<>();
        for (LogFileInfo logFileInfo : logFileInfoList) {
            if (logFileInfo == null) {
                continue;
            }
            File logFile = logFileInfo.getFile();
            //不在保存期，删除
            if (logFile != null && LogUtils.isOutOfDate(logFile.lastModified(), sSaveDays)) {
                // Only entries that were actually deleted leave the list; the rest still count in
                // the size pass that follows.
                if (logFile.delete()) {
                    Log.i(TAG, "deleteOverTimeLogFile delete file:" + logFile.getName());
                    logFileInfos.add(logFileInfo);
                }
            }
        }
        logFileInfoList.removeAll(logFileInfos);
    }

    /**
     * 启动日志检查任务
     */
    private static synchronized void startLogCheck() {

        // Checks the currently stored path. On failure the flag stays false, so every later log
        // call retries.
        if (!LogUtils.ensureDirectory(LogManager.sLogDirPath)) {
            Log.e(TAG, "initLog path error,can not use log module");
            return;
        }
        // The flag is set before the task below runs, so log calls made right after this return
        // are accepted.
        LogManager.sInitialized = true;

        if (LogManager.sExecutorService == null) {
            LogManager.sExecutorService = Executors.newSingleThreadExecutor();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Runs on the worker thread and lists every entry in the directory, not only .txt
                // and .zip names.
                ArrayList<LogFileInfo> logFileInfoList = LogUtils.listLogFiles(LogManager.sLogDirPath);
                if (logFileInfoList.size() > 0) {
                    // Order matters here. Sorting oldest first lets the size pass delete from
                    // index 0 and lets the resume step take the last element as the newest.
                    // Expired files are removed first so they are not counted against the size
                    // cap.
                    LogUtils.sortByModifyTime(logFileInfoList);
                    //删除过期日志
                    deleteOverTimeLogFiles(logFileInfoList);

                    //删除日志保存大小
                    deleteFilesOverSize(logFileInfoList);

                    //恢复日志保存
                    resumeLastLogFile(logFileInfoList);
                } else {
                    Log.i(TAG, "doCheckLogFile no log file");
                    createNewLogFile();
                }
            }
        };
        // Every call queues a new check task, including the retries that come from
        // ensureInitialized.
        LogManager.sExecutorService.execute(runnable);
    }

    /**
     * 恢复最后修改时间的日志文件，且没有压缩
     *
     * @param logFileInfoList
     */
    private static synchronized void resumeLastLogFile(ArrayList<LogFileInfo> logFileInfoList) {
        if (!logFileInfoList.isEmpty()) {
            // After sorting, the last element is the newest. A newest .zip leads to a new text
            // file, while any other name is reopened for appending.
            LogFileInfo logFileInfo = logFileInfoList.get(logFileInfoList.size() - 1);
            if (logFileInfo == null || logFileInfo.getFile() == null) {
                createNewLogFile();
                return;
            }
            if (!logFileInfo.isZipped()) {
                // The listed info object becomes the current one, so its lastModified snapshot and
                // zipped flag carry over.
                LogManager.sCurLogFileInfo = logFileInfo;
                openLogFile(LogManager.sCurLogFileInfo.getFile());
            } else {
                createNewLogFile();
            }
        } else {
            createNewLogFile();
        }
    }

    /**
     * 当前文件超出单文件大小时压缩并新建日志文件
     */
    private static void zipLogFileIfNeeded() {
        // With no current file, the flag is cleared so the next log call reruns startLogCheck.
        if (LogManager.sCurLogFileInfo == null || LogManager.sCurLogFileInfo.getFile() == null) {
            LogManager.sInitialized = false;
            Log.e(TAG, "zipFile no file exists");
            return;
        }
        File logFile = LogManager.sCurLogFileInfo.getFile();
        if (needZipFile(logFile)) {
            String logFileName = LogManager.sCurLogFileInfo.getFile().getName();
            Log.i(TAG, "zipFile name:" + logFileName);
            // The fallback is a fresh timestamp .zip name. For a .txt file, the zip takes the same
            // base name instead, so X.txt becomes X.zip in the log directory.
            String zipDirPath = LogManager.sLogDirPath + LogUtils.getZipFileName();
            if (!TextUtils.isEmpty(logFileName) && logFileName.contains(".txt")) {
                // replace removes every .txt occurrence in the name, not only the suffix.
                String zipName = logFileName.replace(".txt", "");
                zipDirPath = LogManager.sLogDirPath + zipName + ".zip";
            }
            boolean zipResult = LogUtils.zipFile(LogManager.sCurLogFileInfo.getFile(), zipDirPath);
            Log.i(TAG, "zipFile reslut:" + zipResult);
            // The text file is deleted and a new one opened only after a successful zip. On
            // failure the same file keeps growing, and zipping is retried after the next write.
            if (zipResult) {
                boolean deleteResult = logFile.delete();
                if (deleteResult) {
                    Log.i(TAG, "zipFile " + logFileName + " deleteed");
                }
                // Reached even if the delete failed, so the text file and its zip can both remain
                // and be counted by the size check.
                createNewLogFile();
            }
        }
    }

    private static boolean needZipFile(File logFile) {
        if (logFile == null) {
            LogManager.sInitialized = false;
            Log.e(TAG, "needZipFile logFile is null");
            return false;
        }
        long logFileLength = logFile.length();
        // Compares the bytes on disk with the cap in bytes; at 2 MB, a file of 2097152 bytes or
        // more is zipped.
        if (logFileLength < sMaxFileSizeMb * 1024 * 1024) {
            return false;
        }
        return true;
    }

    /**
     * 子线程写入，不影响主线程
     *
     * @param logLine
     */
    private static synchronized void enqueueLog(final String logLine) {
        // The stream is opened here on the caller's thread if none is open yet. After an
        // IOException it stays null, and writeLog skips the line. While the check task queued by
        // startLogCheck has not opened a file yet, the line is queued behind it and written then.
        if (sFileOutputStream == null) {
            if (LogManager.sCurLogFileInfo == null || LogManager.sCurLogFileInfo.getFile() == null) {
                Log.i(TAG, "writeToFile no log file open yet, queued");
            } else {
                try {
                    sFileOutputStream = new FileOutputStream(LogManager.sCurLogFileInfo.getFile(), true);
                } catch (IOException e) {
                    LogManager.sInitialized = false;
                    Log.e(TAG, "writeToFile err", e);
                }
            }
        }
        // The line is captured in the task and written on the worker thread in call order.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                writeLog(logLine);
            }
        };
        LogManager.sExecutorService.execute(runnable);
    }


    private static synchronized void writeLog(String line) {
        // Null when no file has been opened yet or opening failed; the line is then dropped.
        if (sFileOutputStream == null) {
            Log.i(TAG, "handleWriteLog sFileOutputStream is null");
            return;
        }
        try {
            // Lines are encoded as UTF-8 and written without a buffer, straight to the file.
            sFileOutputStream.write(line.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogManager.sInitialized = false;
            Log.e(TAG, "writeToFile err", e);
        }

        // The size is checked after every write, including a failed one, so rollover happens on
        // the write that crosses the cap.
        zipLogFileIfNeeded();
    }

    public static void info(String tag, String msg) {
        if (!ensureInitialized()) {
            Log.e(TAG, "info init log fail");
            return;
        }
        // The level text is five characters wide, which keeps columns aligned. getCallerInfo(1)
        // records the file and line of the code that called info.
        final String logLine = LogUtils.formatLogLine(tag, "INFO ", LogUtils.getCallerInfo(1),msg);
        enqueueLog(logLine);
    }

    public static void error(String tag, String msg) {
        if (!ensureInitialized()) {
            Log.e(TAG, "error init log fail");
            return;
        }
        // Same flow as info, with level ERROR.
        final String logLine = LogUtils.formatLogLine(tag, "ERROR", LogUtils.getCallerInfo(1),msg);
        enqueueLog(logLine);
    }

    public static void debug(String tag, String msg) {
        if (!ensureInitialized()) {
            Log.e(TAG, "debug init log fail");
            return;
        }
        // Same flow as info, with level DEBUG.
        final String logLine = LogUtils.formatLogLine(tag, "DEBUG", LogUtils.getCallerInfo(1),msg);
        enqueueLog(logLine);
    }
}
