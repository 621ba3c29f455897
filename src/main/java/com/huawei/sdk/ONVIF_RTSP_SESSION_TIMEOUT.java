/*
 * Holds the stream, timeout and channel that the ONVIF RTSP session-timeout get and set calls
 * exchange.
 */
package com.huawei.sdk;

public class ONVIF_RTSP_SESSION_TIMEOUT {
	public PU_STREAM_TYPE enStreamId;
	//ONVIF码流会话超时时间
	public int ulTimeOut;
	/*摄像头通道编号*/
	public int ulChannelId;
}
