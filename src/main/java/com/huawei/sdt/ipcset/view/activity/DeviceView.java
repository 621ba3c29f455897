/*
 * Login screen contract: delivers DeviceInfo on success, supplies the name and address, and shows
 * type and state codes.
 */
package com.huawei.sdt.ipcset.view.activity;

import com.huawei.sdt.ipcset.model.bean.DeviceInfo;

public interface DeviceView {

    void onLoginSuccess(DeviceInfo deviceInfo);

    String getDeviceName();

    void setDeviceType(int type);

    String getDeviceAddress();

    void setDeviceState(int state);
}
