/*
 * Holds one map site or aggregated site node, filled by Jackson from JSON. The JSON keys latitude,
 * longitude, name and dn land in pLatitude, pLongitude, siteName and fdn. The node also carries
 * alarm counters, health counts, per-key alarm lists and child nodes. setAlarm copies the four
 * severity counts out of an AlarmData, and the counters can also be set from strings or raised by
 * one. getBaiDuMarkerBackground turns an alarm level string into a Baidu map marker bitmap, read
 * from a static map that every instance shares and that is filled on first use.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 站点信息
 *
 */
public class AppGisInfo extends ResponseData
{
    
    private String siteId;
    
    /**
     * Jackson fills this from the JSON key latitude; setpLatitude(String) parses text input into
     * the same field.
     */
    @JsonProperty("latitude")
    private double pLatitude;
    
    @JsonProperty("longitude")
    private double pLongitude;
    
    private String description;
    
    private String address;
    
    @JsonProperty("name")
    private String siteName;
    
    private String humidityValue;
    
    private String humidity;
    
    private String temperature;
    
    private int totalSiteNum;
    
    /**
     * Starts empty so children can be appended at once; addChildNodeData recreates it if
     * setChildNodeList left it null.
     */
    private List<AppGisInfo> childNodeList = new ArrayList<AppGisInfo>();
    
    // (关键告警)
    private int criticalAlarmum;
    
    // (次要告警)
    private int minorAlarmum;
    
    /**
     * Default device type; getAlarmLevel compares against this exact string to choose between its
     * two code sets, so a node whose type is never set gets the first set.
     */
    private String devType = "FusionModule500";
    
    /**
     * Alarm lists grouped by key; filled by the two addAlarmData overloads and read back by
     * getALLAlarmData.
     */
    private Map<String, List<AlarmInfo>> alarmData = new HashMap<String, List<AlarmInfo>>();
    
    /**
     * Defaults to "-1", which getAlarmLevel maps to code "7" or "8" for a non-aggregate node,
     * while "0" maps to "2" or "5".
     */
    private String checkResult = "-1";
    
    /**
     * Stored raw; getExceptionInfo passes it through StringUtils.getStringResource on each read.
     */
    private String ExceptionInfo = "";
    
    /**
     * Stored raw; getRepairAdvice passes it through StringUtils.getStringResource on each read.
     */
    private String RepairAdvice = "";
    
    /**
     * Kept as a decimal string; setSubHeathyNumAddOne parses and rewrites it, so it must hold an
     * integer before that call.
     */
    private String subHeathyNum;
    
    /**
     * Kept as a decimal string; setHeathyNumAddOne parses and rewrites it, so it must hold an
     * integer before that call.
     */
    private String heathyNum;
    
    /**
     * Holds a preset text until setCheckTime replaces it; nothing in this class parses it.
     */
    private String checkTime = "2018-10-8 16:40:60";
    
    private String clientName;
    
    /**
     * Last AlarmData given to setAlarm; its counts are copied into the int counters at that
     * moment, so later changes to this object do not reach the counters.
     */
    private AlarmData alarm;
    
    /**
     * Static, so one marker map serves every instance; getBaiDuMarkerBackground fills keys "0" to
     * "8" when it finds this null, and setMarkerBaiDuGisBitmapMaps can swap it out.
     */
    private static Map<String, BitmapDescriptor> markerBaiDuGisBitmapMaps;
    
    /**
     * Jackson reads this from the JSON key dn.
     */
    @JsonProperty("dn")
    private String fdn;
    
    private String regionPath;
    
    private String parentFdn;
    
    private int majorAlarmum;
    
    private int warningAlarmum;
    
    private String itemId;
    
    private String counterValue;
    
    private String typeId;
    
    private String location;
    
    private String mocId;
    
    private String gisTips;
    
    private String user;
    
    private String phone;
    
    /**
     * Link to the enclosing node; addChildNodeData does not set it, and toString leaves it out.
     */
    private AppGisInfo parentAppNodeInfo;
    
    /**
     * Maps this node's state to a marker key string. For a single node (isAggregate false) it
     * reads checkResult: for devType "FusionModule500", "0" gives "2", "-1" gives "7" and anything
     * else "0"; for other types the same inputs give "5", "8" and "3". For an aggregate it reads
     * the counters: a critical count above zero wins, then a minor count, else the healthy code,
     * i.e. "0"/"1"/"2" for "FusionModule500" and "3"/"4"/"5" otherwise. Example: aggregate, other
     * type, criticalAlarmum 0, minorAlarmum 3 returns "4".
     */
    private String getAlarmLevel(boolean isAggregate)
    {
        if (!isAggregate)
        {
            if ("FusionModule500".equals(devType))
            {
                if ("0".equals(checkResult))
                {
                    return "2";
                }
                else
                {
                    if ("-1".equals(checkResult))
                    {
                        return "7";
                    }
                    return "0";
                }
            }
            else
            {
                if ("0".equals(checkResult))
                {
                    return "5";
                }
                else
                {
                    if ("-1".equals(checkResult))
                    {
                        return "8";
                    }
                }
                return "3";
            }
        }
        else
        {
            if ("FusionModule500".equals(devType))
            {
                if (criticalAlarmum > 0)
                {
                    return "0";
                }
                else
                {
                    if (minorAlarmum > 0)
                    {
                        return "1";
                    }
                }
                return "2";
            }
            else
            {
                if (criticalAlarmum > 0)
                {
                    return "3";
                }
                else
                {
                    if (minorAlarmum > 0)
                    {
                        return "4";
                    }
                }
                return "5";
            }
        }
    }
    
    /**
     * Turns a severity word into a marker key: "crital" gives "0", "minor" gives "1", "major"
     * gives "3" and "wanging" gives "4"; null, empty or any other text gives "2". Matching is
     * exact and case-sensitive.
     */
    private String getAlarmLevelByCurrentAlarmLevel(String currentAlarmLevel)
    {
        if (StringUtils.isNullOrEmpty(currentAlarmLevel))
        {
            return "2";
        }
        
        if ("crital".equals(currentAlarmLevel))
        {
            return "0";
        }
        else if ("major".equals(currentAlarmLevel))
        {
            return "3";
        }
        else if ("minor".equals(currentAlarmLevel))
        {
            return "1";
        }
        else if ("wanging".equals(currentAlarmLevel))
        {
            return "4";
        }
        
        return "2";
    }
    
    public static Map<String, BitmapDescriptor> getMarkerBaiDuGisBitmapMaps()
    {
        return markerBaiDuGisBitmapMaps;
    }
    
    private void setCritalNumAddOne()
    {
        criticalAlarmum++;
    }
    
    /**
     * Replacing the map affects every instance. A map lacking a key makes getBaiDuMarkerBackground
     * return null for that level, and passing null lets the next call rebuild the default set.
     */
    public static void setMarkerBaiDuGisBitmapMaps(Map<String, BitmapDescriptor> markerBaiDuGisBitmapMaps)
    {
        AppGisInfo.markerBaiDuGisBitmapMaps = markerBaiDuGisBitmapMaps;
    }
    
    /**
     * Replaces any list already stored under key rather than merging, unlike the single-item
     * overload further down.
     */
    public void addAlarmData(String key, List<AlarmInfo> list)
    {
        alarmData.put(key, list);
    }
    
    /**
     * Null children are ignored; the child's parentAppNodeInfo is not touched here.
     */
    public void addChildNodeData(AppGisInfo childNode)
    {
        if (this.childNodeList == null)
        {
            this.childNodeList = new ArrayList<AppGisInfo>();
        }
        
        if (childNode != null)
        {
            this.childNodeList.add(childNode);
        }
    }
    
    /**
     * Always returns a new list. With a null or empty key it first gathers every non-null list in
     * alarmData, in HashMap iteration order, which is unspecified; a key that is absent from the
     * map yields an empty list.
     */
    public List<AlarmInfo> getALLAlarmData(String key)
    {
        List<AlarmInfo> list = new ArrayList<AlarmInfo>();
        if (StringUtils.isNullOrEmpty(key))
        {
            for (Map.Entry<String, List<AlarmInfo>> entry : alarmData.entrySet())
            {
                if (null != entry.getValue())
                {
                    list.addAll(entry.getValue());
                }
            }
        }
        
        // When the key is present, its list is copied into the result, so callers can change what
        // they get back without touching alarmData; a key mapped to null makes requireNonNull
        // throw NullPointerException.
        if (alarmData.containsKey(key))
        {
            list.addAll(Objects.requireNonNull(alarmData.get(key)));
            return list;
        }
        
        return list;
    }
    
    public String getAddress()
    {
        return address;
    }
    
    public AlarmData getAlarm()
    {
        return alarm;
    }
    
    /**
     * Returns the live map, so changes made through it show up in later getALLAlarmData calls.
     */
    public Map<String, List<AlarmInfo>> getAlarmData()
    {
        return alarmData;
    }

    /**
     * For a cluster marker the level is ignored and key "6" is used; otherwise the level string
     * goes through getAlarmLevelByCurrentAlarmLevel, so "major" picks key "3" and null picks "2".
     */
    public BitmapDescriptor getBaiDuMarkerBackground(boolean isCluster, String currentAlarmLevel)
    {
        // Built on the first call that finds the map null; each number is an Android drawable
        // resource id passed to BitmapDescriptorFactory.fromResource.
        if (markerBaiDuGisBitmapMaps == null)
        {
            markerBaiDuGisBitmapMaps = new HashMap<String, BitmapDescriptor>();
            markerBaiDuGisBitmapMaps.put("0",
                    BitmapDescriptorFactory.fromResource(2131231172));
            markerBaiDuGisBitmapMaps.put("1",
                    BitmapDescriptorFactory.fromResource(2131231174));
            markerBaiDuGisBitmapMaps.put("2",
                    BitmapDescriptorFactory.fromResource(2131231169));
            markerBaiDuGisBitmapMaps.put("3",
                    BitmapDescriptorFactory.fromResource(2131231170));
            markerBaiDuGisBitmapMaps.put("4",
                    BitmapDescriptorFactory.fromResource(2131231173));
            markerBaiDuGisBitmapMaps.put("5",
                    BitmapDescriptorFactory.fromResource(2131231175));
            markerBaiDuGisBitmapMaps.put("6",
                    BitmapDescriptorFactory.fromResource(2131231160));
            markerBaiDuGisBitmapMaps.put("7",
                    BitmapDescriptorFactory.fromResource(2131231171));
            markerBaiDuGisBitmapMaps.put("8",
                    BitmapDescriptorFactory.fromResource(2131231176));
        }
        
        // 聚合站点
        if (isCluster)
        {
            return markerBaiDuGisBitmapMaps.get("6");
        }
        
        // 单站点
        else
        {
            return markerBaiDuGisBitmapMaps.get(getAlarmLevelByCurrentAlarmLevel(
                    currentAlarmLevel));
        }
    }
    
    public String getCheckResult()
    {
        return checkResult;
    }
    
    public String getCheckTime()
    {
        return checkTime;
    }
    
    public List<AppGisInfo> getChildNodeList()
    {
        return childNodeList;
    }
    
    public String getClientName()
    {
        return clientName;
    }
    
    /**
     * Copies only the four counters criticalAlarmum, heathyNum, minorAlarmum and subHeathyNum.
     * Every other field keeps its constructor default, such as devType "FusionModule500",
     * checkResult "-1", an empty child list and an empty alarm map.
     */
    public AppGisInfo getCloneData()
    {
        AppGisInfo cloneNode = new AppGisInfo();
        cloneNode.criticalAlarmum = this.criticalAlarmum;
        cloneNode.heathyNum = this.heathyNum;
        cloneNode.minorAlarmum = this.minorAlarmum;
        cloneNode.subHeathyNum = this.subHeathyNum;
        return cloneNode;
    }
    
    public String getCounterValue()
    {
        return counterValue;
    }
    
    public int getCriticalAlarmum()
    {
        return criticalAlarmum;
    }
    
    public String getDescription()
    {
        return description;
    }
    
    public String getDevType()
    {
        return devType;
    }
    
    public String getExceptionInfo()
    {
        return StringUtils.getStringResource(ExceptionInfo);
    }
    
    public String getFdn()
    {
        return fdn;
    }
    
    public String getGisTips()
    {
        return gisTips;
    }
    
    public String getHeathyNum()
    {
        return heathyNum;
    }
    
    public String getHumidity()
    {
        return humidity;
    }
    
    public String getHumidityValue()
    {
        return humidityValue;
    }
    
    public String getItemId()
    {
        return itemId;
    }
    
    public String getLocation()
    {
        return location;
    }
    
    public int getMajorAlarmum()
    {
        return majorAlarmum;
    }
    
    public int getMinorAlarmum()
    {
        return minorAlarmum;
    }
    
    public String getMocId()
    {
        return mocId;
    }
    
    public AppGisInfo getParentAppNodeInfo()
    {
        return parentAppNodeInfo;
    }
    
    public String getParentFdn()
    {
        return parentFdn;
    }
    
    public String getPhone()
    {
        return phone;
    }
    
    public String getRegionPath()
    {
        return regionPath;
    }
    
    public String getRepairAdvice()
    {
        return StringUtils.getStringResource(RepairAdvice);
    }
    
    public String getSiteId()
    {
        return siteId;
    }
    
    /**
     * Decodes HTML entities first, then passes the result to StringUtils.getStringResource; the
     * field itself keeps the raw text.
     */
    public String getSiteName()
    {
        return StringUtils.getStringResource(
                StringUtils.decodeHtmlEntities(siteName));
    }
    
    public String getSubHeathyNum()
    {
        return subHeathyNum;
    }
    
    public String getTemperature()
    {
        return temperature;
    }
    
    public int getTotalSiteNum()
    {
        return totalSiteNum;
    }
    
    public String getTypeId()
    {
        return typeId;
    }
    
    public String getUser()
    {
        return user;
    }
    
    public int getWarningAlarmum()
    {
        return warningAlarmum;
    }
    
    public double getpLatitude()
    {
        return pLatitude;
    }
    
    public double getpLongitude()
    {
        return pLongitude;
    }
    
    public void setAddress(String address)
    {
        this.address = address;
    }
    
    /**
     * A null alarm replaces the reference but leaves the four counters as they were; a non-null
     * one overwrites all four, e.g. critical 2 and minor 0 set criticalAlarmum to 2 and
     * minorAlarmum to 0.
     */
    public void setAlarm(AlarmData alarm)
    {
        this.alarm = alarm;
        if (alarm != null)
        {
            this.setCriticalAlarmum(alarm.getCritical());
            this.setMinorAlarmum(alarm.getMinor());
            this.setWarningAlarmum(alarm.getWarning());
            this.setMajorAlarmum(alarm.getMajor());
        }
    }
    
    public void setAlarmData(Map<String, List<AlarmInfo>> alarmData)
    {
        this.alarmData = alarmData;
    }
    
    public void setCheckResult(String checkResult)
    {
        this.checkResult = checkResult;
    }
    
    public void setCheckTime(String checkTime)
    {
        this.checkTime = checkTime;
    }
    
    public void setChildNodeList(List<AppGisInfo> childNodeList)
    {
        this.childNodeList = childNodeList;
    }
    
    public void setClientName(String clientName)
    {
        this.clientName = clientName;
    }
    
    public void setCounterValue(String counterValue)
    {
        this.counterValue = counterValue;
    }
    
    /**
     * Integer.parseInt throws NumberFormatException for null, empty or non-numeric input, and the
     * counter keeps its old value.
     */
    public void setCritalNum(String critalNum)
    {
        this.criticalAlarmum = Integer.parseInt(critalNum);
    }
    
    public void setCriticalAlarmum(int criticalAlarmum)
    {
        this.criticalAlarmum = criticalAlarmum;
    }
    
    public void setDescription(String description)
    {
        this.description = description;
    }
    
    public void setDevType(String devType)
    {
        this.devType = devType;
    }
    
    public void setExceptionInfo(String exceptionInfo)
    {
        ExceptionInfo = exceptionInfo;
    }
    
    public void setFdn(String fdn)
    {
        this.fdn = fdn;
    }
    
    public void setGisTips(String gisTips)
    {
        this.gisTips = gisTips;
    }
    
    public void setHeathyNum(String heathyNum)
    {
        this.heathyNum = heathyNum;
    }
    
    /**
     * Round trip through int, so "4" becomes "5"; a null or non-numeric heathyNum makes
     * Integer.parseInt throw NumberFormatException, so it must be set first.
     */
    public void setHeathyNumAddOne()
    {
        this.heathyNum = (Integer.parseInt(heathyNum) + 1) + "";
    }
    
    public void setHumidity(String humidity)
    {
        this.humidity = humidity;
    }
    
    public void setHumidityValue(String humidityValue)
    {
        this.humidityValue = humidityValue;
    }
    
    public void setItemId(String itemId)
    {
        this.itemId = itemId;
    }
    
    public void setLocation(String location)
    {
        this.location = location;
    }
    
    public void setMajorAlarmum(int majorAlarmum)
    {
        this.majorAlarmum = majorAlarmum;
    }
    
    public void setMinorAlarmum(int minorAlarmum)
    {
        this.minorAlarmum = minorAlarmum;
    }
    
    public void setMocId(String mocId)
    {
        this.mocId = mocId;
    }
    
    /**
     * Parses into minorAlarmum; null, empty or non-numeric text throws NumberFormatException and
     * leaves the count as it was.
     */
    public void setMonirNum(String monirNum)
    {
        this.minorAlarmum = Integer.parseInt(monirNum);
    }
    
    public void setMonirNumAddOne()
    {
        this.minorAlarmum++;
    }
    
    public void setParentAppNodeInfo(AppGisInfo parentAppNodeInfo)
    {
        this.parentAppNodeInfo = parentAppNodeInfo;
    }
    
    public void setParentFdn(String parentFdn)
    {
        this.parentFdn = parentFdn;
    }
    
    public void setPhone(String phone)
    {
        this.phone = phone;
    }
    
    public void setRegionPath(String regionPath)
    {
        this.regionPath = regionPath;
    }
    
    public void setRepairAdvice(String repairAdvice)
    {
        RepairAdvice = repairAdvice;
    }
    
    public void setSiteId(String siteId)
    {
        this.siteId = siteId;
    }
    
    public void setSiteName(String siteName)
    {
        this.siteName = siteName;
    }
    
    public void setSubHeathyNum(String subHeathyNum)
    {
        this.subHeathyNum = subHeathyNum;
    }
    
    /**
     * Same round trip as setHeathyNumAddOne: "0" becomes "1", and a null or non-numeric value
     * throws NumberFormatException.
     */
    public void setSubHeathyNumAddOne()
    {
        this.subHeathyNum = (Integer.parseInt(subHeathyNum) + 1) + "";
    }
    
    public void setTemperature(String temperature)
    {
        this.temperature = temperature;
    }
    
    public void setTotalSiteNum(int totalSiteNum)
    {
        this.totalSiteNum = totalSiteNum;
    }
    
    public void setTypeId(String typeId)
    {
        this.typeId = typeId;
    }
    
    public void setUser(String user)
    {
        this.user = user;
    }
    
    public void setWarningAlarmum(int warningAlarmum)
    {
        this.warningAlarmum = warningAlarmum;
    }
    
    public void setpLatitude(double pLatitude)
    {
        this.pLatitude = pLatitude;
    }
    
    public void setpLongitude(double pLongitude)
    {
        this.pLongitude = pLongitude;
    }

    /**
     * Labels the class AppNodeInfo and minorAlarmum as monirNum; childNodeList prints each child's
     * own toString in turn, so deep trees give long strings.
     */
    @Override
    public String toString()
    {
        return "AppNodeInfo [siteId=" + siteId + ", fdn=" + fdn + ", siteName ="
                + siteName
                + ", pLongitude=" + pLongitude + ", pLatitude=" + pLatitude
                + ", description=" + description + ", totalSiteNum="
                + totalSiteNum + ", childNodeList=" + childNodeList
                + ", criticalAlarmum=" + criticalAlarmum + ", monirNum="
                + minorAlarmum
                + ", devType=" + devType + ", checkResult=" + checkResult
                + ", ExceptionInfo="
                + ExceptionInfo + ", RepairAdvice=" + RepairAdvice
                + ", subHeathyNum="
                + subHeathyNum + ", heathyNum=" + heathyNum + ", checkTime="
                + checkTime + "]";
    }
    
    /**
     * Appends one alarm under key, creating the list when the key is absent or maps to null; for
     * an existing list the put just stores the same object again. Example: two calls with key "a"
     * leave a list of two items under "a".
     */
    public void addAlarmData(String key, AlarmInfo info)
    {
        List<AlarmInfo> list = null;
        if (alarmData.containsKey(key))
        {
            list = alarmData.get(key);
            if (null == list)
            {
                list = new ArrayList<AlarmInfo>();
            }
        }
        else
        {
            list = new ArrayList<AlarmInfo>();
        }
        list.add(info);
        alarmData.put(key, list);
    }
    
    /**
     * Parses text coordinates; Double.parseDouble throws NullPointerException on null and
     * NumberFormatException on non-numeric text.
     */
    public void setpLatitude(String pLatitude)
    {
        this.pLatitude = Double.parseDouble(pLatitude);
    }
    
    public void setpLongitude(String pLongitude)
    {
        this.pLongitude = Double.parseDouble(pLongitude);
    }
    
}
