package com.huawei.sdk;

public class PU_PTZ_PRESET_PARA_EX {
	public int ulChannelId;          /* 通道编号 */
	public int ulIndex;             /* IN:期望查询的预置位序号 OUT:设置的预置位序号*/
	public String szPresetName;     /* IN:期望查询的预置位名称 OUT:设置的预置位名称 */
	public boolean bEnableFocusInfo;          /* IN:查询时无效 OUT:查询返回的预置位是否包含聚焦信息 */
	/**
	 * Valid codes are 1 to 4, so the unset value 0 matches none of them.
	 */
	public int enPresetCmd;/* IN:预置位操作，见PU_PTZ_PRESET_CMD描述 */
	public String szReserve;        /* 保留字段 */

}
