/*
 * One overlay text entry: its length, text, enable flag and PU_OSD_INFO placement.
 */
package com.huawei.sdk;

public class PU_OSD_STRING_PARA {
	public int ulStringLen;
	public String szString; /*OSD字符串*/
	public boolean bEnable; /*是否使能*/
	public PU_OSD_INFO stOSDInfo; /*OSD叠加参数*/
}
