/*
 * PTZ decoder protocol codes: 1 to 7 name fixed protocols, 8 is user-defined, MAX is 9, and no
 * code uses 0.
 */
package com.huawei.sdk;

//PTZ解码器类型
public class PU_PTZ_DECODER_TYPE {
	public static final int PU_PTZ_DECODER_PELCO_P = 1;
	public static final int PU_PTZ_DECODER_PELCO_D = 2;
	public static final int PU_PTZ_DECODER_YAAN = 3;
	public static final int PU_PTZ_DECODER_SAMSUNG = 4;
	public static final int PU_PTZ_DECODER_REDAPPLE_5052 = 5;
	public static final int PU_PTZ_DECODER_TAISHUO = 6;
	public static final int PU_PTZ_DECODER_REDAPPLE_5051 = 7;
	public static final int PU_PTZ_DECODER_USER_DEF = 8;	//自定义
	public static final int PU_PTZ_DECODER_MAX = 9;
}
