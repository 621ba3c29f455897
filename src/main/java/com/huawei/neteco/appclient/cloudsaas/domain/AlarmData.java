/*
 * Carries a site's alarm counts by level as plain int fields with accessors; all four start at 0.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：GIS站点数据中的告警对象，按级别统计的告警数
 *
 * AppGisInfo.setAlarm copies the four counts into the site. A count missing from the JSON is 0.
 */
public class AlarmData {
    // 紧急告警数
    private int critical;

    // 重要告警数
    private int major;

    // 次要告警数
    private int minor;

    // 提示告警数
    private int warning;

    public int getCritical() {
        return critical;
    }

    public int getMajor() {
        return major;
    }

    public int getMinor() {
        return minor;
    }

    public int getWarning() {
        return warning;
    }

    /**
     * Each setter stores the value unchecked, so any int, negative ones too, is kept as given.
     */
    public void setCritical(int critical) {
        this.critical = critical;
    }

    public void setMajor(int major) {
        this.major = major;
    }

    public void setMinor(int minor) {
        this.minor = minor;
    }

    public void setWarning(int warning) {
        this.warning = warning;
    }
}
