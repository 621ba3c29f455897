/*
 * Holds a device's connection status code and the text shown for it, both as strings.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：设备连接状态
 *
 * connStatus "1" means connected; value is the text shown for the status.
 */
public class ConnStat {
    /**
     * Kept as a string and null until set.
     */
    private String connStatus;

    private String value;

    public String getConnStatus() {
        return connStatus;
    }

    public String getValue() {
        return value;
    }

    public void setConnStatus(String connStatus) {
        this.connStatus = connStatus;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
