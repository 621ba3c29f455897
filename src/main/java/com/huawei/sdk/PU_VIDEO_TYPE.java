/*
 * Integer codes for stream content types, numbered zero to four; PU_VIDEO_TYPE_MAX equals the
 * count of codes defined before it.
 */
package com.huawei.sdk;

public class PU_VIDEO_TYPE
{
	public static final int PU_VIDEO_TYPE_VIDEO = 0;
	public static final int PU_VIDEO_TYPE_AUDIO = 1;
	public static final int PU_VIDEO_TYPE_MUX = 2;
	public static final int PU_VIDEO_TYPE_RECORD = 3;
	public static final int PU_VIDEO_TYPE_META = 4;
	public static final int PU_VIDEO_TYPE_MAX = 5;
}
