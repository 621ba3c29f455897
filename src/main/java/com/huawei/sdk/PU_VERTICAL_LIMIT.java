/*
 * On input, selects the upper or lower tilt limit; on output, holds 0 or 1.
 */
package com.huawei.sdk;

public class PU_VERTICAL_LIMIT {
	public	int iVerticalLimit;     /*IN:标识上限位还是下限位; OUT:启用上限位或下限位，取值为0/1*/
	public String szReserve;
}
