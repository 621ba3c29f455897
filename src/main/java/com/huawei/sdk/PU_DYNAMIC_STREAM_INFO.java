/*
 * Dynamic-stream settings for one channel, read and written by IVS_PU_GetDynamicStreamInfo and
 * IVS_PU_SetDynamicStreamInfo.
 */
package com.huawei.sdk;

public class PU_DYNAMIC_STREAM_INFO {
	/*摄像头通道编号*/
	public int ulChannelId;
	/*动态流使能*/
	public boolean ulEnable;
	//动态码率
	public int ulDynamicBitRate;
	//动态帧率
	public int ulDynamicFrameRate;
	public String szReserved;
	
}
