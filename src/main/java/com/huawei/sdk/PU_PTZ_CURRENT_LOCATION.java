package com.huawei.sdk;

//PTZ 当前位置
public class PU_PTZ_CURRENT_LOCATION {	
	/**
	 * Each reading is split into an integer part and a separate decimal-digit field. Combine both
	 * to get the full value.
	 */
	public int lPTZHorDegree;           /*云台的当前水平角度*/
	public int lPTZVerDegree;            /*云台的当前垂直角度*/
	public int lPTZDotHorDegree;        /*云台的当前水平角度小数位*/
	public int lPTZDotVerDegree;         /*云台的当前垂直角度小数位*/
	public int ulLenMultiple;                  /*当前镜头焦距放大倍数*/
	public int ulZoomRatio;                    /*当前镜头变倍倍率*/	
	public int ulDotLenMultiple;         /*当前镜头焦距放大倍数小数位*/
	public int ulDotZoomRatio;           /*当前镜头变倍倍率小数位*/
	public String szReserved;  /*预留字段*/
}
