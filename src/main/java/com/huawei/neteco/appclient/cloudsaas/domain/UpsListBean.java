/*
 * Plain holder for one entry of a UPS device list, with four String fields (dn, mocId, name,
 * typeId). The fields are read and written as is, without validation, and start null.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * UPS设备传的
 *
 */
public class UpsListBean {
    private String dn;

    private String mocId;

    private String name;

    private String typeId;

    public String getDn() {
        return dn;
    }

    public String getMocId() {
        return mocId;
    }

    public String getName() {
        return name;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public void setMocId(String mocId) {
        this.mocId = mocId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
