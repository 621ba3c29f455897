package com.huawei.sdk;

/**
 * On a new object, enDiskType is 0, which matches no PU_DISK_TYPE value.
 */
public class PU_HARD_DISK_PARA {
	//硬盘厂商
	public String szDiskFac;
	//硬盘空间大小
	public int ulAllSpace;
	//硬盘可用空间
	public int ulLeftSpace;
	//硬盘类型
	public int enDiskType;
	//保留字段
	public String szReserved;
}
