/*
 * Holds static slots for a polling task and a countdown task. cancelAll cancels and clears the
 * poll task and drops the instance and countdown references.
 */
package com.huawei.neteco.appclient.cloudsaas.service;

import android.os.CountDownTimer;

import java.util.TimerTask;

public class TimerManager {
    private static volatile TimerManager instance = null;

    private static volatile PollTask pollTask = null;

    private static CountdownTask countdownTask = null;

    /**
     * pollTask任务
     */
    protected class PollTask extends TimerTask {
        @Override
        public void run() {
        }
    }

    /**
     * 倒计时task
     */
    class CountdownTask extends CountDownTimer {
        protected CountdownTask() {
            super(0, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
        }
    }

    public static void resetTimers() {
    }

    /**
     * 取消Polling.
     */
    public static void cancelAll() {
        // pollTask is cancelled before it is cleared, so a scheduled run does not fire later;
        // countdownTask is only dropped, not cancelled.
        if (pollTask != null) {
            pollTask.cancel();
            pollTask = null;
        }

        if (instance != null) {
            instance = null;
        }

        if (countdownTask != null) {
            countdownTask = null;
        }
    }

}
