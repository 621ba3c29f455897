/*
 * Upper limits on pan and tilt speed during PTZ motion.
 */
package com.huawei.sdk;

public class PU_PTZ_SPEED_LIMIT {
	public int ulPanSpeedLimit;/*水平运动最大速度*/
	public int ulTiltSpeedLimit;/*垂直运动最大速度*/
}
