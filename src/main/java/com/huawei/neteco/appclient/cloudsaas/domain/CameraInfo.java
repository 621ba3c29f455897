/*
 * Plain serializable holder of a camera's three text fields, set and read through accessors.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.io.Serializable;

/**
 * A camera of a site's security view, as the server lists it: display name, stream URL and DN.
 * Serializable because it travels as the "cameraInfo" intent extra. Fields stay null until set.
 */
public class CameraInfo implements Serializable
{
    /**
     * A fixed id keeps earlier serialized objects readable after changes that leave the fields
     * compatible.
     */
    private static final long serialVersionUID = 1L;

    private String dn;

    private String name;

    private String url;

    public String getDn()
    {
        return dn;
    }

    public String getName()
    {
        return name;
    }

    public String getUrl()
    {
        return url;
    }

    public void setDn(String dn)
    {
        this.dn = dn;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    /**
     * The URL is stored unchecked.
     */
    public void setUrl(String url)
    {
        this.url = url;
    }
}
