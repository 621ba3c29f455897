package com.huawei.sdt.ipcset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.neteco.appclient.cloudsaas.AppTestSupport;
import com.huawei.neteco.appclient.cloudsaas.camera.DeviceScanner;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.util2.CameraSnapshot;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * Job 27: the module's device list, as the host opens it, scans the Wi-Fi /24 for cameras on 6060,
 * and its device login opens the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraModuleTest {
    @After
    public void tearDown() {
        IpcTestSupport.restoreCamera(IpcTestSupport.CAMERA_IP, null, null);
    }

    @Test
    public void lanListFindsCameraAndLoginOpensPreview() throws Exception {
        IpcTestSupport.openPreview();
        assertEquals(IpcTestSupport.CAMERA_IP, HWPuSDK.ipAddress);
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
