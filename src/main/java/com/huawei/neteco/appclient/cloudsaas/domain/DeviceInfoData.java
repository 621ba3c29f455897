/*
 * Holds one device's descriptive data as six nested objects (alarm, connection state, expiry date,
 * manufacturer, name and type) behind plain getters and setters. It extends ResponseData, so it
 * can be passed wherever that base type is expected. No field is initialized, so each getter
 * returns null until its setter has been called.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class DeviceInfoData extends ResponseData
{
    private Alarm alarm;

    private ConnStat connStat;

    private ExpireDate expireDate;

    private Manufacture manufacture;

    private Name name;

    private Type type;

    public Alarm getAlarm()
    {
        return alarm;
    }

    public ConnStat getConnStat()
    {
        return connStat;
    }

    public ExpireDate getExpireDate()
    {
        return expireDate;
    }

    public Manufacture getManufacture()
    {
        return manufacture;
    }

    public Name getName()
    {
        return name;
    }

    public Type getType()
    {
        return type;
    }

    public void setAlarm(Alarm alarm)
    {
        this.alarm = alarm;
    }

    public void setConnStat(ConnStat connStat)
    {
        this.connStat = connStat;
    }

    public void setExpireDate(ExpireDate expireDate)
    {
        this.expireDate = expireDate;
    }

    public void setManufacture(Manufacture manufacture)
    {
        this.manufacture = manufacture;
    }

    public void setName(Name name)
    {
        this.name = name;
    }

    public void setType(Type type)
    {
        this.type = type;
    }
}
