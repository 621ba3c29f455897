/*
 * Int codes for a character encoding: ANSI is 0 and UTF-8 is 1. PU_CHAR_ENCODE_MAX equals the
 * number of codes, so the check value >= 0 && value < PU_CHAR_ENCODE_MAX accepts exactly these
 * two.
 */
package com.huawei.sdk;

public class PU_CHAR_ENCODE_TYPE {
	
	//ANSI编码                                                                       
    public static final int PU_CHAR_ENCODE_ANSI =0;                 
                                                                                
    //UTF-8编码                                                                    
    public static final int PU_CHAR_ENCODE_UTF_8 =1;         
	
	//边界值                                                                 
    public static final int PU_CHAR_ENCODE_MAX = 2;      

}
