/*
 * Plain data holder for one video stream's mode, attributes, channel id and reserved string.
 */
package com.huawei.sdk;

public class PU_VIDEO_STREAM_INFO_V2
{
	public PU_STREAM_MODE_E enStreamMode;
    public PU_STREAM_ATTRIBUTE stStreamAttribute;
    public int ulChannelId;
    public String szReserved;
}
