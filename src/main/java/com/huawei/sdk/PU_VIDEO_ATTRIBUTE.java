package com.huawei.sdk;

//视频流属性
public class PU_VIDEO_ATTRIBUTE {
	public int enVideoEncodeMode  ;/*视频编码方式*/
	public int enVideoFormat  ;    /*编码格式*/
	public int enResolution;  /*分辨率*/
	public int ulFrameRate ;       /*帧率*/
	public int ulBitRate ;          /*码率*/
	public int enBitRateType ;     /*码流控制类型*/
	public int enRcPriMode ;       /*码流控制模式*/
	public int ulIFrameInterval ;    /*Ｉ帧间隔*/
	/**
	 * Takes PU_VIDEO_MIRROR_MODE codes and enPicQuality takes PU_PIC_QUALITY codes; 0 means normal
	 * and best respectively.
	 */
	public int enMirrorMode; 
	public int enPicQuality ;      /*图像质量*/
	public byte []szReserve; /*保留字段*/ 

}
