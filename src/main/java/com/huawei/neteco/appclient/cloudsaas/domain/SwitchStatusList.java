/*
 * Holds a list of SwitchStatusBean under the field str123; SwitchStatusTempBean nests it as its
 * data payload.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

/**
 * 功能描述：返回参数
 *
 */
public class SwitchStatusList {
    private List<SwitchStatusBean> str123;

    public List<SwitchStatusBean> getStr123() {
        return str123;
    }

    public void setStr123(List<SwitchStatusBean> str123) {
        this.str123 = str123;
    }
}
