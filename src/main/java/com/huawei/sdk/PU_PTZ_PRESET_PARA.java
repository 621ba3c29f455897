/*
 * One preset operation on a channel: preset number, name and the command to apply.
 */
package com.huawei.sdk;

public class PU_PTZ_PRESET_PARA {	
	public int ulChannelId;/* 通道编号 */
	public int ulIndex;       /* 预置号,bit位标记,step入参与出参相同 */
	public String	szPresetName;   /* 预置点的名称，索引号与预置号对应,step预置名称 */
	public PU_PTZ_PRESET_CMD enPresetCmd;/*预置位操作，见PU_PTZ_PRESET_CMD描述*/
}
