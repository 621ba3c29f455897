/*
 * Video standard codes: 0 for PAL, 1 for NTSC, with MAX 2.
 */
package com.huawei.sdk;

public class PU_VIDEO_FORMAT {
	public static final int PU_VIDEO_FORMAT_PAL	  = 0;	/* PAL制式 */
	public static final int PU_VIDEO_FORMAT_NTSC	  = 1;	/* NTSC制式 */	
	public static final int PU_VIDEO_FORMAT_MAX	   = 2;
}
