package com.huawei.sdk;

public class PU_PTZ_CONTROL_PARA {
	/**
	 * ulChannel defaults to 101. A ulOpCode left at 0 matches no PU_PTZ_OPCODE value.
	 */
	public int ulChannel=101;/*通道号*/
	public int ulOpCode;/*操作码 对应 PU_PTZ_OPCODE 各个不同的值*/
	public int ulParam1;/*预置位（景）/巡航轨迹/辅助开关序号*/
	public int ulParam2;/*水平速度 垂直参数*/

}
