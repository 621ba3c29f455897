/*
 * Keeps a static list of live activities so app-wide flows can close them together. push moves an
 * activity to the end of the list, removing any earlier entry first so each activity appears once,
 * and remove drops it. finishAll, finishAllExceptLogin and logoutToLogin walk the list and call
 * finish on entries. exitApp also clears the user name and current activity in AppState and then
 * kills the process.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.app.Activity;
import android.content.Intent;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * activity堆栈管理
 */
public class ActivityStack {
    /**
     * Shared by every static method and ordered by push, with the most recently pushed activity
     * last.
     */
    private static final List<Activity> activities = new ArrayList<>();

    /**
     * 关闭所有Activity
     */
    public static void finishAll() {
        // finish only starts teardown; entries stay in the list until remove is called for them,
        // so the loop walks the list as it stands.
        for (int i = 0; i < activities.size(); i++) {
            activities.get(i).finish();
        }
    }

    /**
     * 登出时返回到登陆
     */
    public static void logoutToLogin() {

        // Set when a LoginActivity is already tracked; that activity survives and no new one is
        // launched.
        boolean isHandleExit = false;
        for (Activity activity : activities) {
            // LoginActivity不销毁
            if (activity.getClass().getName().equals(LoginActivity.class.getName())) {
                isHandleExit = true;
                continue;
            }
            activity.finish();
        }
        if(!isHandleExit){
            if (!activities.contains(LoginActivity.class)) {
                // With no LoginActivity tracked, one is started from the current activity with
                // CLEAR_TOP and a loginOutToLogin extra, so AppState must still hold an activity
                // here.
                Intent intent = new Intent(AppState.getCurrentActivity(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("loginOutToLogin", "loginOutToLogin");
                AppState.getCurrentActivity().startActivity(intent);
            }
        }
    }

    /**
     * 退出应用
     */
    public static void exitApp() {
        // 退出程序
        if (activities != null) {
            for (int i = 0; i < activities.size(); i++) {
                activities.get(i).finish();
            }
        }
        if (AppState.getUserName() != null) {
            AppState.setUserName(null);
        }
        if (AppState.getCurrentActivity() != null) {
            AppState.setCurrentActivity(null);
        }

        // 退出时杀死进程
        int pid = android.os.Process.myPid();
        android.os.Process.killProcess(pid);
    }

    /**
     * 关闭除LoginActivity之外的所有Activity
     */
    public static void finishAllExceptLogin() {
        for (Activity activity : activities) {
            // 非LoginActivity页面才销毁
            if (!activity.getClass().getName().equals(LoginActivity.class.getName())) {
                activity.finish();
            }
        }
    }

    /**
     * 压栈
     */
    public static void push(Activity activity) {
        // Removing first means that pushing an activity already in the list moves it to the end
        // instead of adding a duplicate.
        remove(activity);
        activities.add(activity);
    }

    /**
     * 移除
     */
    public static void remove(Activity activity) {
        activities.remove(activity);
    }

}
