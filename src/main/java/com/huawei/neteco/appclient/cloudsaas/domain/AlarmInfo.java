/*
 * Carries one alarm row for display: name, times, source, severity, site, serial number and
 * permission flags, plus a HashMap of the same values keyed by names such as alarm_level and
 * alarm_name. That map is built only in the six-argument constructor, which the one-argument
 * constructor also uses, from the fields as they are at that moment. Later setters do not refresh
 * the map, and the no-argument constructor leaves it null. getAlarmName and getSiteName pass the
 * stored text through StringUtils.getStringResource; the other getters return fields as stored.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.HashMap;

public class AlarmInfo extends ResponseData
{
    private String alarmName;

    private String time;

    private String clearedTime;

    private String alarmSource;

    private String severity;

    private String siteDn;

    private String siteName;

    private String title;

    private String id;

    private String alarmSN;

    private AppGisInfo appNodeInfo;

    private int alarmTotalCount;

    private boolean ackStatus;

    private boolean clearPermiss;

    private boolean ackPermiss;

    /**
     * A snapshot of field values taken at construction. Only the constructor assigns it, through
     * setMapData, and the class has no setter for it.
     */
    private HashMap<String, String> map;

    public AlarmInfo()
    {

    }

    public AlarmInfo(String an)
    {
        // Delegates with five nulls, so alarmName is the only field set and the map's alarm_name
        // entry is its only non-null value.
        this(an, null, null, null, null, null);
    }

    public AlarmInfo(String an, String id, String time, String ctime, String source, String sev)
    {
        this.alarmName = an;
        this.id = id;
        this.time = time;
        this.clearedTime = ctime;
        this.alarmSource = source;
        this.severity = sev;
        // Built last, after the six assignments, so the map sees them. siteName, siteDn and
        // alarmSN are always still null here, so the faulty_part, fdn and alarm_sn entries hold
        // null even if those setters are called later.
        this.map = setMapData();
    }

    private HashMap<String, String> setMapData()
    {
        HashMap<String, String> data = new HashMap<String, String>();
        data.put("alarm_level", severity);
        data.put("alarm_name", alarmName);
        data.put("faulty_part", siteName);
        data.put("occured_time", time);
        data.put("fdn", siteDn);
        data.put("alarm_sn", alarmSN);
        data.put("alarm_id", id);

        return data;
    }

    /**
     * Returns the same field as getAlarmSN.
     */
    public String alarmSn()
    {
        return alarmSN;
    }

    public String getAlarmName()
    {
        return StringUtils.getStringResource(alarmName);
    }

    /**
     * Returns the raw stored name, without the StringUtils.getStringResource lookup that
     * getAlarmName applies.
     */
    public String getAlarmNameId()
    {
        return alarmName;
    }

    public String getAlarmSN()
    {
        return alarmSN;
    }

    public String getAlarmSource()
    {
        return alarmSource;
    }

    public int getAlarmTotalCount()
    {
        return alarmTotalCount;
    }

    public AppGisInfo getAppNodeInfo()
    {
        return appNodeInfo;
    }

    public String getClearedTime()
    {
        return clearedTime;
    }

    public String getId()
    {
        return id;
    }

    /**
     * Returns the internal map itself, so a change a caller makes to it is seen by every later
     * getMap call. Returns null for instances made with the no-argument constructor.
     */
    public HashMap<String, String> getMap()
    {
        return map;
    }

    public String getSeverity()
    {
        return severity;
    }

    public String getSiteDn()
    {
        return siteDn;
    }

    public String getSiteName()
    {
        return StringUtils.getStringResource(siteName);
    }

    public String getTime()
    {
        return this.time;
    }

    public String getTitle()
    {
        return this.title;
    }

    public boolean isAckPermiss()
    {
        return ackPermiss;
    }

    public boolean isAckStatus()
    {
        return ackStatus;
    }

    public boolean isClearPermiss()
    {
        return clearPermiss;
    }

    public void setAckPermiss(boolean permiss)
    {
        this.ackPermiss = permiss;
    }

    public void setAckStatus(boolean ackStatus)
    {
        this.ackStatus = ackStatus;
    }

    public void setAlarmName(String alarmName)
    {
        this.alarmName = alarmName;
    }

    public void setAlarmSN(String sn)
    {
        this.alarmSN = sn;
    }

    public void setAlarmSource(String alarmSource)
    {
        this.alarmSource = alarmSource;
    }

    public void setAlarmTotalCount(int alarmTotalCount)
    {
        this.alarmTotalCount = alarmTotalCount;
    }

    public void setAppNodeInfo(AppGisInfo appNodeInfo)
    {
        this.appNodeInfo = appNodeInfo;
    }

    public void setClearPermiss(boolean permiss)
    {
        this.clearPermiss = permiss;
    }

    public void setClearedTime(String clearedTime)
    {
        this.clearedTime = clearedTime;
    }

    public void setId(String id)
    {
        this.id = id;
    }

    public void setSeverity(String severity)
    {
        this.severity = severity;
    }

    public void setSiteDn(String dn)
    {
        this.siteDn = dn;
    }

    public void setSiteName(String siteName)
    {
        this.siteName = siteName;
    }

    public void setTime(String time)
    {
        this.time = time;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    @Override
    public String toString()
    {
        // Labels itself AlarmListInfo and prints siteName raw, without the resource lookup that
        // getSiteName applies. severity, id, alarmSN and the boolean flags are left out.
        return "AlarmListInfo [alarmTotalCount=" + alarmTotalCount + ", alarmName=" + alarmName + ", time=" + time
                + ", clearedTime=" + clearedTime + ", alarmSource=" + alarmSource + ", siteName=" + siteName
                + ", title=" + title + "]";
    }
}
