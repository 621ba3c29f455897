/*
 * Narrows the update SDK's check callback by giving its three store-related methods empty default
 * bodies, so implementers write only the remaining abstract methods.
 */
package com.huawei.neteco.appclient.cloudsaas.update;

import android.content.Intent;

/**
 * 升级检查回调
 *
 * The update SDK's callback with the store callbacks left empty, so a caller that only needs the
 * check result (MeFragment) implements onUpdateInfo alone.
 */
public interface CheckUpdateCallBack extends com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack {
    @Override
    default void onMarketInstallInfo(Intent intent) {
    }

    @Override
    default void onMarketStoreError(int code) {
    }

    @Override
    default void onUpdateStoreError(int code) {
    }
}
