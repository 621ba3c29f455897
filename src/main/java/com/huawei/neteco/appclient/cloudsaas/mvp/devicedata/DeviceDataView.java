package com.huawei.neteco.appclient.cloudsaas.mvp.devicedata;

import com.huawei.neteco.appclient.cloudsaas.domain.DeviceBean;
import com.huawei.neteco.appclient.cloudsaas.domain.SamplingSignalBean;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

import java.util.List;

/**
 * DeviceDataView
 */
public interface DeviceDataView extends MvpView {
    /**
     * 显示设备列表
     *
     * @param deviceList 设备列表
     */
    void showDeviceList(List<DeviceBean> deviceList);

    /**
     * 展示数据
     *
     * @param data 数据列表
     */
    void showSignalData(SamplingSignalBean data);

    /**
     * 显示错误信息
     *
     * @param desc 错误信息
     */
    void showError(String desc);

    /**
     * 显示信息
     *
     * @param message message
     */
    void showMessage(String message);
}
