/*
 * Wraps the device name in a single text value, stored as given, without decoding.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：设备名称 (may hold HTML entities or a string resource key)
 */
public class Name {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
