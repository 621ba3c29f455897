/*
 * Logs in to the device whose address and port are held as static fields on the SDK, and reports
 * the result to a SearchListener. search makes the first login; on a zero handle,
 * loginErrorProcess reads the SDK's last error and, for two specific codes, makes one follow-up
 * login through loginRetry or logoutAndLogin. Those helpers store any new handle in the shared
 * retryHandle field. A nonzero handle from either path is wrapped in a DeviceInfo and passed to
 * onFound; otherwise a lock time or an error code is reported.
 */
package com.huawei.sdt.ipcset.contract.impl;

import com.huawei.sdk.BasicType;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.contract.DeviceSearcher;
import com.huawei.sdt.ipcset.model.bean.DeviceInfo;

public class PuLoginImpl implements DeviceSearcher {
    /**
     * Handle from the follow-up login, where zero means it failed or was not tried;
     * loginErrorProcess reads it after the helper returns.
     */
    private int retryHandle;

    @Override
    public void search(String username, String password, SearchListener searchListener) {
        HWPuSDK.getInstance();
        String ip = HWPuSDK.ipAddress;
        HWPuSDK.getInstance();
        int port = HWPuSDK.ipPort;
        // A zero handle means the login failed; any other value is the session handle.
        int loginHandle = HWPuSDK.getInstance().IVS_PU_Login(ip, port, username, password);
        if (loginHandle == 0) {
            loginErrorProcess(username, password, searchListener, ip, port);
        } else {
            searchListener.onFound(new DeviceInfo(username, password, loginHandle));
        }
    }

    /**
     * Re-initialises the SDK on the same port, then logs in again. If that also returns 0, the
     * fresh last error is returned; otherwise the original errorCode is returned.
     */
    private int loginRetry(String username, String password, String ip, int port, int errorCode) {
        HWPuSDK.getInstance().IVS_PU_Init(1, null, port);
        retryHandle = HWPuSDK.getInstance().IVS_PU_Login(ip, port, username, password);
        return retryHandle == 0 ? HWPuSDK.getInstance().IVS_PU_GetLastError() : errorCode;
    }

    private void showLockTime(SearchListener searchListener) {
        BasicType basicType = new BasicType();
        if (HWPuSDK.getInstance().IVS_PU_GetLastLoginLockTime(basicType)) {
            // Integer-divides the lock seconds by 60, adds one and caps the result at 5: 130 s
            // gives 3 minutes, 600 s gives 11, which is capped to 5.
            int lockMinutes = (basicType.inter / 60) + 1;
            if (lockMinutes > 5) {
                lockMinutes = 5;
            }
            searchListener.onStatus(lockMinutes);
        }
    }

    private void loginErrorProcess(String username, String password, SearchListener searchListener, String ip, int port) {
        int lastError = HWPuSDK.getInstance().IVS_PU_GetLastError();
        // Cleared first so that a handle left by an earlier search cannot be taken for a success
        // when neither retry branch runs.
        retryHandle = 0;
        // Only these two codes get a second attempt; any other code is reported without retrying.
        if (lastError == 4) {
            lastError = loginRetry(username, password, ip, port, lastError);
        } else if (lastError == 10112) {
            lastError = logoutAndLogin(username, password, ip, port, lastError);
        }
        // Checked before the error code because a successful retry returns the original code,
        // which would otherwise be reported as an error.
        if (retryHandle != 0) {
            searchListener.onFound(new DeviceInfo(username, password, retryHandle));
        } else if (lastError == 10108) {
            showLockTime(searchListener);
        } else {
            searchListener.onError(lastError);
        }
    }

    private int logoutAndLogin(String username, String password, String ip, int port, int errorCode) {
        // Ends the session held in the SDK's ulIdentifyID before logging in again with the same
        // credentials.
        HWPuSDK.getInstance().IVS_PU_Logout(HWPuSDK.getInstance().ulIdentifyID);
        retryHandle = HWPuSDK.getInstance().IVS_PU_Login(ip, port, username, password);
        return retryHandle == 0 ? HWPuSDK.getInstance().IVS_PU_GetLastError() : errorCode;
    }
}
