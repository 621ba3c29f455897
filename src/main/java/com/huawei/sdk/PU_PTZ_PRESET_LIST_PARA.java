/*
 * Preset list query: the caller sets channel and start index; the end index, count and preset
 * entry are filled in as output.
 */
package com.huawei.sdk;

public class PU_PTZ_PRESET_LIST_PARA {
	public int ulChannelId;          /* 通道编号 */
	public int ulBeginIndex;           /* IN:期望查询的起始预置点索引值*/
	public int ulEndIndex;             /* OUT:查询到的有效的预置点索引值*/
	public int ulTotalNum;             /* OUT:查询到的有效预置位的个数 */
	public PU_PTZ_PRESET_INFO stPtzPresetInfo;/* 获取到的预置点结构体 */
}
