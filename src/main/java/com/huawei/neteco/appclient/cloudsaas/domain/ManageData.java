/*
 * Wraps one ManageList page of device-tree results so that it can be passed as a ResponseData.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class ManageData extends ResponseData
{
    private ManageList data;

    public ManageList getData()
    {
        return data;
    }

    public void setData(ManageList data)
    {
        this.data = data;
    }
}
