/*
 * Holds one alarm record with its occurrence, acknowledgement and clearance data, plus outcome and
 * paging fields such as success, errorMsg, totalCount, pageNum and pageCount, as a mutable bean
 * built on ResponseData. Every field is read and written only through a plain getter and setter
 * that does no checks or conversion, so whatever a caller or deserializer stores is returned
 * unchanged. The arrival time has two getter/setter pairs that share one field. toString prints a
 * fixed subset of the fields.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * Any state held by ResponseData travels with each instance. The fields declared here add no
 * validation and no derived values.
 */
public class AlarmDetail extends ResponseData
{
    private String acknowledgeBy;

    /**
     * A primitive boolean, so an instance where it was never set reads as false, not as unknown.
     * The same holds for cleared and success.
     */
    private boolean acknowledgeStatus;

    /**
     * This and arrivedTime, clearedTime, firstOccurTime and lastOccurTime are primitive longs, so
     * an unset time reads as 0 rather than null. A caller cannot tell an absent time from a stored
     * 0.
     */
    private long acknowledgeTime;

    private String addiInfo;

    private String addiText;

    private String address;

    private String affectedService;

    private String alarmName;

    /**
     * Both getArriveTime/getArrivedTime and setArriveTime/setArrivedTime use this one field, so a
     * write through either setter changes what both getters return.
     */
    private long arrivedTime;

    private String autoClear;

    private String azoneName;

    /**
     * The only boxed number in the class. It stays null when never set, whereas every int field
     * falls back to 0.
     */
    private Integer backupStatus;

    private String clearClass;

    private String clearMethod;

    private boolean cleared;

    private String clearedBy;

    private long clearedTime;

    /**
     * Kept apart from clearClass and clearMethod; nothing in this class ties the three values
     * together or keeps them consistent.
     */
    private String cleatType;

    private String comments;

    /**
     * count, totalCount, pageNum and pageCount are independent ints. Nothing here checks that
     * count fits within totalCount or that pageNum lies within pageCount, and negative values are
     * stored as given.
     */
    private int count;

    private String counter;

    private String dcId;

    private String dcName;

    private String domain;

    /**
     * Held as text and not computed from firstOccurTime, lastOccurTime or clearedTime, so changing
     * those times leaves this value as it was.
     */
    private String duration;

    /**
     * Stored separately from serialNum; setting one never changes the other.
     */
    private int eqAlarmSerialNum;

    /**
     * Set independently of success. A false success with a null errorMsg can occur, and so can a
     * true success with a message.
     */
    private String errorMsg;

    private String eventType;

    private String fdn;

    private long firstOccurTime;

    private String handler;

    private int id;

    /**
     * An int rather than a boolean, so any value can be stored. The class gives no meaning to
     * particular values.
     */
    private int invalidated;

    private long lastOccurTime;

    private String logicalRegionId;

    private String logicalRegionName;

    private String manageObject;

    private String manageObjectType;

    private String manufacturer;

    private String name;

    private String neDn;

    private String neType;

    private int notifId;

    private String objectInstance;

    /**
     * Text that is kept apart from the int count field. The two are not kept in step, so one can
     * be updated without the other.
     */
    private String occurrenceTimes;

    private String originSystemName;

    private String originSystemType;

    private int pageCount;

    private int pageNum;

    /**
     * This numeric cause and probableCauseStr are stored separately; setting one does not update
     * or check the other.
     */
    private int probableCause;

    private String probableCauseStr;

    private String propose;

    private String proposedRepairActions;

    private String reasonDetails;

    private String reasonId;

    private String region;

    private String remarks;

    private String resPoolId;

    private String resPoolName;

    private String ruleName;

    private int serialNum;

    private String serviceAffectedType;

    /**
     * Held as an int here, while AlarmInfo keeps severity as a String, so moving a value between
     * the two classes needs an explicit conversion.
     */
    private int severity;

    private String source;

    private String specialAlarmStatus;

    private boolean success;

    private String tenant;

    private String tenantId;

    private String threshInfo;

    private int totalCount;

    public String getAcknowledgeBy()
    {
        return acknowledgeBy;
    }

    public long getAcknowledgeTime()
    {
        return acknowledgeTime;
    }

    public String getAddiInfo()
    {
        return addiInfo;
    }

    public String getAddiText()
    {
        return addiText;
    }

    public String getAddress()
    {
        return address;
    }

    public String getAffectedService()
    {
        return affectedService;
    }

    public String getAlarmName()
    {
        return alarmName;
    }

    /**
     * Same value as getArrivedTime. Both read arrivedTime, so code using either accessor name sees
     * identical results.
     */
    public long getArriveTime()
    {
        return arrivedTime;
    }

    public long getArrivedTime()
    {
        return arrivedTime;
    }

    public String getAutoClear()
    {
        return autoClear;
    }

    public String getAzoneName()
    {
        return azoneName;
    }

    public Integer getBackupStatus()
    {
        return backupStatus;
    }

    public String getClearClass()
    {
        return clearClass;
    }

    public String getClearMethod()
    {
        return clearMethod;
    }

    public String getClearedBy()
    {
        return clearedBy;
    }

    public long getClearedTime()
    {
        return clearedTime;
    }

    public String getCleatType()
    {
        return cleatType;
    }

    public String getComments()
    {
        return comments;
    }

    public int getCount()
    {
        return count;
    }

    public String getCounter()
    {
        return counter;
    }

    public String getDcId()
    {
        return dcId;
    }

    public String getDcName()
    {
        return dcName;
    }

    public String getDomain()
    {
        return domain;
    }

    public String getDuration()
    {
        return duration;
    }

    public int getEqAlarmSerialNum()
    {
        return eqAlarmSerialNum;
    }

    public String getErrorMsg()
    {
        return errorMsg;
    }

    public String getEventType()
    {
        return eventType;
    }

    public String getFdn()
    {
        return fdn;
    }

    public long getFirstOccurTime()
    {
        return firstOccurTime;
    }

    public String getHandler()
    {
        return handler;
    }

    public int getId()
    {
        return id;
    }

    public int getInvalidated()
    {
        return invalidated;
    }

    public long getLastOccurTime()
    {
        return lastOccurTime;
    }

    public String getLogicalRegionId()
    {
        return logicalRegionId;
    }

    public String getLogicalRegionName()
    {
        return logicalRegionName;
    }

    public String getManageObject()
    {
        return manageObject;
    }

    public String getManageObjectType()
    {
        return manageObjectType;
    }

    public String getManufacturer()
    {
        return manufacturer;
    }

    public String getName()
    {
        return name;
    }

    public String getNeDn()
    {
        return neDn;
    }

    public String getNeType()
    {
        return neType;
    }

    public int getNotifId()
    {
        return notifId;
    }

    public String getObjectInstance()
    {
        return objectInstance;
    }

    public String getOccurrenceTimes()
    {
        return occurrenceTimes;
    }

    public String getOriginSystemName()
    {
        return originSystemName;
    }

    public String getOriginSystemType()
    {
        return originSystemType;
    }

    public int getPageCount()
    {
        return pageCount;
    }

    public int getPageNum()
    {
        return pageNum;
    }

    public int getProbableCause()
    {
        return probableCause;
    }

    public String getProbableCauseStr()
    {
        return probableCauseStr;
    }

    public String getPropose()
    {
        return propose;
    }

    public String getProposedRepairActions()
    {
        return proposedRepairActions;
    }

    public String getReasonDetails()
    {
        return reasonDetails;
    }

    public String getReasonId()
    {
        return reasonId;
    }

    public String getRegion()
    {
        return region;
    }

    public String getRemarks()
    {
        return remarks;
    }

    public String getResPoolId()
    {
        return resPoolId;
    }

    public String getResPoolName()
    {
        return resPoolName;
    }

    public String getRuleName()
    {
        return ruleName;
    }

    public int getSerialNum()
    {
        return serialNum;
    }

    public String getServiceAffectedType()
    {
        return serviceAffectedType;
    }

    public int getSeverity()
    {
        return severity;
    }

    public String getSource()
    {
        return source;
    }

    public String getSpecialAlarmStatus()
    {
        return specialAlarmStatus;
    }

    public String getTenant()
    {
        return tenant;
    }

    public String getTenantId()
    {
        return tenantId;
    }

    public String getThreshInfo()
    {
        return threshInfo;
    }

    public int getTotalCount()
    {
        return totalCount;
    }

    /**
     * The boolean getters use the is prefix, so under JavaBeans naming the properties are
     * acknowledgeStatus, cleared and success.
     */
    public boolean isAcknowledgeStatus()
    {
        return acknowledgeStatus;
    }

    public boolean isCleared()
    {
        return cleared;
    }

    public boolean isSuccess()
    {
        return success;
    }

    public void setAcknowledgeBy(String acknowledgeBy)
    {
        this.acknowledgeBy = acknowledgeBy;
    }

    public void setAcknowledgeStatus(boolean acknowledgeStatus)
    {
        this.acknowledgeStatus = acknowledgeStatus;
    }

    public void setAcknowledgeTime(long acknowledgeTime)
    {
        this.acknowledgeTime = acknowledgeTime;
    }

    public void setAddiInfo(String addiInfo)
    {
        this.addiInfo = addiInfo;
    }

    public void setAddiText(String addiText)
    {
        this.addiText = addiText;
    }

    public void setAddress(String address)
    {
        this.address = address;
    }

    public void setAffectedService(String affectedService)
    {
        this.affectedService = affectedService;
    }

    public void setAlarmName(String alarmName)
    {
        this.alarmName = alarmName;
    }

    /**
     * Writes the same field as setArrivedTime, and the later call wins. For example,
     * setArriveTime(5) followed by setArrivedTime(9) makes both getArriveTime and getArrivedTime
     * return 9.
     */
    public void setArriveTime(long arrivedTime)
    {
        this.arrivedTime = arrivedTime;
    }

    public void setArrivedTime(long arrivedTime)
    {
        this.arrivedTime = arrivedTime;
    }

    public void setAutoClear(String autoClear)
    {
        this.autoClear = autoClear;
    }

    public void setAzoneName(String azoneName)
    {
        this.azoneName = azoneName;
    }

    public void setBackupStatus(Integer backupStatus)
    {
        this.backupStatus = backupStatus;
    }

    public void setClearClass(String clearClass)
    {
        this.clearClass = clearClass;
    }

    public void setClearMethod(String clearMethod)
    {
        this.clearMethod = clearMethod;
    }

    public void setCleared(boolean cleared)
    {
        this.cleared = cleared;
    }

    public void setClearedBy(String clearedBy)
    {
        this.clearedBy = clearedBy;
    }

    public void setClearedTime(long clearedTime)
    {
        this.clearedTime = clearedTime;
    }

    public void setCleatType(String cleatType)
    {
        this.cleatType = cleatType;
    }

    public void setComments(String comments)
    {
        this.comments = comments;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setCounter(String counter)
    {
        this.counter = counter;
    }

    public void setDcId(String dcId)
    {
        this.dcId = dcId;
    }

    public void setDcName(String dcName)
    {
        this.dcName = dcName;
    }

    public void setDomain(String domain)
    {
        this.domain = domain;
    }

    public void setDuration(String duration)
    {
        this.duration = duration;
    }

    public void setEqAlarmSerialNum(int eqAlarmSerialNum)
    {
        this.eqAlarmSerialNum = eqAlarmSerialNum;
    }

    public void setErrorMsg(String errorMsg)
    {
        this.errorMsg = errorMsg;
    }

    public void setEventType(String eventType)
    {
        this.eventType = eventType;
    }

    public void setFdn(String fdn)
    {
        this.fdn = fdn;
    }

    public void setFirstOccurTime(long firstOccurTime)
    {
        this.firstOccurTime = firstOccurTime;
    }

    public void setHandler(String handler)
    {
        this.handler = handler;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setInvalidated(int invalidated)
    {
        this.invalidated = invalidated;
    }

    public void setLastOccurTime(long lastOccurTime)
    {
        this.lastOccurTime = lastOccurTime;
    }

    public void setLogicalRegionId(String logicalRegionId)
    {
        this.logicalRegionId = logicalRegionId;
    }

    public void setLogicalRegionName(String logicalRegionName)
    {
        this.logicalRegionName = logicalRegionName;
    }

    public void setManageObject(String manageObject)
    {
        this.manageObject = manageObject;
    }

    public void setManageObjectType(String manageObjectType)
    {
        this.manageObjectType = manageObjectType;
    }

    public void setManufacturer(String manufacturer)
    {
        this.manufacturer = manufacturer;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setNeDn(String neDn)
    {
        this.neDn = neDn;
    }

    public void setNeType(String neType)
    {
        this.neType = neType;
    }

    public void setNotifId(int notifId)
    {
        this.notifId = notifId;
    }

    public void setObjectInstance(String objectInstance)
    {
        this.objectInstance = objectInstance;
    }

    public void setOccurrenceTimes(String occurrenceTimes)
    {
        this.occurrenceTimes = occurrenceTimes;
    }

    public void setOriginSystemName(String originSystemName)
    {
        this.originSystemName = originSystemName;
    }

    public void setOriginSystemType(String originSystemType)
    {
        this.originSystemType = originSystemType;
    }

    public void setPageCount(int pageCount)
    {
        this.pageCount = pageCount;
    }

    public void setPageNum(int pageNum)
    {
        this.pageNum = pageNum;
    }

    public void setProbableCause(int probableCause)
    {
        this.probableCause = probableCause;
    }

    public void setProbableCauseStr(String probableCauseStr)
    {
        this.probableCauseStr = probableCauseStr;
    }

    public void setPropose(String propose)
    {
        this.propose = propose;
    }

    public void setProposedRepairActions(String proposedRepairActions)
    {
        this.proposedRepairActions = proposedRepairActions;
    }

    public void setReasonDetails(String reasonDetails)
    {
        this.reasonDetails = reasonDetails;
    }

    public void setReasonId(String reasonId)
    {
        this.reasonId = reasonId;
    }

    public void setRegion(String region)
    {
        this.region = region;
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    public void setResPoolId(String resPoolId)
    {
        this.resPoolId = resPoolId;
    }

    public void setResPoolName(String resPoolName)
    {
        this.resPoolName = resPoolName;
    }

    public void setRuleName(String ruleName)
    {
        this.ruleName = ruleName;
    }

    public void setSerialNum(int serialNum)
    {
        this.serialNum = serialNum;
    }

    public void setServiceAffectedType(String serviceAffectedType)
    {
        this.serviceAffectedType = serviceAffectedType;
    }

    public void setSeverity(int severity)
    {
        this.severity = severity;
    }

    public void setSource(String source)
    {
        this.source = source;
    }

    public void setSpecialAlarmStatus(String specialAlarmStatus)
    {
        this.specialAlarmStatus = specialAlarmStatus;
    }

    public void setSuccess(boolean success)
    {
        this.success = success;
    }

    public void setTenant(String tenant)
    {
        this.tenant = tenant;
    }

    public void setTenantId(String tenantId)
    {
        this.tenantId = tenantId;
    }

    public void setThreshInfo(String threshInfo)
    {
        this.threshInfo = threshInfo;
    }

    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }

    @Override
    public String toString()
    {
        // Prints only the fields named here, in this order. acknowledgeBy, address, region, tenant
        // and many other fields are left out, so a new field appears in the output only when it is
        // added to this string. Null text fields print as the word null, and unset numbers print
        // as 0.
        return "AlarmDetail [success=" + success + ", errorMsg=" + errorMsg + ", totalCount=" + totalCount + ", count="
                + count + ", pageNum=" + pageNum + ", pageCount=" + pageCount + ", fdn=" + fdn + ", name=" + name
                + ", neDn=" + neDn + ", alarmName=" + alarmName + ", objectInstance=" + objectInstance + ", severity="
                + severity + ", propose=" + propose + ", lastOccurTime=" + lastOccurTime + ", firstOccurTime="
                + firstOccurTime + ", clearedTime=" + clearedTime + ", cleared=" + cleared + ", clearedBy=" + clearedBy
                + ", acknowledgeStatus=" + acknowledgeStatus + ", acknowledgeTime=" + acknowledgeTime + ", serialNum="
                + serialNum + ", eqAlarmSerialNum=" + eqAlarmSerialNum + ", clearMethod=" + clearMethod + ", cleatType="
                + cleatType + ", id=" + id + ", source=" + source + ", neType=" + neType + ", eventType=" + eventType
                + ", probableCause=" + probableCause + ", addiInfo=" + addiInfo + ", addiText=" + addiText
                + ", notifId=" + notifId + ", threshInfo=" + threshInfo + "]";
    }
}
