/*
 * Describes one device found by IVS_PU_DiscoveryDeviceByIpAddresses and is made Parcelable so it
 * can pass between Android components. writeToParcel and the Parcel constructor move the same ten
 * fields in the same order, and CREATOR is how Android rebuilds instances.
 */
package com.huawei.sdk;

import android.os.Parcel;
import android.os.Parcelable;

public class PU_DISCOVER_DEVICE_INFO implements Parcelable {
	//设备MAC地址
	public String szDeviceMac;
	//设备类型
	public String szDeviceType;
	//设备软件版本号
	public String szDeviceVersion;
	//设备名字
	public String szDeviceName;
	//设备IP地址
	public String szDeviceIp;
	//设备子网掩码
	public String szDeviceMask;
	//设备网关
	public String szDeviceGateway;
	//设备序列号
	public String szSerialNumber;
	//是否开启了动态获取IP
	public int uDhcpEnable;
	//保留字段
	public String szReserved;

	/**
	 * Android looks this field up by name when unmarshalling, so it must stay public static final
	 * and keep the name CREATOR.
	 */
	public static final Creator<PU_DISCOVER_DEVICE_INFO> CREATOR = new Creator<PU_DISCOVER_DEVICE_INFO>() {
		@Override
		public PU_DISCOVER_DEVICE_INFO createFromParcel(Parcel in) {
			return new PU_DISCOVER_DEVICE_INFO(in);
		}

		@Override
		public PU_DISCOVER_DEVICE_INFO[] newArray(int size) {
			return new PU_DISCOVER_DEVICE_INFO[size];
		}
	};

	public PU_DISCOVER_DEVICE_INFO() {
		
	}
	@Override
	public int describeContents() {
		// 0 declares that no file descriptors are written.
		return 0;
	}

	/**
	 * A Parcel is positional and stores no field names, so this order must match the reading
	 * constructor exactly. A field added or moved here alone would shift every read after it, e.g.
	 * readString would land on uDhcpEnable's int.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(szDeviceMac);
		dest.writeString(szDeviceType);
		dest.writeString(szDeviceVersion);
		dest.writeString(szDeviceName);
		dest.writeString(szDeviceIp);
		dest.writeString(szDeviceMask);
		dest.writeString(szDeviceGateway);
		dest.writeString(szSerialNumber);
		dest.writeInt(uDhcpEnable);
		dest.writeString(szReserved);
	}

	protected PU_DISCOVER_DEVICE_INFO(Parcel in) {
		szDeviceMac = in.readString();
		szDeviceType = in.readString();
		szDeviceVersion = in.readString();
		szDeviceName = in.readString();
		szDeviceIp = in.readString();
		szDeviceMask = in.readString();
		szDeviceGateway = in.readString();
		szSerialNumber = in.readString();
		uDhcpEnable = in.readInt();
		szReserved = in.readString();
	}
}
