/*
 * Maximum pan and tilt speeds the PTZ reports it supports.
 */
package com.huawei.sdk;

public class PU_PTZ_SPEED_ABILITY {
	public int ulPanSpeedMax;     /*水平最大速度*/
	public int ulTiltSpeedMax;    /*垂直最大速度*/
}
