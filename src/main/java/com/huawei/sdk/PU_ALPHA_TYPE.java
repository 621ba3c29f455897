/*
 * Int codes 0 to 2 for transparency levels; PU_ALPHA_MAX (3) is one past the last code.
 */
package com.huawei.sdk;

public class PU_ALPHA_TYPE {
	//无透明
	public static final int PU_ALPHA_NONE =0;
	//半透明
	public static final int PU_ALPHA_HALF =1;
	//全透明
	public static final int PU_ALPHA_ALL =2;
	public static final int PU_ALPHA_MAX =3;   //边界值
}
