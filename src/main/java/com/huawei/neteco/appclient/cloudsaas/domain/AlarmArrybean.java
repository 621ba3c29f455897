/*
 * Holds one page of an alarm query result: the alarm list, paging values, a success flag with an
 * error message, and identifying strings, on top of ResponseData. It has only accessors, plus a
 * toString that prints every field.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

/**
 * 告警返回对象
 */
public class AlarmArrybean extends ResponseData {
    /**
     * Stays null until set; an empty result may be null or an empty list.
     */
    private List<AlarmInfo> alarms;

    /**
     * Kept as text, unlike totalCount, so a missing value stays null instead of 0.
     */
    private String count;

    private String errorMsg;

    private String fdn;

    private String name;

    /**
     * Page number and page count are strings; no numeric parsing or range check is done here.
     */
    private String pageCount;

    private String pageNum;

    /**
     * Nothing ties success to errorMsg; a caller must read both.
     */
    private boolean success;

    /**
     * Defaults to 0 when never set, which cannot be told apart from a true zero.
     */
    private int totalCount;

    private String updateTime;

    public List<AlarmInfo> getAlarms() {
        return this.alarms;
    }

    public String getCount() {
        return this.count;
    }

    public String getErrorMsg() {
        return this.errorMsg;
    }

    public String getFdn() {
        return this.fdn;
    }

    public String getName() {
        return this.name;
    }

    public String getPageCount() {
        return this.pageCount;
    }

    public String getPageNum() {
        return this.pageNum;
    }

    public int getTotalCount() {
        return this.totalCount;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public boolean isSuccess() {
        return this.success;
    }

    public void setAlarms(List<AlarmInfo> alarms) {
        this.alarms = alarms;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFdn(String fdn) {
        this.fdn = fdn;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPageCount(String pageCount) {
        this.pageCount = pageCount;
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The alarm list prints through the list's toString and each AlarmInfo's toString. String
     * fields are wrapped in single quotes, and unset ones print as 'null'.
     */
    @Override
    public String toString() {
        return "AlarmArrybean{" + "alarms=" + this.alarms + ", success=" + this.success + ", totalCount="
                + this.totalCount + ", errorMsg='" + this.errorMsg + '\'' + ", count='" + this.count + '\''
                + ", pageNum='" + this.pageNum + '\'' + ", pageCount='" + this.pageCount + '\'' + ", fdn='" + this.fdn
                + '\'' + ", name='" + this.name + '\'' + ", updateTime='" + this.updateTime + '\'' + '}';
    }
}
