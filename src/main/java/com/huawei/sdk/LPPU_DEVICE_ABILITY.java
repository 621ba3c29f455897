/*
 * Capability counts for one device, passed to IVS_PU_GetDeviceAbility for filling.
 */
package com.huawei.sdk;

public class LPPU_DEVICE_ABILITY {
	/**
	 * This field is package-private, unlike the others; ulHardDiskNum is a separate count and is
	 * not derived from this array's length.
	 */
	PU_HARD_DISK_PARA[] stHardDiskInfo;
	public int ulVideoInputChannelNum;
	public int ulAudioInputChannelNum;
	public int ulTalkbackInputNum;
	public int ulTalkbackOutputNum;
	public int ulAlarmDINum;
	public int ulAlarmDONum;
	public int ulHardDiskNum;
	public int ulNetworkCardNum;
	public int ulSerialPortNum;
	public int ulPTZNum;
	public int ulRTPOverFlag;
	public String szReserved;
}
