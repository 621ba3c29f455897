package com.huawei.sdt.ipcset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.neteco.appclient.cloudsaas.AppTestSupport;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_DEVICE_ETHERNET_PARA;
import com.huawei.sdt.ipcset.util2.CameraSnapshot;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;
import com.huawei.sdt.ipcset.view.activity.imp.UserLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    /**
     * The module's own entry: the device login screen for the camera at 127.0.0.1 (as the app's
     * camera path leaves it: SDK up, device address stored), logged in as admin; returns the
     * preview it opens.
     */
    public static IpcPreviewCommissionMainActivity openPreview() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(CameraSnapshot.initPuSdk());
        HWPuSDK.ipAddress = "";
        PreferenceUtil.putString(context, "deviceIp", "127.0.0.1");
        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
            new Intent(context, UserLoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.ipc_login_username)).setText("admin");
        ((EditText) login.findViewById(R.id.ipc_login_password)).setText("Camera_123");
        login.findViewById(R.id.ipc_login_confirm).performClick();
        AppTestSupport.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        Intent preview = shadowOf(login).getNextStartedActivity();
        assertEquals(IpcPreviewCommissionMainActivity.class.getName(), preview.getComponent().getClassName());
        return Robolectric.buildActivity(IpcPreviewCommissionMainActivity.class, preview).setup().get();
    }

    /** Ends the module's camera session. */
    public static void logout() {
        if (HWPuSDK.ulIdentifyID != 0) {
            HWPuSDK.getInstance().IVS_PU_Logout(HWPuSDK.ulIdentifyID);
            HWPuSDK.ulIdentifyID = 0;
        }
    }
}
