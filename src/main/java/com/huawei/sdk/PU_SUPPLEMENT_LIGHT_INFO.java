/*
 * Fill-light state for one channel; only the first ulActiveNum entries of stLampInfo are valid.
 */
package com.huawei.sdk;

public class PU_SUPPLEMENT_LIGHT_INFO {
	public int ulChannelId;       /*通道ID*/
	public int ulActiveNum;       /*有效补光灯组数，用于指明stLampInfo数组有效元素个数*/
	public PU_SUPPLEMENT_LIGHT_LAMP_INFO stLampInfo[];  /*每盏灯组信息，数组下标表示补光灯编号*/
	public String szReserved;     /*预留字段*/
}
