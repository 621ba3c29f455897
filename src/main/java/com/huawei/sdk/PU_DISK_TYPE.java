/*
 * Int codes for disk kinds, numbered from 1 to 4 rather than from zero and with no MAX bound. An
 * int field left at Java's default of 0 therefore matches none of them, which makes an unset value
 * distinguishable from PU_DISK_TYPE_UNKNOWN.
 */
package com.huawei.sdk;

public class PU_DISK_TYPE {
	//IDE硬盘                                                                        
    public static final int PU_DISK_TYPE_IDE =1;                 
                                                                                  
    //SATA硬盘                                                                      
    public static final int PU_DISK_TYPE_SATA = 2;            
                                                                                  
    //FLASH硬盘                                                                     
    public static final int PU_DISK_TYPE_FLASH  = 3;
                                                                           
    //未知类型硬盘                                                                     
    public static final int PU_DISK_TYPE_UNKNOWN =4;            
}
