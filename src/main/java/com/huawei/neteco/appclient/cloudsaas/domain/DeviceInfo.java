/*
 * Plain holder of five text fields describing a device: type, manufacturer name, status,
 * maintenance time and client info. Every value, the status and the time included, is kept as a
 * String with no parsing or validation, so its format is whatever the caller supplies. All five
 * start null.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 设备信息
 *
 */
public class DeviceInfo
{
    private String type;
    
    private String manufactureName;
    
    private String status;
    
    /**
     * Kept as text; nothing here parses it into a date or time value.
     */
    private String maintenanceTime;
    
    private String clientInfo;
    
    public String getClientInfo()
    {
        return clientInfo;
    }
    
    public String getMaintenanceTime()
    {
        return maintenanceTime;
    }
    
    public String getManufactureName()
    {
        return manufactureName;
    }
    
    public String getStatus()
    {
        return status;
    }
    
    public String getType()
    {
        return type;
    }
    
    public void setClientInfo(String clientInfo)
    {
        this.clientInfo = clientInfo;
    }
    
    public void setMaintenanceTime(String maintenanceTime)
    {
        this.maintenanceTime = maintenanceTime;
    }
    
    public void setManufactureName(String manufactureName)
    {
        this.manufactureName = manufactureName;
    }
    
    public void setStatus(String status)
    {
        this.status = status;
    }
    
    public void setType(String type)
    {
        this.type = type;
    }
    
}
