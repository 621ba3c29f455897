/*
 * PTZ control direction codes: 1 forward as the protocol defines, 2 reversed; MAX is 3.
 */
package com.huawei.sdk;

//PTZ控制模式
public class PU_PTZ_CONTROL_MODE {
	public static final int PU_PTZ_CONTROL_MODE_FORWARD = 1;   /* 正向模式，正常,遵循协议 */ 
	public static final int PU_PTZ_CONTROL_MODE_BACK = 2;   /* 反向模式 */
	public static final int PU_PTZ_CONTROL_MODE_MAX = 3;
}
