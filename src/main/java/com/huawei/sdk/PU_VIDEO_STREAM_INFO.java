/*
 * Video streams of one channel: the stream mode and an array of PU_STREAM_ATTRIBUTE entries.
 */
package com.huawei.sdk;

public class PU_VIDEO_STREAM_INFO {
	public int ulChannelId;////通道ID
	public int enStreamMode;////码流模式个数
	public PU_STREAM_ATTRIBUTE [] stStreamAttribute;////流属性数据
	public byte[] szReserved;////保留字段
}
