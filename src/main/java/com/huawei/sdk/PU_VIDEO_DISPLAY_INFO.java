package com.huawei.sdk;

public class PU_VIDEO_DISPLAY_INFO {
	/**
	 * Channel numbering starts at 1, so an unset 0 names no channel.
	 */
	public int ulChannelId;/*压缩通道，1,2,3……n，全局统一编号*/
	public int lBrightValue;/*原始值2048*/	
	public int lHueValue;/*原始值2048*/
	public int lSaturationValue;/*原始值2048*/
	public int lContrastValue;/*原始值2048*/
	public int lSharpValue;/*原始值2048*/
	public String szReserved;
}
