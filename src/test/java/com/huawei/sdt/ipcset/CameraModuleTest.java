package com.huawei.sdt.ipcset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.neteco.appclient.cloudsaas.AppTestSupport;
import com.huawei.neteco.appclient.cloudsaas.camera.DeviceScanner;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.util2.CameraSnapshot;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.view.activity.imp.DeviceInfoActivity;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;
import com.huawei.sdt.ipcset.view.activity.imp.UserLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;

/**
 * Job 27: the module's device list scans the Wi-Fi /24 for cameras on 6060 and its device login
 * opens the preview. Nothing in the main app starts the list (only the module's Wi-Fi fallback
 * does), so it is started with the intent that fallback builds.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraModuleTest {
    private String cameraIp = "127.0.0.1";

    @After
    public void tearDown() throws Exception {
        IpcTestSupport.moveCamera(cameraIp, "127.0.0.1");
    }

    @Test
    public void lanListFindsCameraAndLoginOpensPreview() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // What the app's camera path (CameraConnector) has done before any module screen: SDK up, snapshot folder kept.
        assertTrue(CameraSnapshot.initPuSdk());
        String snapshots = Environment.getExternalStorageDirectory().getAbsolutePath();
        PreferenceUtil.putString(context, "cachepath", snapshots);
        // The scan skips .1 (the segment's gateway), so the camera gets another address on the segment.
        cameraIp = "127.0.0.20";
        IpcTestSupport.moveCamera("127.0.0.1", cameraIp);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);

        Intent fallback = new Intent(context, DeviceInfoActivity.class).putExtra("wifiConnect", "false")
            .putExtra("cachepath", snapshots);
        DeviceInfoActivity list = Robolectric.buildActivity(DeviceInfoActivity.class, fallback).setup().get();
        RecyclerView grid = list.findViewById(R.id.recylerview);
        AppTestSupport.until(() -> grid.getAdapter().getItemCount() == 1);
        grid.measure(0, 0);
        grid.layout(0, 0, 1000, 1000);
        ImageView thumbnail = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_image);
        assertNotNull(thumbnail.getDrawable());
        thumbnail.performClick();

        UserLoginActivity login = Robolectric.buildActivity(UserLoginActivity.class,
            shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals(cameraIp, HWPuSDK.ipAddress);
        ((EditText) login.findViewById(R.id.ipc_login_username)).setText("admin");
        ((EditText) login.findViewById(R.id.ipc_login_password)).setText("Camera_123");
        login.findViewById(R.id.ipc_login_confirm).performClick();
        AppTestSupport.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(IpcPreviewCommissionMainActivity.class.getName(),
            shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(HWPuSDK.ulIdentifyID > 0);
        assertTrue(HWPuSDK.getInstance().IVS_PU_Logout(HWPuSDK.ulIdentifyID));
    }

    /** A camera that doesn't answer isn't taken for the one found by the scan before. */
    @Test
    public void probeOfSilentHostFindsNothingAfterAFoundOne() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(CameraSnapshot.initPuSdk());
        String dir = context.getCacheDir().getAbsolutePath();
        assertNotNull(DeviceScanner.discoverDevice(context, "127.0.0.1", dir));
        assertNull(DeviceScanner.discoverDevice(context, "127.0.0.3", dir));
    }
}
