/*
 * One stop on a PTZ cruise: a preset index, a dwell time and a speed.
 */
package com.huawei.sdk;

public class PU_CRUISE_POINT {
	//预置位索引值
	public int ulPresetIndex;
	//停留时间
	public int ulDwellTime;
	//巡航速度
	public int ulSpeed;
	
	public PU_CRUISE_POINT() {
		
	}
	/**
	 * Arguments come in dwell, preset, speed order, which differs from the field order, so
	 * swapping the first two ints still compiles.
	 */
	public PU_CRUISE_POINT(int ulDwellTime, int ulPresetIndex, int ulSpeed) {
		this.ulSpeed = ulSpeed;
		this.ulDwellTime = ulDwellTime;
		this.ulPresetIndex = ulPresetIndex;
	}
}
