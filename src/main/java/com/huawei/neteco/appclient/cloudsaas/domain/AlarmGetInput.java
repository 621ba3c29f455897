/*
 * Collects the filters of an alarm query and, through setAlarmParam, copies the non-empty text
 * filters into a map that the caller supplies. Only flag, startTime, endTime, severity, siteName
 * and isCleared are copied. alarmName, alarmSN, fdn, mocId, soryType, pageNum, pageCount and
 * requestType stay on the object for callers to read through their getters. Because setAlarmParam
 * reads the fields when it runs, the setters must be called before it.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.Map;

public class AlarmGetInput
{
    private String alarmName;

    private String alarmSN;

    private String endTime;

    private String fdn;

    private String flag;

    private String isCleared;

    private String mocId;

    /**
     * pageCount, pageNum and requestType are primitive ints, so they read as 0 when never set.
     * setAlarmParam does not copy any of them.
     */
    private int pageCount;

    private int pageNum;

    private int requestType;

    private String severity;

    private String siteName;

    private String soryType;

    private String startTime;

    public String getAlarmName()
    {
        return alarmName;
    }

    public String getAlarmSN()
    {
        return alarmSN;
    }

    public String getEndTime()
    {
        return endTime;
    }

    public String getFdn()
    {
        return fdn;
    }

    public String getFlag()
    {
        return flag;
    }

    public String getIsCleared()
    {
        return isCleared;
    }

    public String getMocId()
    {
        return mocId;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public int getPageNum()
    {
        return pageNum;
    }

    public int getRequestType()
    {
        return requestType;
    }

    public String getSeverity()
    {
        return severity;
    }

    public String getSiteName()
    {
        return siteName;
    }

    public String getSoryType()
    {
        return soryType;
    }

    public String getStartTime()
    {
        return startTime;
    }

    public void setAlarmName(String alarmName)
    {
        this.alarmName = alarmName;
    }

    /**
     * Despite its name, this fills the given map rather than this object. A filter is added only
     * when StringUtils.isNullOrEmpty returns false for it, so an unset filter leaves any existing
     * entry for that key untouched, while a set one overwrites it. A null map throws
     * NullPointerException at the first filter that has a value; with no filter set, nothing is
     * touched.
     */
    public void setAlarmParam(Map<String, String> params)
    {
        String flag = getFlag();
        if (!StringUtils.isNullOrEmpty(flag))
        {
            params.put("flag", flag);
        }

        String startTime = getStartTime();
        if (!StringUtils.isNullOrEmpty(startTime))
        {
            params.put("startTime", startTime);
        }

        String endTime = getEndTime();
        if (!StringUtils.isNullOrEmpty(endTime))
        {
            params.put("endTime", endTime);
        }

        String severity = getSeverity();
        if (!StringUtils.isNullOrEmpty(severity))
        {
            params.put("severity", severity);
        }
        
        String siteName = getSiteName();
        if(!StringUtils.isNullOrEmpty(siteName))
        {
        	params.put("siteName", siteName);
        }
        
        
        String isCleared = getIsCleared();
        if (!StringUtils.isNullOrEmpty(isCleared))
        {
            // The key is cleared, not isCleared. For example, setIsCleared("true") produces the
            // map entry cleared=true.
            params.put("cleared", isCleared);
        }
    }

    public void setAlarmSN(String alarmSN)
    {
        this.alarmSN = alarmSN;
    }

    public void setEndTime(String endTime)
    {
        this.endTime = endTime;
    }

    public void setFdn(String fdn)
    {
        this.fdn = fdn;
    }

    public void setFlag(String flag)
    {
        this.flag = flag;
    }

    public void setIsCleared(String isCleared)
    {
        this.isCleared = isCleared;
    }

    public void setMocId(String mocId)
    {
        this.mocId = mocId;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
    }

    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setRequestType(int requestType)
    {
        this.requestType = requestType;
    }

    public void setSeverity(String severity)
    {
        this.severity = severity;
    }

    public void setSiteName(String siteName)
    {
        this.siteName = siteName;
    }

    public void setSoryType(String soryType)
    {
        this.soryType = soryType;
    }

    public void setStartTime(String startTime)
    {
        this.startTime = startTime;
    }

}
