/*
 * Carries an FLV URL, a boolean result flag, a type string and a camera DN as plain fields. The
 * flag defaults to false and the strings to null until set.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class CameraPlayInfo
{
    
    private String flvUrl;
    
    /**
     * Read through isResult, the boolean getter form that bean tools such as Jackson look for.
     */
    private boolean result;
    
    private String type;
    
    private String cameraDn;
    
    public String getCameraDn()
    {
        return cameraDn;
    }
    
    public String getFlvUrl()
    {
        return flvUrl;
    }
    
    public String getType()
    {
        return type;
    }
    
    public boolean isResult()
    {
        return result;
    }
    
    public void setCameraDn(String cameraDn)
    {
        this.cameraDn = cameraDn;
    }
    
    public void setFlvUrl(String flvUrl)
    {
        this.flvUrl = flvUrl;
    }
    
    public void setResult(boolean result)
    {
        this.result = result;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
}
