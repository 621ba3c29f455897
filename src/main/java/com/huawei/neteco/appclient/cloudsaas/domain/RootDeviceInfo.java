/*
 * Represents one node of a device tree. It holds identifiers such as fdn and parentDn, category
 * and type strings, an alarm map keyed by Integer, and child nodes of its own type. Nesting
 * through childNodeList lets one instance hold a whole subtree, and ManageList exposes these trees
 * through domainInfos.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RootDeviceInfo
{
    /**
     * Starts as an empty HashMap, so getAlarmMap returns a map rather than null on a new instance.
     * setAlarmMap replaces the reference, and passing null removes that guarantee.
     */
    private Map<Integer, String> alarmMap = new HashMap<>();

    /**
     * Unlike alarmMap, this field has no initializer, so it is null until set and recursive walks
     * must check it.
     */
    private List<RootDeviceInfo> childNodeList;

    private String deviceCategory;

    private String fdn;

    private String meType;

    private String name;

    private String parentDn;

    private String type;

    public Map<Integer, String> getAlarmMap()
    {
        return alarmMap;
    }

    public List<RootDeviceInfo> getChildNodeList()
    {
        return childNodeList;
    }

    public String getDeviceCategory()
    {
        return deviceCategory;
    }

    public String getFdn()
    {
        return fdn;
    }

    public String getMeType()
    {
        return meType;
    }

    public String getName()
    {
        return name;
    }

    public String getParentDn()
    {
        return parentDn;
    }

    public String getType()
    {
        return type;
    }

    public void setAlarmMap(Map<Integer, String> alarmMap)
    {
        this.alarmMap = alarmMap;
    }

    public void setChildNodeList(List<RootDeviceInfo> childNodeList)
    {
        this.childNodeList = childNodeList;
    }

    public void setDeviceCategory(String deviceCategory)
    {
        this.deviceCategory = deviceCategory;
    }

    public void setFdn(String fdn)
    {
        this.fdn = fdn;
    }

    public void setMeType(String meType)
    {
        this.meType = meType;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setParentDn(String parentDn)
    {
        this.parentDn = parentDn;
    }

    public void setType(String type)
    {
        this.type = type;
    }
}
