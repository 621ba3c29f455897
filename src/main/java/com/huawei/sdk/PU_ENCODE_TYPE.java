/*
 * Int codes for audio and video encodings, declared as 66 plain static constants plus PU_ENC_MAX
 * rather than an enum, so any int compiles where a code is expected. The values are neither
 * contiguous nor in declaration order: they run 0 to 23 and 25 to 43, then 49, 50, 95 and 96, then
 * scattered values from 200 to 265, and finally 1001 and 1002. Every value in the class is
 * distinct. PU_ENC_MAX (1003) is one above the largest code, not a count, so it cannot size an
 * array indexed by position.
 */
package com.huawei.sdk;

/**
 * A range test such as code >= 0 && code < PU_ENC_MAX does not check validity here. With gaps at
 * 24, 44 to 48, 51 to 94 and between most of the higher values, e.g. 24 or 500 would pass while
 * naming no constant. Only a comparison against the declared values rejects them. Before adding a
 * code, search for its number across the whole class, because neighbours in the file are not
 * numeric neighbours.
 */
public class PU_ENCODE_TYPE {
	//g7.11uLaw 
    public static final int PU_ENC_PCMU = 0;              

    //g7.11aLaw
    public static final int PU_ENC_PCMA = 8;                                                   
                                                                              
    //g.721                                                                   
    public static final int PU_ENC_G721   =  2;                               
                                                                              
    //g.723                                                                   
    public static final int PU_ENC_G723 =  4;                         
                                                                              
    //g.726                                                                   
    public static final int PU_ENC_G726 =  21;                             
                                                                              
    //gsm                                                                     
    public static final int PU_ENC_GSM =  3;                                  
                                                                              
    /**
     * Fills code 1, between PU_ENC_PCMU (0) and PU_ENC_G721 (2); it is the only constant whose
     * name after PU_ENC_ is a bare number.
     */
    public static final int PU_ENC_1016  = 1;                                 
                                                                              
    //DVI4_8K    
    public static final int PU_ENC_DVI4_8K =  5;                              
                                                                              
    //DVI4_16K                                                                
    public static final int PU_ENC_DVI4_16K    =  6;                          
                                                                              
    //LPC                                                                     
    public static final int PU_ENC_LPC =  7;                                  
                                                                              
    //g.722                                                                   
    public static final int PU_ENC_G722 = 9;                              
                                                                              
    //S16BE_STEREO     
    public static final int PU_ENC_S16BE_STEREO =  10;                        
                                                                              
    //S16BE_MONO                                                              
    public static final int PU_ENC_S16BE_MONO =  11;                          
                                                                              
    //QCELP                                                                   
    public static final int PU_ENC_QCELP =  12;                               
                                                                              
    //Comfort Noise                                                               
    public static final int PU_ENC_CN =  13;                                  
                                                                              
    //MPEGAUDIO                                                               
    public static final int PU_ENC_MPEGAUDIO =  14;                         
                                                                              
    //g.728                                                                   
    public static final int PU_ENC_G728 = 15;                             
                                                                              
    //DVI4_3                                                                  
    public static final int PU_ENC_DVI4_3 = 16;                            
                                                                              
    //DVI4_4                                                                  
    public static final int PU_ENC_DVI4_4  = 17;                              
                                                                              
    //g.729                                                                   
    public static final int PU_ENC_G729 = 18;                             
                                                                              
    //g.711a                                                                  
    public static final int PU_ENC_G711A =  19;                               
                                                                              
    //g.711Ulaw                                                               
    public static final int PU_ENC_G711U = 20;                             
                                                                              
    /**
     * Declared right after PU_ENC_G711U (20), while 21 belongs to PU_ENC_G726 near the top, so the
     * run from 19 to 23 is split across the file. PU_ENC_PCMA (8) and PU_ENC_G711A (19),
     * PU_ENC_PCMU (0) and PU_ENC_G711U (20), and PU_ENC_G729 (18) and this constant are each
     * separate numbers, so choosing by a similar name yields a different code.
     */
    public static final int PU_ENC_G729A = 22;                           
                                                                              
    // LPCM                                                  
    public static final int PU_ENC_LPCM = 23;                             
                                                                              
    //CELLB                                                                   
    public static final int PU_ENC_CELB =  25;                                
                                                                              
    //JPEG                                                                    
    public static final int PU_ENC_JPEG =  26;                                
                                                                              
    //CUSM                                                                    
    public static final int PU_ENC_CUSM = 27;                             
                                                                              
    //nv                                                                      
    public static final int PU_ENC_NV  = 28;                                
                                                                              
    //PicW                                                                    
    public static final int PU_ENC_PICW  = 29;                                
                                                                              
    //CPV                                                                     
    public static final int PU_ENC_CPV = 30;                              
                                                                              
    //h261                                                                    
    public static final int PU_ENC_H261 = 31;                             
                                                                              
    //mpegvideo                                                               
    public static final int PU_ENC_MPEGVIDEO =  32;                           
                                                                              
    //mpeg2ts                                                                 
    public static final int PU_ENC_MPEG2TS = 33;                          
                                                                              
    //h263                                                                    
    public static final int PU_ENC_H263  = 34;                                
                                                                              
    //spec                                                                    
    public static final int PU_ENC_SPEG = 35;                             
                                                                              
    //mpeg2video                                                              
    public static final int PU_ENC_MPEG2VIDEO = 36;                         
                                                                              
    //aac                                                                     
    public static final int PU_ENC_AAC = 37;                              
                                                                              
    //wmawmv9std                                                              
    public static final int PU_ENC_WMA9STD  = 38;                             
                                                                              
    //ENC_HEAAC                                                               
    public static final int PU_ENC_HEAAC  = 39;                               
                                                                              
    //PCM_VOICE                                                               
    public static final int PU_ENC_PCM_VOICE  = 40;                           
                                                                              
    //PCM_AUDIO                                                               
    public static final int PU_ENC_PCM_AUDIO  =  41;                          
                                                                              
    //ENC_AACLC                                                               
    public static final int PU_ENC_AACLC = 42;                            
                                                                              
    //MP3                                                                     
    public static final int PU_ENC_MP3 =  43;                                 
    
    //ADPCMA                                                                     
    public static final int PU_ENC_ADPCMA  = 49;   
    
   //AEC算法                                                                     
    public static final int PU_ENC_AEC = 50;  
    
    //h264                                                                    
    public static final int PU_ENC_H264 = 96;                             
               
	//mp4audio                                                                
    public static final int PU_ENC_MP4AUDIO = 237;                        
                                                                              
    //vc1                                                                     
    public static final int PU_ENC_VC1 = 238;  
    
    //MPEG4Video                                             
    public static final int PU_ENC_MP4VIDEO = 230;                        
                                                                              
    //mpegbmpeg                                                               
    public static final int PU_ENC_D_BMPEG = 224;                             
                                                                              
    //avi                                                            
    public static final int PU_ENC_D_AVI =  256;                              
                                                                              
    //video dvi                                                               
    public static final int PU_ENC_D_VDVI = 204;                          
                                                                              
     
                                                                              
    /**
     * Part of the D_ block from 200 to 204, which is declared in descending order from
     * PU_ENC_D_VDVI (204) to PU_ENC_D_GSM_HR (200); a new code must avoid all five values.
     */
    public static final int PU_ENC_D_RED =  203;                              
                                                                              
    //L8                                                                      
    public static final int PU_ENC_D_L8 = 202;                                
                                                                              
    /**
     * Sits between PU_ENC_D_L8 (202) and PU_ENC_D_GSM_HR (200), which keeps the descending 200 to
     * 204 run without gaps.
     */
    public static final int PU_ENC_D_GSM_EFR =  201;                          
                                                                              
    //gsm half rate                                                  
    public static final int PU_ENC_D_GSM_HR  =  200;                          
                                                                              
    //bt656 (video)                                                           
    public static final int PU_ENC_D_BT656  =  220;                           
                                                                              
    //h263-1998                                                               
    public static final int PU_ENC_D_H263_1998 =  221;                        
                                                                              
    //mpeg1 system                                                            
    public static final int PU_ENC_D_MP1S =  222;                             
                                                                              
    //mpeg2 program stream                                                    
    public static final int PU_ENC_D_MP2P  =  223;                            
                                                                              
    //JVC ASF                                                                 
    public static final int PU_ENC_JVC_ASF =  255;                            
                                                                              
    /**
     * This value and PU_ENC_H264 (96) are the only codes between 51 and 199.
     */
    public static final int PU_ENC_X_LD  =  95;                               
                                                                              
    //编码类型的MJPEG类                                                            
    public static final int PU_ENC_MJPEG =  1002;         
    
    //AMR                                                    
    public static final int PU_ENC_AMR =  1001;                                
       
    /**
     * One above PU_ENC_MJPEG (1002), the largest code. PU_ENC_OPUS (258) and PU_ENC_H265 (265) are
     * declared after it but stay below it, so position in the file says nothing about value. A new
     * code above 1002 would exceed this bound unless it is raised too.
     */
    public static final int PU_ENC_MAX = 1003;   
    
    //OPUS
    public static final int PU_ENC_OPUS = 258;
    
    //H265                                                                    
    public static final int PU_ENC_H265 = 265;                    
}
