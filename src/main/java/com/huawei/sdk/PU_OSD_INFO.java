/*
 * Position, text colour, background colour and background alpha for one overlay item, all as raw
 * ints.
 */
package com.huawei.sdk;

public class PU_OSD_INFO {
	public int  ulStartX;  /*x坐标*/
	public int  ulStartY;  /*y坐标*/
	public int  ulTextColor; /*颜色，详情资料段*/
	public int  enBackgroundColor;/*黑底白字，详情资料段*/
	public int  enBackgroundAlpha;/*ALPHA透明度，详情资料段*/
	public String szReserve;
}
