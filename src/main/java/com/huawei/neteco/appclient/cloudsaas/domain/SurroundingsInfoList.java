/*
 * Response wrapper that adds a list of SurroundingsInfo entries to ResponseData; the list stays
 * null until setData is called.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

/**
 * 功能描述：环境量
 *
 */
public class SurroundingsInfoList extends ResponseData {
    // 环境量信息列表
    private List<SurroundingsInfo> data;

    public List<SurroundingsInfo> getData() {
        return data;
    }

    public void setData(List<SurroundingsInfo> data) {
        this.data = data;
    }
}
