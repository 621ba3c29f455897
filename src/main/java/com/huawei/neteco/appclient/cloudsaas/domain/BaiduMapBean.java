/*
 * Holds one entry for a Baidu map info display: a view id, a title, a value string and a Drawable
 * icon. Each is set and read through plain accessors with no checks.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import android.graphics.drawable.Drawable;

/**
 * 百度地图信息索引
 *
 */
public class BaiduMapBean
{
    
    /**
     * Stored as an int and returned as is; nothing here checks that it refers to an existing view.
     */
    private int imgViewId;
    
    private String title;
    
    private String value;
    
    private Drawable icon;
    
    public Drawable getIcon()
    {
        return icon;
    }
    
    public int getImgViewId()
    {
        return imgViewId;
    }
    
    public String getTitle()
    {
        return title;
    }
    
    public String getValue()
    {
        return value;
    }
    
    public void setIcon(Drawable icon)
    {
        this.icon = icon;
    }
    
    public void setImgViewId(int imgViewId)
    {
        this.imgViewId = imgViewId;
    }
    
    public void setTitle(String title)
    {
        this.title = title;
    }
    
    public void setValue(String value)
    {
        this.value = value;
    }
    
}
