/*
 * Time zone plus clock; stSystime starts as a new PU_TIME.
 */
package com.huawei.sdk;

public class PU_SYSTEM_TIME {
	public int lTimeZone;/*时区*/
	public PU_TIME stSystime=new PU_TIME();/*系统时间*/
	public int ulDotTimeZone;/*偏小数时区*/
	public String szReserve;
}
