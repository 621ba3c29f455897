/*
 * Holds the disk state, the free-space alarm threshold and one nested PU_HARD_DISK_INFO, and is
 * passed to IVS_PU_GetDiskState for filling.
 */
package com.huawei.sdk;

public class PU_HARD_DISK_STATE {
	//硬盘状态
	public int ulDiskState;
	//空闲空间告警门限
	public int ulDiskThreshold;
	public PU_HARD_DISK_INFO stHardDiskInfo;
	//保留字段
	public String szReserved;
	
}
