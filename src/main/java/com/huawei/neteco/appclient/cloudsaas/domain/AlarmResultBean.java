/*
 * Holds the single text field returned when an alarm is acknowledged or cleared.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：设置告警状态（确认/清除）返回参数
 *
 * data is the id of the operation whose progress is then polled, or "no.premission" when the user
 * may not change the alarm.
 */
public class AlarmResultBean {
    /**
     * Null until set.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
