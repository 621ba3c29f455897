package com.huawei.sdk;

public class PU_PLATFORM_SDK_PARA {
	public boolean bEnable;/*使能*/
	/**
	 * Defaults to 1, the single-direction mode in PU_SDK_PLATFORM_MODE_E. Set it to 2 for dual.
	 */
	public int enSdkPlatformMode=1; //见资料段PU_SDK_PLATFORM_MODE_E说明 falg:dual mode response 200 ok not reponse
	public String szDeviceId="11111111111111110000"; /*设备国标编号*/
	public String szPlatformIp="203.0.113.110"; /*主平台IP*/
	public int szPlatformPort=5060; /*主平台端口*/
	public String szBackupPlatformIp="203.0.113.111"; /*备份平台IP*/
	public int szBackupPlatformPort=5061; /*备份平台端口*/
	public String szReserve;
}
