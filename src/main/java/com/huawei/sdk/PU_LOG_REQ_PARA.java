/*
 * Request argument of IVS_PU_GetDeviceLogInfo: start and end times plus ulStartIndex and
 * ulPrePageNum.
 */
package com.huawei.sdk;

public class PU_LOG_REQ_PARA {
	public PU_TIME stStartTime;
    
    public PU_TIME stEndTime;
    
    public int ulStartIndex;
    
    public int ulPrePageNum;
    
    public String szReserved;
}
