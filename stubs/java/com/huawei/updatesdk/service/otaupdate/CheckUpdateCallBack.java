// Stand-in for the update SDK's CheckUpdateCallBack (the maker's SDK, not to be used here; see
// PLAN.md stand-in 7). The result callback that UpdateSdkAPI answers through; only the methods
// the app implements.
package com.huawei.updatesdk.service.otaupdate;

import android.content.Intent;

public interface CheckUpdateCallBack {
    void onUpdateInfo(Intent intent);

    void onMarketInstallInfo(Intent intent);

    void onMarketStoreError(int code);

    void onUpdateStoreError(int code);
}
