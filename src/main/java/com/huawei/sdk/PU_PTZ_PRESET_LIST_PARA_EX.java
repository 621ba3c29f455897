/*
 * Like PU_PTZ_PRESET_LIST_PARA, but it returns an array of PU_PTZ_PRESET_INFO_EX entries that also
 * report focus information.
 */
package com.huawei.sdk;

public class PU_PTZ_PRESET_LIST_PARA_EX {
	public int ulChannelId;          /* 通道编号 */
	public int ulBeginIndex;           /* IN:期望查询的起始预置点索引值*/
	public int ulEndIndex;             /* OUT:查询到的有效的预置点索引值*/
	public int ulTotalNum;             /* OUT:查询到的有效预置位的个数 */
	public PU_PTZ_PRESET_INFO_EX[] stPtzPresetInfo; /* 获取到的预置点结构体 */
	public String szReserve; /* 保留字段 */
}
