/*
 * Wraps the device vendor name in a single text value, null until set.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：设备厂商
 */
public class Manufacture {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
