/*
 * Describes one lock reading as three Strings: a counter id, a door id and a value. RackInfo holds
 * two of these, one for the front lock and one for the back lock.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class LookInfo
{
    private String counterId;

    private String doorId;

    private String value;

    public String getCounterId()
    {
        return counterId;
    }

    public String getDoorId()
    {
        return doorId;
    }

    public String getValue()
    {
        return value;
    }

    public void setCounterId(String counterId)
    {
        this.counterId = counterId;
    }

    public void setDoorId(String doorId)
    {
        this.doorId = doorId;
    }

    public void setValue(String value)
    {
        this.value = value;
    }
}
