/*
 * Brief site record for map display: an identifier, a name, alarm and connection text, capability
 * flags and coordinates. Coordinates are stored as Strings but read back as double. The coordinate
 * getters turn missing or unparseable text into 0, so callers never handle a parse failure.
 * Objects are built in full through the thirteen-argument constructor, or empty and then filled
 * through the setters.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

/**
 * 站点简要信息
 *
 */
public class SiteGisInfoBean {
    private String fdn;

    private String siteName;

    private String pLongitude;

    private String pLatitude;

    private String topAlarmLevel;

    private String alarmNum;

    private String connectStatus;

    // 是否支持智能巡检
    private boolean supportEnergy;

    // 电站被管理类型 ACMODULETYPE直连 DCMODULETYPE级联
    private String powerType;

    // 是否支持负荷管理
    private boolean supportLoadManagement;

    // 是否支持功率管理
    private boolean supportPowerManagement;

    // 蓄电池电量均衡开关
    private boolean supportBatterySoh;

    private String adapterVerId;

    /**
     * Arguments are positional and several share a type, so order matters: longitude comes before
     * latitude, and the four booleans are supportEnergy, supportLoadManagement,
     * supportPowerManagement, then supportBatterySoh. Swapping two of them compiles but stores
     * wrong values.
     */
    public SiteGisInfoBean(String fdn, String siteName, String pLongitude, String pLatitude, String topAlarmLevel,
        String alarmNum, String connectStatus, boolean supportEnergy, String powerType, boolean supportLoadManagement,
        boolean supportPowerManagement,boolean supportBatterySoh,String adapterVerId)
    {
        this.fdn = fdn;
        this.siteName = siteName;
        this.pLongitude = pLongitude;
        this.pLatitude = pLatitude;
        this.topAlarmLevel = topAlarmLevel;
        this.alarmNum = alarmNum;
        this.connectStatus = connectStatus;
        this.supportEnergy = supportEnergy;
        this.powerType = powerType;
        this.supportLoadManagement = supportLoadManagement;
        this.supportPowerManagement = supportPowerManagement;
        this.supportBatterySoh = supportBatterySoh;
        this.adapterVerId = adapterVerId;
    }

    /**
     * Leaves every String null and every boolean false until the setters run.
     */
    public SiteGisInfoBean() {
    }

    public String getAdapterVerId() {
        return adapterVerId;
    }

    public String getAlarmNum() {
        return alarmNum;
    }

    public String getConnectStatus() {
        return connectStatus;
    }

    public String getFdn() {
        return fdn;
    }

    public String getPowerType() {
        return powerType;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getTopAlarmLevel() {
        return topAlarmLevel;
    }

    /**
     * Converts the stored text to a double on each call. For example, "31.5" gives 31.5, "abc"
     * gives 0 through the caught exception, and text that StringUtils.isNullOrEmpty flags gives 0
     * without parsing. A site with no usable latitude therefore reads the same as one at latitude
     * 0.
     */
    public double getpLatitude() {
        double tempLatitude = 0;
        // This guard matters for null: Double.parseDouble(null) throws NullPointerException, which
        // the catch below does not handle.
        if (!StringUtils.isNullOrEmpty(pLatitude)) {
            try {
                tempLatitude = Double.parseDouble(pLatitude);
            } catch (NumberFormatException e) {
                // Bad text is mapped to the same default as missing text instead of being
                // reported.
                tempLatitude = 0;
            }
        }
        return tempLatitude;
    }

    /**
     * Works like getpLatitude: "-0.25" gives -0.25, while unparseable or flagged text gives 0, so
     * a missing longitude cannot be told apart from 0.
     */
    public double getpLongitude() {
        double tempLongitude = 0;
        if (!StringUtils.isNullOrEmpty(pLongitude)) {
            try {
                tempLongitude = Double.parseDouble(pLongitude);
            } catch (NumberFormatException e) {
                tempLongitude = 0;
            }
        }
        return tempLongitude;
    }

    public boolean isSupportBatterySoh() {
        return supportBatterySoh;
    }

    public boolean isSupportEnergy() {
        return supportEnergy;
    }

    public boolean isSupportLoadManagement() {
        return supportLoadManagement;
    }

    public boolean isSupportPowerManagement() {
        return supportPowerManagement;
    }

    public void setAdapterVerId(String adapterVerId) {
        this.adapterVerId = adapterVerId;
    }

    public void setAlarmNum(String alarmNum) {
        this.alarmNum = alarmNum;
    }

    public void setConnectStatus(String connectStatus) {
        this.connectStatus = connectStatus;
    }

    public void setFdn(String fdn) {
        this.fdn = fdn;
    }

    public void setPowerType(String powerType) {
        this.powerType = powerType;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public void setSupportBatterySoh(boolean supportBatterySoh) {
        this.supportBatterySoh = supportBatterySoh;
    }

    public void setSupportEnergy(boolean supportEnergy) {
        this.supportEnergy = supportEnergy;
    }

    public void setSupportLoadManagement(boolean supportLoadManagement) {
        this.supportLoadManagement = supportLoadManagement;
    }

    public void setSupportPowerManagement(boolean supportPowerManagement) {
        this.supportPowerManagement = supportPowerManagement;
    }

    public void setTopAlarmLevel(String topAlarmLevel) {
        this.topAlarmLevel = topAlarmLevel;
    }

    /**
     * Takes text even though the getter returns double; the text is only parsed when it is read.
     */
    public void setpLatitude(String pLatitude) {
        this.pLatitude = pLatitude;
    }

    public void setpLongitude(String pLongitude) {
        this.pLongitude = pLongitude;
    }
}
