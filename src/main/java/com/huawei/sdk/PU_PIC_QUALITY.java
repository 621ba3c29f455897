/*
 * Picture quality codes from 0 (best) to 5 (worst), so a lower value means higher quality;
 * PU_PIC_QUALITY_MAX is 6.
 */
package com.huawei.sdk;

public class PU_PIC_QUALITY {
	public static final int PU_PIC_QUALITY_BEST	= 0;//非常好
	public static final int PU_PIC_QUALITY_MORE_BETTER	= 1; //较好
	public static final int PU_PIC_QUALITY_BETTER	= 2; //好
	public static final int PU_PIC_QUALITY_ORDINARY = (3);  //普通
	public static final int PU_PIC_QUALITY_BAD = (4);//差
	public static final int PU_PIC_QUALITY_BADEST = (5);  //非常差
	public static final int PU_PIC_QUALITY_MAX = (6); //最大值
}
