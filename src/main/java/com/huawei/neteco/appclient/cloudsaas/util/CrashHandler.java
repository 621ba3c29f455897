/*
 * Installs a process-wide uncaught-exception handler that logs the failing frame and message and
 * then shuts the app down. init must run first: it saves the previous default handler and
 * registers the shared instance. On a crash, handleException logs and starts a Looper worker
 * thread. uncaughtException then holds the crashing thread for up to two seconds, submits
 * ActivityStack.exitApp on another worker and calls MyApplication.initBaseComponents.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.content.Context;
import android.os.Looper;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;

import java.util.Arrays;
import java.util.concurrent.Executors;

/**
 * 全局异常捕获
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";

    /**
     * Created eagerly; getInstance always returns this object, so repeated init calls register the
     * same handler.
     */
    private static CrashHandler crashHandler = new CrashHandler();

    // 系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;

    /**
     * Private monitor used only as a timed pause; nothing in this class notifies it, so the wait
     * lasts the full 2000 ms unless the thread is interrupted.
     */
    private final Object lock = new Object();

    public static CrashHandler getInstance() {
        return crashHandler;
    }

    // 错误后的处理方法
    // 收集错误信息
    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }
        // The summary error line carries only the top frame; the full trace goes to the debug log.
        StackTraceElement element = ex.getStackTrace()[0];
        LogManager.debug(TAG, "File=" + element.getFileName());
        LogManager.debug(TAG, "Line=" + element.getLineNumber());
        LogManager.debug(TAG, "Method=" + element.getMethodName());
        LogManager.debug(TAG, "Message = " + ex.getMessage());
        LogManager.debug(TAG, "StackTraceElement = " + Arrays.toString(ex.getStackTrace()));
        LogManager.error(TAG,
                "File=" + element.getFileName() + ", Line=" + element.getLineNumber() + ", Method=" + element
                        .getMethodName() + ", Message=" + ex.getMessage());

        // Prepares and loops a Looper on a new single-thread executor thread; Looper.loop does not
        // return on its own, so that worker stays alive.
        Runnable runnable = () -> {
            Looper.prepare();
            Looper.loop();
        };
        Executors.newSingleThreadExecutor().submit(runnable);

        return true;
    }

    /**
     * 初始化
     *
     * @param context context
     */
    public void init(Context context) {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        // 设置该CrashHandler为系统默认的
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so for any real exception the
        // else branch runs and the saved default handler is not called.
        if (!handleException(ex) && defaultHandler != null) {
            // 如果用户没有处理则使用系统默认处理
            StackTraceElement element = ex.getStackTrace()[0];
            LogManager.debug(TAG, "File=" + element.getFileName());
            LogManager.debug(TAG, "Line=" + element.getLineNumber());
            LogManager.debug(TAG, "Method=" + element.getMethodName());
            LogManager.debug(TAG, "Message = " + ex.getMessage());
            LogManager.error(TAG, ex.getMessage());
            defaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                synchronized (lock) {
                    lock.wait(2000L);
                }
            } catch (InterruptedException e1) {
                StackTraceElement element = ex.getStackTrace()[0];
                LogManager.debug(TAG, "File=" + element.getFileName());
                LogManager.debug(TAG, "Line=" + element.getLineNumber());
                LogManager.debug(TAG, "Method=" + element.getMethodName());
                LogManager.debug(TAG, "Message = " + ex.getMessage());
                LogManager.error(TAG, ex.getMessage());
            }

            // 退出程序
            Executors.newSingleThreadExecutor().submit(ActivityStack::exitApp);
            MyApplication.getInstance().initBaseComponents();
        }
    }
}
