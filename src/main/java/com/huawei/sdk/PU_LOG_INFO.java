package com.huawei.sdk;

/**
 * szLogInfoList is null on a new object, so check it before iterating.
 */
public class PU_LOG_INFO {
	/*总日志数*/
	public int ulTotalNum;
	/*起始索引*/
	public int ulBeginIndex;
	/*结束索引*/
	public int ulEndIndex;
	/*日志信息列表*/
	public String[] szLogInfoList;
	/*保留字段*/
	public String szReserved;
}
