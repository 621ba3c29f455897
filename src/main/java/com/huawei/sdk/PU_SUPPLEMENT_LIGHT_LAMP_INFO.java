/*
 * One fill-light group: output ID counted from 1, IO and control mode codes, sensitivity and
 * brightness each 1 to 99, and a guard time window.
 */
package com.huawei.sdk;

public class PU_SUPPLEMENT_LIGHT_LAMP_INFO {
    public int ulOutputId;        /*补光灯输出器件ID（枚举从１开始）*/
     public int enIOMode;   /*报警输入输出类型（对应到PU_LS_PL_IO_TYPE_E枚举说明）*/
     public int enControlMode;          /*补光灯组控制模式，包含手动、定时、感应三种模式（对应到PU_LS_PL_CONTROL_MODE_E枚举说明）*/
     public int ulSensitivity;          /*灵敏度设置值，取值范围为1-99*/
     public int ulLampGroupLum;         /*当前配置灯组的亮度，取值范围为1-99*/
     public PU_SUPPLEMENT_LIGHT_LAMP_GUARD_INFO stTimePlan;   /*补光灯布防时间段信息*/
     public String szReserved;           /*预留字段*/
}
