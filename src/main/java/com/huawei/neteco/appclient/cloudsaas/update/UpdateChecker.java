/*
 * Wraps the update SDK's static UpdateSdkAPI calls behind one shared instance that also serves as
 * the check callback. checkOtaUpdate and checkAppUpdate pass this instance, so their results
 * arrive in onUpdateInfo. onUpdateInfo pulls the upgrade info out of the intent and shows the
 * SDK's update dialog on the activity held by AppState. checkOtaUpdateWithCallback sends results
 * to a callback the caller supplies instead, and releaseCallBack is forwarded to the SDK.
 */
package com.huawei.neteco.appclient.cloudsaas.update;

import android.content.Context;
import android.content.Intent;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.updatesdk.UpdateSdkAPI;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

/**
 * OTA升级/软件升级
 */
public final class UpdateChecker implements CheckUpdateCallBack {
    /**
     * Created eagerly; the private constructor makes getInstance the only way to reach it.
     */
    private static final UpdateChecker INSTANCE = new UpdateChecker();

    private UpdateChecker() {
    }

    public static UpdateChecker getInstance() {
        return INSTANCE;
    }

    /**
     * OTA升级
     */
    public void checkOtaUpdate(Context context) {
        UpdateSdkAPI.checkClientOTAUpdate(context, this, false, 0, false);
    }

    public void checkOtaUpdateWithCallback(Context context, CheckUpdateCallBack callback){
        UpdateSdkAPI.checkClientOTAUpdate(context, callback, false, 0, false);
    }

    /**
     * 版本检查
     */
    public void checkAppUpdate(Context context) {
        UpdateSdkAPI.checkAppUpdate(context, this, false, false);
    }

    public void releaseCallBack() {
        UpdateSdkAPI.releaseCallBack();
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo apkUpgradeInfo) {
        if (apkUpgradeInfo == null) {
            return;
        }
        UpdateSdkAPI.showUpdateDialog(context, apkUpgradeInfo, false);
    }


    @Override
    public void onUpdateInfo(Intent intent) {
        if (intent != null) {
            // The upgrade details travel in the intent under the key updatesdk_update_info; a null
            // intent or a missing extra means no dialog is shown.
            ApkUpgradeInfo info = (ApkUpgradeInfo) intent.getSerializableExtra("updatesdk_update_info");
            if (info != null) {
                UpdateSdkAPI.showUpdateDialog(AppState.getCurrentActivity(), info, false);
            }
        }
    }

    /**
     * Install-info and store-error results are ignored; onUpdateInfo is the only callback that
     * reacts.
     */
    @Override
    public void onMarketInstallInfo(Intent intent) { }

    @Override
    public void onMarketStoreError(int i) { }

    @Override
    public void onUpdateStoreError(int i) { }

}
