// Stand-in for the update SDK's ApkUpgradeInfo (the maker's SDK, not to be used here; see
// PLAN.md stand-in 7). The app only reads it as a serializable intent extra and hands it back to
// UpdateSdkAPI.showUpdateDialog, so it has no members; the UpdateSdkAPI stand-in never makes one.
package com.huawei.updatesdk.service.appmgr.bean;

import java.io.Serializable;

public class ApkUpgradeInfo implements Serializable {
    private static final long serialVersionUID = 1L;
}
