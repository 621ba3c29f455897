/*
 * Int codes for Chinese (0) and English (1), bounded by PU_LANGUAGE_TYPE_MAX.
 */
package com.huawei.sdk;

public class PU_LANGUAGE_TYPE {
	//中文
	public static final int PU_LANGUAGE_TYPE_CHINESE = 0;
	//英文
	public static final int PU_LANGUAGE_TYPE_ENGLISH = 1;
	//边界值
	public static final int PU_LANGUAGE_TYPE_MAX = 2;
}
