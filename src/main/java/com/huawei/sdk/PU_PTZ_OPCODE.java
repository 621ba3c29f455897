/*
 * PTZ operation codes for the int ulOpCode of PU_PTZ_CONTROL_PARA, whose comment points here.
 * Constants are declared out of numeric order, so read the values, not the layout. 1 stops motion,
 * 2 to 9 move in eight directions, 10 to 13 cover auto motion, preset run and cruise, 17 to 28
 * cover flip, homing, aperture, zoom, focus and the auxiliary switch, 29 to 41 cover scans, mode
 * setting, fast locate and move, reboot, restore and limits, and 51 to 57 cover limit scans,
 * autofocus, going home, one-push focus and tilt limits. No constant uses 14 to 16 or 42 to 50.
 */
package com.huawei.sdk;

//PTZ控制码
public class PU_PTZ_OPCODE {
	public static final int PTZ_SET_DOWN_LIMIT			= (57); //俯仰角度下限设置
	public static final int PTZ_SET_UP_LIMIT			= (56); //俯仰角度上限设置
	public static final int PTZ_VERTICAL_LIMIT_SCAN     = (55); //垂直限位扫描
	public static final int PU_PTZ_ONE_PUSH             = (54); //一键聚焦
	/**
	 * Going home (53) is a separate code from PU_PTZ_HOMING (18).
	 */
	public static final int PU_PTZ_GOTO_HOME            = (53); 
	public static final int PU_PTZ_HORIZONTAL_LIMIT_SCAN = (51);/*水平限位扫描*/ 
	public static final int PU_PTZ_LENS_AUTO_FOCAL      = (52);/*自动聚焦*/
	public static final int PU_PTZ_SET_RIGHT_LIMIT      =(38);/*右限位设置*/
	public static final int PU_PTZ_SET_LEFT_LIMIT       = (37);/*左限位设置*/
	/**
	 * Per its comment, 34 also stops a fast locate started with 33.
	 */
	public static final int PU_PTZ_FAST_RETURN       =(34);/*快速返回 停止快速定位*/
	public static final int PU_PTZ_FAST_LOCATE        =(33);/*快速定位*/
	public static final int PU_PTZ_MODE_SET_START     =(31);/*设置模式开始*/
	public static final int PU_PTZ_MODE_SET_STOP      =(32);/*设置模式结束*/
	public static final int PU_PTZ_VERTICAL_SCAN      =(30);/*垂直线扫*/
	public static final int PU_PTZ_HORIZONTAL_SCAN    =(29);/*水平线扫*/
	public static final int PU_PTZ_AUX_STOP           =(28);/*辅助开关关*/
	public static final int PU_PTZ_AUX_OPEN           =(27);/*辅助开关开*/
	public static final int PU_PTZ_FAST_MOVE          =(41);/*快速移动*/

	public static final int PU_PTZ_MODE_CRUISE_STOP     =(40);/*自动模式停止*/
	public static final int PU_PTZ_MODE_CRUISE_START    =(39);/*自动模式开始*/
	public static final int PU_PTZ_RESTORE              =(36);/*恢复出厂设置*/
	public static final int PU_PTZ_REBOOT               =(35);/*重启云台*/
	public static final int PU_PTZ_LENS_FOCAL_FAR       =(25);/*聚焦远*/
	public static final int PU_PTZ_LENS_FOCAL_NEAR      =(24);/*聚焦近*/
	/**
	 * Focus stop is 26, after near 24 and far 25; zoom below follows the same pattern, with stop
	 * at 23.
	 */
	public static final int PU_PTZ_LENS_FOCAL_STOP      =(26);/*聚焦停*/
	public static final int PU_PTZ_LENS_ZOOM_TELESCOPE  =(22);/*镜头拉远 */
	public static final int PU_PTZ_LENS_ZOOM_WIDE       =(21);/*镜头拉近 */
	public static final int PU_PTZ_LENS_ZOOM_STOP       =(23);/*镜头变倍停*/
	/**
	 * ZOOM_OUT and ZOOM_IN repeat 22 and 21 from ZOOM_TELESCOPE and ZOOM_WIDE, so either name
	 * sends the same code, and a switch on the value cannot list both names as separate cases.
	 */
	public static final int PU_PTZ_LENS_ZOOM_OUT  =(22);/*镜头拉远*/
	public static final int PU_PTZ_LENS_ZOOM_IN         =(21);/*镜头拉近*/
	public static final int PU_PTZ_LENS_APERTURE_OPEN   =(19);/* 光圈打开*/
	public static final int PU_PTZ_LENS_APERTURE_CLOSE  =(20);/* 光圈关闭*/
	public static final int PU_PTZ_HOMING               =(18);/*云台回中*/		
	public static final int PU_PTZ_FLIP                 =(17);/*镜头翻转*/
	public static final int PU_PTZ_CRUISE_STOP   =(13); /*巡航停*/
	public static final int PU_PTZ_CRUISE_RUN    =(12);  /* 巡航运行 */  
	public static final int PU_PTZ_AUTO		  =(10);    /* 自动运动 */
	public static final int PU_PTZ_PRESET_RUN	  =(11);    /* 预置位运行 */
	public static final int PU_PTZ_DOWN_RIGHT     =(9);  /* 向右下 */
	public static final int PU_PTZ_UP_RIGHT       =(8);  /* 向右上 */
	public static final int PU_PTZ_RIGHT          =(7);  /* 向右 */
	public static final int PU_PTZ_DOWN_LEFT      =(6);  /* 向左下 */
	public static final int PU_PTZ_UP_LEFT        =(5);  /* 向左上 */
	public static final int PU_PTZ_LEFT           =(4);  /* 向左 */
	public static final int PU_PTZ_DOWN           =(3);		/* 向下 */
	public static final int PU_PTZ_UP             =(2);  /* 向上 */
	public static final int PU_PTZ_STOP           =(1);
	/**
	 * One above the highest code 57, so codes in use satisfy 1 <= code < PU_PTZ_CMD_MAX, though
	 * not every value in that range is defined.
	 */
	public static final int PU_PTZ_CMD_MAX		  = (58);   /*最大值*/
}
