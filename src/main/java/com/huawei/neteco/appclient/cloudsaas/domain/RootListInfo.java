/*
 * Wraps the list of top-level RootSiteInfo nodes from the server as a ResponseData.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

public class RootListInfo extends ResponseData
{
    private List<RootSiteInfo> data;

    public List<RootSiteInfo> getData()
    {
        return data;
    }

    public void setData(List<RootSiteInfo> data)
    {
        this.data = data;
    }
}
