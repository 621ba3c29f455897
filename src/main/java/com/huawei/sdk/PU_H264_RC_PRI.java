/*
 * Int codes for rate-control priority that start at 1, so 0 names none of them; PU_H264_RC_PRI_MAX
 * (3) is the bound.
 */
package com.huawei.sdk;

public class PU_H264_RC_PRI {
	//帧率优先
	public static final int PU_H264_RC_FRAMERATE_PRI =1;
	//码率优先
	public static final int PU_H264_RC_BITRATE_PRI =2;
	public static final int PU_H264_RC_PRI_MAX = 3;  //边界值
}
