/*
 * Holds one device's dn, mocId, name and typeId as strings, plus a selection flag that starts
 * false. The name is stored as given and decoded from HTML entities by StringUtils on every
 * getName call, so the raw text stays in the field.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

public class DeviceBean
{
    private String dn;
    
    private String mocId;
    
    private String name;
    
    private String typeId;
    
    private boolean isSelect = false;
    
    public String getDn()
    {
        return dn;
    }
    
    public String getMocId()
    {
        return mocId;
    }
    
    /**
     * Callers see decoded text while the field keeps the encoded form, so setName(getName()) would
     * store the decoded text in place of the original.
     */
    public String getName()
    {
        return StringUtils.decodeHtmlEntities(name);
    }
    
    public String getTypeId()
    {
        return typeId;
    }
    
    public boolean isSelect()
    {
        return isSelect;
    }
    
    public void setDn(String dn)
    {
        this.dn = dn;
    }
    
    public void setMocId(String mocId)
    {
        this.mocId = mocId;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setSelect(boolean isSelect)
    {
        this.isSelect = isSelect;
    }
    
    public void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }
    
}
