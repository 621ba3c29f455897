/*
 * Stream identifiers: 0 is the main stream and 1 to 5 are the sub streams with matching numbers;
 * MAX is 6.
 */
package com.huawei.sdk;

public class PU_STREAM_TYPE {
	public static final int PU_VIDEO_MAIN_STREAM	=	0;   /*主码流*/
	public static final int PU_VIDEO_SUB_STREAM1	=	1;   /*子码流1*/
	public static final int PU_VIDEO_SUB_STREAM2	=	2;   /*子码流2*/
	public static final int PU_VIDEO_SUB_STREAM3	=	3;	  /*子码流3*/
	public static final int PU_VIDEO_SUB_STREAM4	=	4;	  /*子码流4*/
	public static final int PU_VIDEO_SUB_STREAM5	=	5;	  /*子码流5*/
	public static final int PU_VIDEO_STREAM_MAX		=   6;   /*最大值*/
}
