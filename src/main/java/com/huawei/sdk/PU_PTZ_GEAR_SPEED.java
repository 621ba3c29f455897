package com.huawei.sdk;

public class PU_PTZ_GEAR_SPEED {
	/**
	 * One entry per gear, pairing the gear number with its pan and tilt speeds.
	 */
	public int nGear;		/* PTZ 的档位*/
	public int nPanSpeed;/* PTZ 水平运动速度 */
	public int nTiltSpeed;/* PTZ 垂直运动速度 */
}
