package com.huawei.sdk;

public class PU_STREAM_ABILITY {
	public int ulChannelId;/* 通道编号 */
	public String szCameraName;/* 摄像机名 */
	public int ulPTZType;/* PTZ类型，0无 1普通 2球机 */
	/**
	 * These three flags match the opcodes PU_PTZ_VERTICAL_SCAN, PU_PTZ_HORIZONTAL_SCAN and
	 * PU_PTZ_FAST_LOCATE.
	 */
	public boolean bPtzVerticalScan;/* 是否支持垂直线扫 */
	public boolean bPtzHorizotalScan;/* 是否支持水平线扫 */
	public boolean bPtzFastLocate;/* 是否支持快速定位 */
	public int ulPresetNum;/* 预置位数 */
	public int ulCruiseTrackNum;/* 巡航轨迹数目 */
	public int ulMaxStreamNum;/* 单通道对应最大流数目*/	 
	public PU_STREAM_ABILITY_PARA stStreamAbility;/*码流能力参数，详见资料段*/
	public String szReserved;/* 保留 */
}
