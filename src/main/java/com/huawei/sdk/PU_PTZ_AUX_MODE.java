/*
 * Codes 0 to 4 for the PTZ auxiliary output, from following the PTZ protocol or raising an alarm
 * output to rain and brush-five-times settings; MAX is 5.
 */
package com.huawei.sdk;

public class PU_PTZ_AUX_MODE {
	 public static final int PU_AUX_MODE_PROTOCOL = 0;/*遵循云台协议*/
	 public static final int PU_AUX_MODE_ALARMOUT = 1;/*输出报警*/
	 public static final int PU_AUX_MODE_TORRENTIAL_RAIN = 2;/*大雨*/
	 public static final int PU_AUX_MODE_MODERATE_RAIN = 3;   /*中雨*/
	 public static final int PU_AUX_MODE_BRUSH_FIVE_TIMES = 4;/*刷5次*/
	 public static final int PU_AUX_MODE_MAX = 5;/*最大值*/
}
