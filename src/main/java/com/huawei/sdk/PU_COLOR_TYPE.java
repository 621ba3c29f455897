/*
 * Int codes for black (0) and white (1), with PU_COLOR_MAX as the bound.
 */
package com.huawei.sdk;

public class PU_COLOR_TYPE {

	//黑色
	public static final int PU_COLOR_BLACK =0;
	//白色
	public static final int PU_COLOR_WHITE = 1;
	public static final int PU_COLOR_MAX =2;  //边界值
	
}
