/*
 * Carries one alarm from a push message. Jackson reads the JSON keys alarmTime, alarmType and csn
 * into time, severity and alarmSn, and reads the other fields by their own names. getAlarmLevelImg
 * turns the severity text into an icon resource id.
 */
package com.huawei.neteco.appclient.cloudsaas.domain.push;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;

import com.fasterxml.jackson.annotation.JsonProperty;

public class PushNotificationAlarmInfo {
    private static final String TAG = "PushNotificationAlarmInfo";

    @JsonProperty("alarmTime")
    private String time;

    private String alarmName;

    @JsonProperty("alarmType")
    private String severity;

    private String alarmSource;

    private String fdn;

    @JsonProperty("csn")
    private String alarmSn;

    public String getTime() {
        return time;
    }

    public String getAlarmName() {
        return alarmName;
    }

    public String getSeverity() {
        return severity;
    }

    public String getAlarmSource() {
        return alarmSource;
    }

    public String getFdn() {
        return fdn;
    }

    public String getAlarmSn() {
        return alarmSn;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setAlarmName(String alarmName) {
        this.alarmName = alarmName;
    }

    public void setSeverity(String severity) {
        this.severity = severity;
    }

    public void setAlarmSource(String alarmSource) {
        this.alarmSource = alarmSource;
    }

    public void setFdn(String fdn) {
        this.fdn = fdn;
    }

    public void setAlarmSn(String alarmSn) {
        this.alarmSn = alarmSn;
    }

    /**
     * Parses severity as an integer, and 1 to 4 pick the critical, major, minor and warning icons,
     * so "3" gives the minor icon. Any other number, text such as "abc", or null (parseInt throws
     * NumberFormatException for it) gives -1. Callers must check for -1 before using the result as
     * a drawable id.
     */
    public int getAlarmLevelImg() {
        LogManager.info(TAG, "severity:" + severity);
        try {
            switch (Integer.parseInt(severity)) {
                case 1:
                    return R.drawable.smartkit_ic_critical;
                case 2:
                    return R.drawable.smartkit_ic_major;
                case 3:
                    return R.drawable.smartkit_ic_minor;
                case 4:
                    return R.drawable.smartkit_ic_warning;
                default:
                    break;
            }
        } catch (NumberFormatException e) {
            // ignore
        }
        return -1;
    }
}
