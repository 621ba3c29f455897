package com.huawei.sdk;

/*灯组布防时间段信息结构体*/
public class PU_SUPPLEMENT_LIGHT_LAMP_GUARD_INFO {
	/**
	 * One armed period per lamp group, since PU_SUPPLEMENT_LIGHT_LAMP_INFO holds a single
	 * stTimePlan.
	 */
	public int ulStartTime;  /*开始时间*/
	public int ulEndTime;    /*结束时间*/
	public String  szReserved;   /*预留字段*/
}
