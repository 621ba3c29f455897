/*
 * Ports are signed shorts, so a port above 32767 reads as negative; e.g. 50000 reads as -15536
 * until masked with 0xFFFF.
 */
package com.huawei.sdk;

public class PU_DEVICE_PORT_CONFIG {
	//设备的RTSP端口号
	public short usRTSPPort;
	//设备的HTTPS端口号
	public short usHTTPSPort;
	//设备的HTTP端口号
	public short usHTTPPort;
}
