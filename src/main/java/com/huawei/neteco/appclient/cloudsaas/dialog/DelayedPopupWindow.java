/*
 * A PopupWindow whose dismiss, after the normal dismissal, hands a task to a new single-thread
 * executor; the task waits 200 ms and then clears the AppState sync flag. If the wait is
 * interrupted, the error is logged and the flag is left as it was. Runtime exceptions are
 * rethrown.
 */
package com.huawei.neteco.appclient.cloudsaas.dialog;

import android.content.Context;
import android.widget.PopupWindow;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;

import java.util.concurrent.Executors;

/**
 * 关闭后延迟清除同步标志的弹窗
 *
 */
public class DelayedPopupWindow extends PopupWindow {
    /**
     * 构造函数
     *
     * @param context context
     */
    public DelayedPopupWindow(Context context) {
        super(context);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        DelayedDismissTask dismissTask = new DelayedDismissTask();
        // Each dismiss creates its own executor, so the delay runs off the calling thread.
        Executors.newSingleThreadExecutor().submit(dismissTask);
    }

    /**
     * task
     */
    static class DelayedDismissTask implements Runnable {
        @Override
        public void run() {
            final Object mutex = new Object();
            try {
                // Nothing notifies this local monitor, so wait returns after the timeout or on
                // interrupt.
                synchronized (mutex) {
                    // Wait 200 millis
                    mutex.wait(200);
                }
                // Clear the sync flag 200 millis after the popup was dismissed
                AppState.setSyncFlag(false);
            } catch (RuntimeException e) {
                throw e;
            } catch (Exception e) {
                // An InterruptedException ends up here, and the sync flag is then not cleared.
                LogManager.error("MyPopupWindow", "InnerThread Exception.");
            }
        }
    }
}
