/*
 * Holds an array of per-gear pan and tilt speeds, one PU_PTZ_GEAR_SPEED per entry.
 */
package com.huawei.sdk;

public class PU_PTZ_GEARS_SPEED {
	public PU_PTZ_GEAR_SPEED []stPtzGearSpeed;  
}
