package com.huawei.sdt.ipcset;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_DEVICE_ETHERNET_PARA;

/** The camera stand-in is one device for the whole test JVM: tests that move or change it put it back. */
public final class IpcTestSupport {
    private IpcTestSupport() {
    }

    /** Gives the camera at {@code from} the address {@code to} on 127/8, through its own SDK calls. */
    public static void moveCamera(String from, String to) {
        if (from.equals(to)) {
            return;
        }
        HWPuSDK sdk = HWPuSDK.getInstance();
        int id = sdk.IVS_PU_Login(from, 6060, "admin", "Camera_123");
        if (id == 0) {
            throw new AssertionError("camera not at " + from + ": " + sdk.IVS_PU_GetLastError());
        }
        PU_DEVICE_ETHERNET_PARA para = new PU_DEVICE_ETHERNET_PARA();
        para.szIPAddress = to;
        para.szSubNetMask = "255.0.0.0";
        para.szGateWayAddress = "127.0.0.254";
        if (!sdk.IVS_PU_SetDeviceEthernetPara(id, para)) {
            throw new AssertionError("address not set: " + sdk.IVS_PU_GetLastError());
        }
    }
}
