/*
 * One environment reading: a numeric status code and its value text.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：环境量信息（环境数据列表中的一项）
 *
 * statusCode selects how EnvironmentFragment shows the item (for example 2 means stopped); it is 0
 * when the JSON leaves it out. counterValue is the text shown for the codes that display the value.
 */
public class SurroundingsInfo {
    /**
     * An int, so it is 0 rather than null when it is never set.
     */
    private int statusCode;

    /**
     * Kept as text, exactly as received.
     */
    private String counterValue;

    public int getStatusCode() {
        return statusCode;
    }

    public String getCounterValue() {
        return counterValue;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public void setCounterValue(String counterValue) {
        this.counterValue = counterValue;
    }
}
