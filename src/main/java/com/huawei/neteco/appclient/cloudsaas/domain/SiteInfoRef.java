/*
 * Response wrapper holding a single AppGisInfo, rather than a list, alongside the ResponseData
 * fields.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：单站点GiS查询返回的参数
 *
 */
public class SiteInfoRef extends ResponseData {
    AppGisInfo data;

    public AppGisInfo getData() {
        return data;
    }

    public void setData(AppGisInfo data) {
        this.data = data;
    }
}
