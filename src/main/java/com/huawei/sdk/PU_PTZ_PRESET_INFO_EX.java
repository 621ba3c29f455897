package com.huawei.sdk;

/**
 * Adds a focus-info flag and a reserve field to the PU_PTZ_PRESET_INFO fields.
 */
public class PU_PTZ_PRESET_INFO_EX {
	public int ulIndex;             /* IN:期望查询的预置位序号 OUT:设置的预置位序号*/
	public String szPresetName;     /* IN:期望查询的预置位名称 OUT:设置的预置位名称 */
	public boolean bEnableFocusInfo;          /* IN:查询时无效 OUT:查询返回的预置位是否包含聚焦信息 */
	public String szReserve;        /* 保留字段 */
}
