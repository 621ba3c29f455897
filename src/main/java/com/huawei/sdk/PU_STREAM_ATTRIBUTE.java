/*
 * Pairs a stream ID with that stream's PU_VIDEO_ATTRIBUTE video settings.
 */
package com.huawei.sdk;

public class PU_STREAM_ATTRIBUTE {
	public int enStreamId  ;            /*码流ID*/
	public PU_VIDEO_ATTRIBUTE stVideoAttribute;       /*视频属性*/
}
