/*
 * Ends the user session. showLogoutDialog shows a confirmation that back or an outside touch
 * cannot dismiss. On confirm it either returns to login or exits through ActivityStack, clears the
 * logged-in flag and calls logout. logout sends the server logout request. On success or failure
 * alike it stops app services: it resets base components and broadcasts the init and stop signals.
 */
package com.huawei.neteco.appclient.cloudsaas.util;

import android.content.Intent;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.LoginRequests;
import com.huawei.neteco.appclient.cloudsaas.service.PushManager;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;
import com.huawei.neteco.appclient.cloudsaas.dialog.ConfirmDialog;

public class LogoutHelper {

    /**
     * 退出应用
     */
    static void exitApp() {
        stopAppServices();
    }

    /**
     * 退出弹框
     *
     * @param msg           msg
     * @param isNeedRefresh isNeedRefresh
     * @param isAlarmTab    isAlarmTab
     */
    public static void showLogoutDialog(String msg, boolean isNeedRefresh, boolean isAlarmTab) {
        ConfirmDialog confirmDialog =
                new ConfirmDialog(AppState.getCurrentActivity(), msg, isNeedRefresh) {
                    @Override
                    public void onConfirm() {
                        dismiss();
                        if (isAlarmTab) {
                            // On the alarm-tab path, FileUtils.saveToFile receives an empty
                            // string, the current time and "token.txt" under PathConfig.tokenDir
                            // before navigating to login.
                            FileUtils.saveToFile(PathConfig.tokenDir, "", DateUtil.getCurrentTime(),
                                    "token.txt");
                            ActivityStack.logoutToLogin();
                        } else {
                            ActivityStack.exitApp();
                        }
                        // Runs after the navigation call in both branches, so the flag reset and
                        // server logout follow whichever screen change was chosen.
                        AppState.setLoggedIn(false);
                        LogoutHelper.logout();
                    }
                };
        confirmDialog.setCanceledOnTouchOutside(false);
        confirmDialog.setCancelable(false);
        confirmDialog.show();
    }

    private static void stopAppServices() {
        MyApplication.getInstance().initBaseComponents();

        PushManager.getInstance().sendInitBroadcast();
        // Sent through the app's local broadcast manager, so only receivers registered with it in
        // this process get the stop action.
        Intent broadIntent = new Intent("android.intent.action.stop");
        MyApplication.getLocalBroadcastManager().sendBroadcast(broadIntent);
    }

    /**
     * 退出登录
     */
    public static void logout() {
        // 不论接口调用成功还是失败，都认为是退出应用，接口失败不提示
        ResultCallback resultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                exitApp();
            }

            @Override
            public void onFailure(String errMsg) {
                exitApp();
            }
        };

        RawResponseObserver rawResponseObserver = new RawResponseObserver(resultCallback, false);
        LoginRequests.logout(rawResponseObserver);
    }
}
