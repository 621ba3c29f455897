/*
 * Upper limits for one stream, held in PU_STREAM_ABILITY: type, resolution, frame rate, I-frame
 * interval, bitrate and coding; numeric ranges vary by device.
 */
package com.huawei.sdk;

//获取流能力参数结构体
public class PU_STREAM_ABILITY_PARA {
	public PU_STREAM_TYPE enStreamType;/* 码流类型(子/主)，枚举，详见码流类型PU_STREAM_TYPE定义 */
	public PU_RESOLUTION_TYPE enMaxResolution; /* 最大分辨率，枚举，详见分辨率类型PU_RESOLUTION_TYPE定义 */
	public int ulMaxFrmRate;/* 最大帧率，范围取决于具体设备 */
	public int ulMaxIFrameInterval;/* 最大I帧间隔，范围取决于具体设备 */
	public PU_ENCODE_TYPE enVideoFormat;/*视频编码格式，编码种类取决于具体设备*/
	public PU_VIDEO_TYPE enVideoType;/* 视频类型，视频/音频/Mix */
	public int ulMaxBitRate;/* 最大码率,范围取决于具体设备 */
	public String szReserved;/* 保留 */
}
