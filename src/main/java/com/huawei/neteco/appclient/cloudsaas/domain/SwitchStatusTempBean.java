/*
 * Response wrapper whose data is a SwitchStatusList, so the status beans are reached through
 * getData().getStr123().
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：返回参数
 *
 */
public class SwitchStatusTempBean extends ResponseData {
    private SwitchStatusList data;

    public SwitchStatusList getData() {
        return data;
    }

    public void setData(SwitchStatusList data) {
        this.data = data;
    }
}
