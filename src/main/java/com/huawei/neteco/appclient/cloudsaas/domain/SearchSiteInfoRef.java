/*
 * Response wrapper that adds a list of AppGisInfo entries, read and replaced as a whole, to the
 * inherited ResponseData fields.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

/**
 * 功能描述：GIS场景查询返回的参数
 *
 */
public class SearchSiteInfoRef extends ResponseData {
    List<AppGisInfo> data;

    public List<AppGisInfo> getData() {
        return data;
    }

    public void setData(List<AppGisInfo> data) {
        this.data = data;
    }
}
