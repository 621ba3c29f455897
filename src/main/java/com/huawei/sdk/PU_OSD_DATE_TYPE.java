/*
 * Integer codes 0 to 5 for overlay date layouts, each layout shown in its inline comment.
 */
package com.huawei.sdk;

public class PU_OSD_DATE_TYPE {
	 public static final int PU_YYYY_MM_DD = 0;	///日期显示格式YYYY-MM-DD
	 public static final int PU_MM_DD_YYYY = 1; ///日期显示格式MM-DD-YYYY
	 public static final int PU_YYYY_MM_DD_CH = 2; ///日期显示格式[2002年03月21日]
	 public static final int PU_MM_DD_YYYY_CH = 3; ///日期显示格式[Mar Sat 21, 2002]
	 public static final int PU_DD_MM_YYYY = 4; ///日期显示格式DD-MM-YYYY
	 public static final int PU_DD_MM_YYY_CH = 5;   ///日期显示格式[21日03月2002年]  
	 /**
	  * One past the highest format code 5, so a valid code is at least 0 and below this value.
	  */
	 public static final int PU_OSD_DATA_TYPE_MAX = 6; //日期显示格式的最大值
}
