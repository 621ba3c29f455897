/*
 * Response wrapper whose data field holds one CameraAndRock, null until setData is called.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class CameraAndRockData extends ResponseData
{
    
    private CameraAndRock data;
    
    public CameraAndRock getData()
    {
        return data;
    }
    
    public void setData(CameraAndRock data)
    {
        this.data = data;
    }
}
