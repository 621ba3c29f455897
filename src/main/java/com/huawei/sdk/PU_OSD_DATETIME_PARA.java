/*
 * Date overlay settings: on/off, weekday display, date format and language codes, and PU_OSD_INFO
 * placement.
 */
package com.huawei.sdk;

public class PU_OSD_DATETIME_PARA {
	public boolean bDateEnable;	/*日期显示使能*/
	public boolean bShowWeekday; /*是否显示星期*/
	public PU_OSD_INFO stOsdPara; /*OSD叠加参数*/
	public int enDateType;    /*日期类型，详情资料段*/
	public int enLanguageType;/*语言类型，详情资料段*/
	public String szReserve;
}
