/*
 * Preset commands 1 to 4 (set, get, clear, go to preset) with MAX 5; no command uses 0.
 */
package com.huawei.sdk;

public class PU_PTZ_PRESET_CMD {
	public static final int PU_PTZ_PRESET_SET = 1; 			/* 设置 */
	public static final int PU_PTZ_PRESET_GET = 2; 			/* 获取 */
	public static final int PU_PTZ_PRESET_CLR = 3; 			/* 清除 */
	public static final int PU_PTZ_PRESET_GOTO = 4; 		/* 转向预置点 */
	public static final int PU_PTZ_PRESET_MAX = 5;
}
