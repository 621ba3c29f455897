package com.huawei.sdk;

public class PU_TIME {
	/**
	 * Every part is a string zero-padded to the width shown, for example "03" for March.
	 */
	public String szYear;/*年，YYYY*/
	public String szMonth;/*月，MM*/
	public String szDay;/*日，DD*/
	public String szHour;/*时，HH*/
	public String szMinute;/*分，MM*/	
	public String szSecond;	 /*秒，SS*/
}
