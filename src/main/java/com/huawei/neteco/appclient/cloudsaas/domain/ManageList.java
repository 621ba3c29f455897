/*
 * Holds one page of device-tree results: the RootDeviceInfo entries in domainInfos, paging
 * counters, and a status pair made of success and errorMsg. The success field is a String, not a
 * boolean, so callers compare text rather than test a flag.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

public class ManageList
{
    private int count;

    /**
     * Null until set. Each entry can carry its own childNodeList, so walking every device means
     * recursing into those nested lists as well.
     */
    private List<RootDeviceInfo> domainInfos;

    private String errorMsg;

    // 总页数
    private int pageCount;

    // 当前页数
    private int pageNum;

    private String success;

    private int totalCount;

    public int getCount()
    {
        return count;
    }

    public List<RootDeviceInfo> getDomainInfos()
    {
        return domainInfos;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public int getPageNum()
    {
        return pageNum;
    }

    public String getSuccess()
    {
        return success;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setDomainInfos(List<RootDeviceInfo> domainInfos)
    {
        this.domainInfos = domainInfos;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
    }

    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setSuccess(String success)
    {
        this.success = success;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }
}
