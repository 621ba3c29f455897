/*
 * Integer resolution codes running without gaps from 0 to 37, with PU_RESOLUTION_MAX at 38;
 * PU_STREAM_ABILITY_PARA declares its enMaxResolution field with this class. Where a format exists
 * in both TV systems, the PAL code comes first and NTSC takes the next value: QCIF is 2 and 3, CIF
 * is 4 and 5, and D1 is 8 and 9. From 20 on the names are HD sizes such as 720P and 1080P.
 */
package com.huawei.sdk;

public class PU_RESOLUTION_TYPE {
	public static final int PU_RESOLUTION_480I = 0;					/*480i*/
	public static final int PU_RESOLUTION_576I = 1;					/*576i*/
	public static final int PU_RESOLUTION_QCIF_PAL = 2;				/*PAL制QCIF*/
	public static final int PU_RESOLUTION_QCIF_NTSC = 3;				/*NTSC制QCIF*/
	public static final int PU_RESOLUTION_CIF_PAL = 4;  				/*PAL制CIF*/
	public static final int PU_RESOLUTION_CIF_NTSC = 5;  			/*NTSC制CIF*/
	public static final int PU_RESOLUTION_2CIF = 6; 					/*2CIF */
	public static final int PU_RESOLUTION_HD1 = 7; 					/*HD1 */
	public static final int PU_RESOLUTION_D1_PAL = 8; 				/*PAL制D1分辨率*/
	public static final int PU_RESOLUTION_D1_NTSC = 9; 				/*NTSC制D1分辨率*/
	public static final int PU_RESOLUTION_QVGA = 10;					/*QVGA */
	public static final int PU_RESOLUTION_VGA = 11;					/*VGA */
	public static final int PU_RESOLUTION_XGA = 12;					/*XGA */
	public static final int PU_RESOLUTION_SXGA = 13;					/*SXGA */
	public static final int PU_RESOLUTION_UXGA = 14; 				/*UXGA*/
	public static final int PU_RESOLUTION_QXGA = 15;					/*QXGA */
	public static final int PU_RESOLUTION_WVGA	 = 16; 				/*WVGA */
	public static final int PU_RESOLUTION_WSXGA	 = 17; 				/*WSXGA*/
	public static final int PU_RESOLUTION_WUXGA	 = 18; 		   		 /*WUXGA*/
	public static final int PU_RESOLUTION_WQXGA	 = 19; 		   			 /*WQXGA*/
	public static final int PU_RESOLUTION_HD720  =  20; 				 /*720P*/
	public static final int PU_RESOLUTION_HD1080 =  21;				/*1080P*/
	public static final int PU_RESOLUTION_HD1080I =  22; 			/*1080I*/
	public static final int PU_RESOLUTION_HD960 =  23; 				/*960P*/
    /**
     * Codes 24 to 32 have no inline description; only the constant names identify them.
     */
    public static final int PU_RESOLUTION_HD1024 =  24;
    public static final int PU_RESOLUTION_HD1296P=  25;
    public static final int PU_RESOLUTION_HD1440P =  26;
    public static final int PU_RESOLUTION_HD1728P =  27;
    public static final int PU_RESOLUTION_HD4K =  28;
    public static final int PU_RESOLUTION_HD1536P =  29;
    public static final int PU_RESOLUTION_HD1920P =  30;
    public static final int PU_RESOLUTION_HD1944P =  31;
    public static final int PU_RESOLUTION_HD2448P =  32;
	public static final int PU_RESOLUTION_HD2160P =  33;  			/*2160P*/

    public static final int PU_RESOLUTION_HD2736P =  34;  			/*2736P*/
    /**
     * From 35 on, the comments give exact pixel sizes, for example 2592 by 1520.
     */
    public static final int PU_RESOLUTION_2592_1520P =  35;  		/*2592*1520*/
    public static final int PU_RESOLUTION_2560_2048 =  36;  		/*2560*2048*/
    public static final int PU_RESOLUTION_3072_2048 =  37;  		/*3072*2048*/
    /**
     * One past the highest code 37, so a valid code satisfies 0 <= code < PU_RESOLUTION_MAX.
     */
    public static final int PU_RESOLUTION_MAX =  38; 

}
