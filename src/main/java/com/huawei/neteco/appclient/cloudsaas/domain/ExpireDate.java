/*
 * Wraps the service expiry text in a single value field, null until set.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：服务到期时间 (shown as is; "N/A" shows as blank)
 */
public class ExpireDate {
    private String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
