package com.huawei.sdk;

public class PU_NTP_PARA {
	/**
	 * bNTPEnable starts false; only the interval and address carry defaults.
	 */
	public boolean bNTPEnable;
	public int ulSynInterval=3600;/*同步间隔*/
	public String szNTPAddress="0.0.0.0";/*IPv4 or IPv6地址*/	
	public String  szReserved;
}
