/*
 * One preset entry: its number and the name matching that number.
 */
package com.huawei.sdk;

public class PU_PTZ_PRESET_INFO {
	public int ulIndex;       /* 预置号,bit位标记,step入参与出参相同 */
	public String	szPresetName;   /* 预置点的名称，索引号与预置号对应,step预置名称 */
}
