package com.huawei.sdk;

/**
 * On a new object, enHardDiskType is 0, which matches no PU_DISK_TYPE value.
 */
public class PU_HARD_DISK_INFO {
	//硬盘厂商
	public String szHardDiskFac;
	//硬盘空间大小
	public int ulAllSpace;
	//硬盘可用空间
	public int ulLeftSpace;
	//硬盘类型
	public int enHardDiskType;
	//硬盘使用率
	public int ulUsedPercentage;
	//已用空间
	public int ulUsedSpace;
	public String szReserved;
	
}
