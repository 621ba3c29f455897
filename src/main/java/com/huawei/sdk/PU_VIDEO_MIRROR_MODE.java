/*
 * Image orientation codes 0 to 3 with MAX 4; numerically, BOTH (3) equals MIRROR (1) OR FLIP (2).
 */
package com.huawei.sdk;

public class PU_VIDEO_MIRROR_MODE {
	public static final int PU_VIDEO_MIRROR_MODE_NORMAL  = 0;   /*正常模式*/
	public static final int  PU_VIDEO_MIRROR_MODE_MIRROR  = 1; /*镜像模式*/
	public static final int  PU_VIDEO_MIRROR_MODE_FLIP  = 2;     /*翻转模式*/
	public static final int  PU_VIDEO_MIRROR_MODE_BOTH = 3;    /*镜像翻转模式*/
	public static final int  PU_VIDEO_MIRROR_MODE_MAX  = 4;  
}
