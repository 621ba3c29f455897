package com.huawei.sdt.ipcset.contract.impl;

import com.huawei.sdk.BasicType;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.contract.DeviceSearcher;
import com.huawei.sdt.ipcset.model.bean.DeviceInfo;

/**
 * Logs in to the device at the address and port held by HWPuSDK, then reports either the found
 * device or an error to the listener.
 */
public class PuLoginImpl implements DeviceSearcher {
    private int retryHandle;

    @Override
    public void search(String str, String str2, SearchListener searchListener) {
        HWPuSDK.getInstance();
        String str3 = HWPuSDK.ipAddress;
        HWPuSDK.getInstance();
        int i = HWPuSDK.ipPort;
        // A return of 0 is treated as failure; any other value is passed into DeviceInfo with the
        // two credentials.
        int iVS_PU_Login = HWPuSDK.getInstance().IVS_PU_Login(str3, i, str, str2);
        if (iVS_PU_Login == 0) {
            loginErrorProcess(str, str2, searchListener, str3, i);
        } else {
            searchListener.onFound(new DeviceInfo(str, str2, iVS_PU_Login));
        }
    }

    /**
     * Re-initialises the SDK on the same port, then logs in again. If that also returns 0, the
     * fresh last error is returned; otherwise the original code i2 is returned.
     */
    private int loginRetry(String str, String str2, String str3, int i, int i2) {
        HWPuSDK.getInstance().IVS_PU_Init(1, null, i);
        retryHandle = HWPuSDK.getInstance().IVS_PU_Login(str3, i, str, str2);
        return retryHandle == 0 ? HWPuSDK.getInstance().IVS_PU_GetLastError() : i2;
    }

    private void showLockTime(SearchListener searchListener) {
        BasicType basicType = new BasicType();
        if (HWPuSDK.getInstance().IVS_PU_GetLastLoginLockTime(basicType)) {
            // Divides by 60, adds one, and caps at 5. For example, 130 gives 3 and 400 gives 5. If
            // the lock-time query fails, the listener gets nothing.
            int i = (basicType.inter / 60) + 1;
            if (i > 5) {
                i = 5;
            }
            searchListener.onStatus(i);
        }
    }

    private void loginErrorProcess(String str, String str2, SearchListener searchListener, String str3, int i) {
        int iVS_PU_GetLastError = HWPuSDK.getInstance().IVS_PU_GetLastError();
        retryHandle = 0;
        // Only codes 4 and 10112 get a second attempt. Code 10108 after that step reports lock
        // time instead of an error.
        if (iVS_PU_GetLastError == 4) {
            iVS_PU_GetLastError = loginRetry(str, str2, str3, i, iVS_PU_GetLastError);
        } else if (iVS_PU_GetLastError == 10112) {
            iVS_PU_GetLastError = logoutAndLogin(str, str2, str3, i, iVS_PU_GetLastError);
        }
        if (retryHandle != 0) {
            searchListener.onFound(new DeviceInfo(str, str2, retryHandle));
        } else if (iVS_PU_GetLastError == 10108) {
            showLockTime(searchListener);
        } else {
            searchListener.onError(iVS_PU_GetLastError);
        }
    }

    private int logoutAndLogin(String str, String str2, String str3, int i, int i2) {
        HWPuSDK.getInstance().IVS_PU_Logout(HWPuSDK.getInstance().ulIdentifyID);
        retryHandle = HWPuSDK.getInstance().IVS_PU_Login(str3, i, str, str2);
        return retryHandle == 0 ? HWPuSDK.getInstance().IVS_PU_GetLastError() : i2;
    }
}
