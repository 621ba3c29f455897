package com.huawei.sdk;

public class PU_PTZ_CRUISE_TRACK_PARA {
	public int ulPtzId; //云台ID
	public int ulCruiseTrackIndex; //要操作的巡航轨迹的索引
	public String szCuriseTrackName; //要操作的巡航轨迹的名称
	public int enPtzCruiseTrack;//PTZ巡航轨迹类型
	/**
	 * This is set apart from stCruisePoint's length; keep the two consistent.
	 */
	public int ulPointNum;    //描述巡航轨迹上巡航点的个数
	public PU_CRUISE_POINT stCruisePoint[];
	public int ulCruiseType; // 巡航类型 0：普通巡航 1：快速巡航
}
