/*
 * Wraps the device model text in a single value field, null until set.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：设备型号
 */
public class Type {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
