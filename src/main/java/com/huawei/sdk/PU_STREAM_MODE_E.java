/*
 * Stream mode codes whose value equals the number of video streams, 0 to 5, with MAX 6;
 * PU_VIDEO_STREAM_INFO.enStreamMode is described as such a count.
 */
package com.huawei.sdk;

public class PU_STREAM_MODE_E {
	public static final int PU_VIEDO_STREAM_NONE = 0;							/* 0个流 */
	public static final int PU_VIEDO_STREAM_SINGLE = 1;							/* 1个流 */
	public static final int PU_VIEDO_STREAM_DOUBLE = 2;							/* 2个流 */
	public static final int PU_VIEDO_STREAM_TRIPLE = 3;							/* 3个流 */
	public static final int PU_VIEDO_STREAM_FOUR = 4;							/* 4个流 */
	public static final int PU_VIEDO_STREAM_FIVE = 5;							/* 5个流 */
	public static final int PU_VIEDO_STREAM_MAX	= 6;                     	    /* 最大值 */
}
