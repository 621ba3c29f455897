package com.huawei.sdk;

/**
 * Shared by the get, set and IP conflict calls. All addresses travel as strings.
 */
public class PU_DEVICE_ETHERNET_PARA {
	//设备网络IP
	public String szIPAddress;
	//网络子网掩码
	public String szSubNetMask;
	//网关地址
	public String szGateWayAddress;
	//域名服务器地址
	public String szFirstDNSAddress;
	//域名服务器地址
	public String szSecondDNSAddress;
	//是否使能DHCP
	public boolean bDhcpEnable;
	//保留字段
	public String szReserved;
	
}
