/*
 * Pairs a list of CameraInfo with a list of RackInfo; both fields start null, and the setters
 * store the caller's lists as given.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

public class CameraAndRock
{
    public List<CameraInfo> getCamera()
    {
        return this.camera;
    }
    
    public List<RackInfo> getRack()
    {
        return this.rack;
    }
    
    public void setCamera(List<CameraInfo> paramList)
    {
        this.camera = paramList;
    }
    
    public void setRack(List<RackInfo> paramList)
    {
        this.rack = paramList;
    }
    
    private List<CameraInfo> camera;
    
    private List<RackInfo> rack;
}
