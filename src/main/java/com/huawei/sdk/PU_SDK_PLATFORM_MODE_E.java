package com.huawei.sdk;

public class PU_SDK_PLATFORM_MODE_E {
	/**
	 * Modes start at 1, and PU_PLATFORM_SDK_PARA defaults to this single-direction mode.
	 */
	public static final int PU_SDK_PALTFORM_MODE_SINGEL = 1; 	/* 单向平台 falg:dual mode response 200 ok not reponse*/
	public static final int PU_SDK_PLATFORM_MODE_DUAL = 2;     /* 双向平台*/
	public static final int PU_SDK_PLATFORM_MODE_MAX = 3;   /*最大值*/
}
