package com.huawei.sdk;

//PTZ参数
public class PU_PTZ_PARA {
	     public int enDecoderType;  // 解码器类型见资料段定义PU_PTZ_DECODER_TYPE    
         public int ulSerialPort;        //使用哪个串口  0表示串口1 1 表示串口2 
         /**
          * Must be set, because 0 matches no PU_PTZ_CONTROL_MODE value, which start at 1.
          */
         public int enPtzControlMode;        // 控制方式:正向，反向
         public int ulDecoderAddress;       //解码器地址
         public int ulPtzId;                 //PTZ的ID
         public boolean bEnable;               //是否使能PTZ

}
