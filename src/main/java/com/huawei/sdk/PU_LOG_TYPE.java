/*
 * Integer codes for the three log categories, with PU_LOG_TYPE_MAX one past the last.
 */
package com.huawei.sdk;

public class PU_LOG_TYPE {
	///操作日志
	public static final int PU_LOG_TYPE_OPERATION = 1;
	///异常日志
	public static final int PU_LOG_TYPE_EXCEPT = 2;
	///报警日志
	public static final int PU_LOG_TYPE_ALARM = 3;
	///最大日志类型
	public static final int PU_LOG_TYPE_MAX = 4;
}
