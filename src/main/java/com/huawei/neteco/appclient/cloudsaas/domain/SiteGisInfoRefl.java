/*
 * Response wrapper carrying a list of SiteGisInfoBean, set through the one-argument constructor or
 * the setter. The no-argument constructor leaves the list null.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

/**
 * 站点简要信息
 *
 */
public class SiteGisInfoRefl extends ResponseData {
    /**
     * Keeps the caller's list reference itself, so later changes to that list show through
     * getGisInfoList.
     */
    public SiteGisInfoRefl(List<SiteGisInfoBean> gisInfoList) {
        this.gisInfoList = gisInfoList;

    }


    public SiteGisInfoRefl() {

    }

    List<SiteGisInfoBean> gisInfoList;

    public List<SiteGisInfoBean> getGisInfoList() {
        return gisInfoList;
    }

    public void setGisInfoList(List<SiteGisInfoBean> gisInfoList) {
        this.gisInfoList = gisInfoList;
    }
}
