/*
 * Cruise track commands 1 to 5: set, get, clear, run and stop; MAX is 6, and clear also removes a
 * track in use.
 */
package com.huawei.sdk;

public class PU_PTZ_CRUISE_TRACK {
	public static final int PU_PTZ_CRUISE_TRACK_SET = 1; 		/* 设置 */
	public static final int PU_PTZ_CRUISE_TRACK_GET = 2; 		/* 获取 */
	public static final int PU_PTZ_CRUISE_TRACK_CLR = 3; 		/* 清除:正在使用的巡航轨迹将会被清除*/
	public static final int PU_PTZ_CRUISE_TRACK_GOTO = 4; 	/* 执行巡航轨迹 */
	public static final int PU_PTZ_CRUISE_TRACK_STOP = 5;   /* 停止巡航轨迹 */
	public static final int PU_PTZ_CRUISE_TRACK_MAX = 6;
}
