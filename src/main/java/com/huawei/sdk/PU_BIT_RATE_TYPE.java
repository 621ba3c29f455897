/*
 * Int codes for rate-control mode, contiguous from 0 to 2, with PU_BIT_RATE_TYPE_MAX one past the
 * last.
 */
package com.huawei.sdk;

public class PU_BIT_RATE_TYPE {
	//固定码率
	public static final int PU_BIT_RATE_TYPE_FIXED = 0;
	//可变码率
	public static final int PU_BIT_RATE_TYPE_VARIABLE =1;
	//QP码率控制码流
	public static final int PU_BIT_RATE_TYPE_QP = 2;
	public static final int PU_BIT_RATE_TYPE_MAX =3;
}
