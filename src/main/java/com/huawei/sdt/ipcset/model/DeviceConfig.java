/*
 * Mutable holder for a device's enabled flag, name, IP address, gateway, subnet mask and port,
 * with one getter and setter per field. Fields start at Java defaults: null strings, false and 0.
 * Setters store values as given and nothing checks format or range, so callers must validate
 * addresses and the port themselves.
 */
package com.huawei.sdt.ipcset.model;

public class DeviceConfig
{
    private boolean enabled;
    
    private String name;
    
    private String ipAddress;
    
    private String gateway;

    private String subnetMask;

    private int port;

    public void noop(String paramError)
    {

    }

    public String getName()
    {
        return name;
    }
    
    public String getIpAddress()
    {
        return ipAddress;
    }
    
    public String getGateway()
    {
        return gateway;
    }

    public String getSubnetMask()
    {
        return subnetMask;
    }

    public int getPort()
    {
        return port;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setIpAddress(String ipAddress)
    {
        this.ipAddress = ipAddress;
    }

    public void setGateway(String gateway)
    {
        this.gateway = gateway;
    }
    
    public void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }
    
    public void setSubnetMask(String subnetMask)
    {
        this.subnetMask = subnetMask;
    }

    public void setPort(int port)
    {
        this.port = port;
    }
}
