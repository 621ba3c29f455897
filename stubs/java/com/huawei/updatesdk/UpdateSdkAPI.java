// Stand-in for the update SDK's UpdateSdkAPI (the maker's SDK and app store, not to be used here;
// see PLAN.md stand-in 7). Every check answers "no update": the callback's onUpdateInfo gets an
// intent without the "updatesdk_update_info" extra. As with an SDK that asks a server, the answer
// comes later on the main thread; releaseCallBack drops the answers still pending.
package com.huawei.updatesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public final class UpdateSdkAPI {
    /**
     * Raised by releaseCallBack; an answer posted before that is not delivered.
     */
    private static int generation;

    private UpdateSdkAPI() {
    }

    /**
     * The flags and the number change nothing here, as there is never an update to show.
     */
    public static void checkClientOTAUpdate(Context context, CheckUpdateCallBack callBack, boolean flag,
            int number, boolean otherFlag) {
        answerNoUpdate(callBack);
    }

    /**
     * The flags change nothing here, as there is never an update to show.
     */
    public static void checkAppUpdate(Context context, CheckUpdateCallBack callBack, boolean flag,
            boolean otherFlag) {
        answerNoUpdate(callBack);
    }

    public static void releaseCallBack() {
        synchronized (UpdateSdkAPI.class) {
            generation++;
        }
    }

    /**
     * Nothing to show or install: this stand-in never reports an upgrade, so it makes no
     * ApkUpgradeInfo, and the app only calls this with one.
     */
    public static void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean flag) {
    }

    private static void answerNoUpdate(CheckUpdateCallBack callBack) {
        if (callBack == null) {
            return;
        }
        final int postedIn;
        synchronized (UpdateSdkAPI.class) {
            postedIn = generation;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            synchronized (UpdateSdkAPI.class) {
                if (postedIn != generation) {
                    return;
                }
            }
            callBack.onUpdateInfo(new Intent());
        });
    }
}
