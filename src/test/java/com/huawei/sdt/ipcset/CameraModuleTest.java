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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;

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
        IpcTestSupport.logout();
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

    /**
     * Job 28: the preview the login opens moves the camera while a key is held, switches the light
     * and the wiper, and records once the player is up; the recording is copied to the gallery folder.
     */
    @Test
    public void previewDrivesPtzLightWiperAndRecording() throws Exception {
        IpcPreviewCommissionMainActivity preview = IpcTestSupport.openPreview();
        Context context = RuntimeEnvironment.getApplication();
        ShadowDialog.reset();
        View right = preview.findViewById(R.id.ipc_preview_commission_direction6);
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        preview.findViewById(R.id.ipc_commission_hotkey5).performClick();
        preview.findViewById(R.id.ipc_commission_hotkey6).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(PreferenceUtil.getBoolean2(context, "light", false));
        assertTrue(PreferenceUtil.getBoolean2(context, "wipper", false));

        preview.findViewById(R.id.hotkey_menu).performClick();
        View record = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.record_vedio);
        String started = context.getString(R.string.start_recording_video);
        // Until the player is up, the button only says the video is loading.
        for (int i = 0; i < 100 && !started.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            record.performClick();
        }
        assertEquals(started, ShadowToast.getTextOfLatestToast());
        File[] recordings = context.getFilesDir().listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, recordings.length);
        record.performClick();
        assertEquals(context.getString(R.string.stop_recording_video), ShadowToast.getTextOfLatestToast());
        File saved = new File("/storage/emulated/0/HuaweiIPC/vedio", recordings[0].getName());
        try {
            AppTestSupport.until(saved::exists);
        } finally {
            // The app writes to this fixed device path; on the test host the folders are removed again.
            for (File f = saved; f != null && !f.getPath().equals("/"); f = f.getParentFile()) {
                f.delete();
            }
        }
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(preview.isFinishing());
    }
}
