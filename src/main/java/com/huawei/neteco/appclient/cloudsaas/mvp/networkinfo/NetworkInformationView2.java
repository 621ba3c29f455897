package com.huawei.neteco.appclient.cloudsaas.mvp.networkinfo;

import com.huawei.neteco.appclient.cloudsaas.domain.DeviceInfoData;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

import org.json.JSONObject;

/**
 * View for network information, where the node list and device details each have their own success
 * and error callbacks. An empty error code means the response body could not be parsed.
 */
public interface NetworkInformationView2 extends MvpView {
    /**
     * 显示数据列表
     *
     * @param data 网络结构信息
     */
    void showNodeList(JSONObject data);

    /**
     * 显示错误码时调用
     *
     * @param errorCode 错误码
     * @Description 显示错误码
     */
    void showNodeListError(String errorCode);

    /**
     * 显示设备信息
     *
     * @param deviceInfoData 设备信息
     */
    void showDeviceInfo(DeviceInfoData deviceInfoData);

    /**
     * 显示错误码时调用
     *
     * @param errorCode 错误码
     * @Description 显示错误码
     */
    void showDeviceInfoError(String errorCode);

}
