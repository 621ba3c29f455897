/*
 * Response wrapper whose data field carries a list of AppGisInfo site nodes, null until set.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

public class AppNodeInfoList extends ResponseData
{
    private List<AppGisInfo> data;
    
    public List<AppGisInfo> getData()
    {
        return data;
    }
    
    public void setData(List<AppGisInfo> data)
    {
        this.data = data;
    }
}
