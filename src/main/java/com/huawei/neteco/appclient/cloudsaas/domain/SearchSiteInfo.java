/*
 * Serializable holder for one node returned by a scene search, with every value, including counts,
 * coordinates and times, kept as the raw String the server sent. Each accessor only reads or
 * writes one field, with no parsing, defaults or checks. Because every field is a String, the
 * whole object can go through standard Java serialization as is.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.io.Serializable;

/**
 * 功能描述：场景查询返回的参数
 *
 */
public class SearchSiteInfo implements Serializable {
    /**
     * Kept as received text; nothing here checks its format or turns it into a duration.
     */
    private String backupTime;

    // 子节点id
    private String childNodeList;

    // 连接状态
    private String conn;

    // 描述
    private String description;

    // 电站id
    private String fdn;

    // 名称
    private String name;

    // 类型
    private String nodeType;

    // 创建电站中的父节点
    private String parentName;

    // 剩余后备时间
    private String remainFuel;

    // 电站id
    private String siteId;

    // 供电模式
    private String supplyMode;

    // 总数
    private String totalSiteNum;

    // 纬度
    private String pLatitude;

    // 经度
    private String pLongitude;

    public String getBackupTime() {
        return backupTime;
    }

    public String getChildNodeList() {
        return childNodeList;
    }

    public String getConn() {
        return conn;
    }

    public String getDescription() {
        return description;
    }

    public String getFdn() {
        return fdn;
    }

    public String getName() {
        return name;
    }

    public String getNodeType() {
        return nodeType;
    }

    public String getParentName() {
        return parentName;
    }

    public String getRemainFuel() {
        return remainFuel;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSupplyMode() {
        return supplyMode;
    }

    /**
     * Returned as text, so a caller that needs a number must parse it and handle null or a
     * non-numeric value itself.
     */
    public String getTotalSiteNum() {
        return totalSiteNum;
    }

    /**
     * Returns the unparsed String, so null or a non-numeric value reaches the caller unchanged,
     * unlike SiteGisInfoBean, whose getter parses to double and falls back to 0.
     */
    public String getpLatitude() {
        return pLatitude;
    }

    /**
     * Like getpLatitude, no parsing or range check is done here.
     */
    public String getpLongitude() {
        return pLongitude;
    }

    public void setBackupTime(String backupTime) {
        this.backupTime = backupTime;
    }

    public void setChildNodeList(String childNodeList) {
        this.childNodeList = childNodeList;
    }

    public void setConn(String conn) {
        this.conn = conn;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFdn(String fdn) {
        this.fdn = fdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setParentName(String parentName) {
        this.parentName = parentName;
    }

    public void setRemainFuel(String remainFuel) {
        this.remainFuel = remainFuel;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setSupplyMode(String supplyMode) {
        this.supplyMode = supplyMode;
    }

    public void setTotalSiteNum(String totalSiteNum) {
        this.totalSiteNum = totalSiteNum;
    }

    /**
     * Stored as given; nothing checks that it is a number or lies within a latitude range.
     */
    public void setpLatitude(String pLatitude) {
        this.pLatitude = pLatitude;
    }

    public void setpLongitude(String pLongitude) {
        this.pLongitude = pLongitude;
    }
}
