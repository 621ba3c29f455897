/*
 * Per-channel overlay text: a string count, the string, and date-time overlay settings.
 */
package com.huawei.sdk;

public class PU_OSD_STRING_ARRAY {
	public int ulChannelID;
	public int ulOSDStringNum; //字符串个数
	public String szStringPara; //字符串参数
	public PU_OSD_DATETIME_PARA stOsdDateTimePara;//日期时间参数
}
