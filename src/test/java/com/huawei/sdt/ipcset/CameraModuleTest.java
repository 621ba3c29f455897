/*
 * Exercises the camera module end to end through IpcTestSupport: opening the preview via the
 * device list and login, logging in when the camera has no free session, probing hosts with
 * DeviceScanner, and driving the preview's PTZ, light, wiper and recording controls. The tests
 * share the static session fields HWPuSDK.ipAddress and HWPuSDK.ulIdentifyID, which openPreview
 * leaves set. Recording checks rely on Robolectric's toast, dialog and popup shadows, and on
 * polling for the copy written to a fixed gallery folder.
 */
package com.huawei.sdt.ipcset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import java.util.ArrayList;
import java.util.List;

/**
 * The module's device list, as the host opens it, scans the Wi-Fi /24 for cameras on 6060,
 * and its device login opens the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class CameraModuleTest {
    @After
    public void tearDown() {
        // Runs after every test, failing ones included, so the next test starts from the camera at
        // CAMERA_IP. No test here changes the name or time, so both are passed as null.
        IpcTestSupport.restoreCamera(IpcTestSupport.CAMERA_IP, null, null);
    }

    @Test
    public void lanListFindsCameraAndLoginOpensPreview() throws Exception {
        IpcTestSupport.openPreview();
        assertEquals(IpcTestSupport.CAMERA_IP, HWPuSDK.ipAddress);
        // A positive identify ID is what the test takes as a live session.
        assertTrue(HWPuSDK.ulIdentifyID > 0);
    }

    /** A login to a camera whose sessions are all taken ends the module's old session and logs in. */
    @Test
    public void loginWithAllSessionsTakenEndsTheOldSession() throws Exception {
        IpcTestSupport.openPreview();
        HWPuSDK sdk = HWPuSDK.getInstance();
        List<Integer> others = new ArrayList<>();
        try {
            // Logs in with the same account until the SDK returns 0. Each nonzero result is
            // another session, collected so that finally can log them all out. The camera is left
            // with every session taken before the module logs in again.
            for (int id; (id = sdk.IVS_PU_Login(IpcTestSupport.CAMERA_IP, 6060, "admin", "Camera_123")) != 0; ) {
                others.add(id);
            }
            // Kept so the test can show the module's login yields a new session ID rather than the
            // old one.
            int old = HWPuSDK.ulIdentifyID;
            IpcTestSupport.loginFromDeviceList();
            assertNotEquals(old, HWPuSDK.ulIdentifyID);
        } finally {
            // Runs even when an assertion fails, so the sessions taken here don't stay open into
            // later tests.
            others.forEach(sdk::IVS_PU_Logout);
        }
    }

    /** A camera that doesn't answer isn't taken for the one found by the scan before. */
    @Test
    public void probeOfSilentHostFindsNothingAfterAFoundOne() {
        Context context = RuntimeEnvironment.getApplication();
        // The SDK is initialised first, and the assertion requires that to succeed before any
        // probe.
        assertTrue(CameraSnapshot.initPuSdk());
        String dir = context.getCacheDir().getAbsolutePath();
        // The first host must answer and the second must not. A null result for the second proves
        // the earlier find is not returned again.
        assertNotNull(DeviceScanner.discoverDevice(context, "127.0.0.1", dir));
        assertNull(DeviceScanner.discoverDevice(context, "127.0.0.3", dir));
    }

    /**
     * The preview the login opens moves the camera while a key is held, switches the light
     * and the wiper, and records once the player is up; the recording is copied to the gallery folder.
     */
    @Test
    public void previewDrivesPtzLightWiperAndRecording() throws Exception {
        IpcPreviewCommissionMainActivity preview = IpcTestSupport.openPreview();
        Context context = RuntimeEnvironment.getApplication();
        // Clears earlier dialogs, so the null check after the controls shows that none of them
        // opened a dialog.
        ShadowDialog.reset();
        View right = preview.findViewById(R.id.ipc_preview_commission_direction6);
        // Down followed by up is a press and release, so the camera moves only while the button is
        // held.
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        right.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // The results of these two hotkeys are read back from the preference keys "light" and
        // "wipper" below.
        preview.findViewById(R.id.ipc_commission_hotkey5).performClick();
        preview.findViewById(R.id.ipc_commission_hotkey6).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(PreferenceUtil.getBoolean2(context, "light", false));
        assertTrue(PreferenceUtil.getBoolean2(context, "wipper", false));

        preview.findViewById(R.id.hotkey_menu).performClick();
        // The record item sits in the popup the menu button opened, so it is found through the
        // latest popup window rather than the activity.
        View record = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.record_vedio);
        File recording = startRecording(record);
        // The second click on the same item stops the recording, which the stop toast confirms.
        record.performClick();
        assertEquals(context.getString(R.string.stop_recording_video), ShadowToast.getTextOfLatestToast());
        awaitSavedCopy(recording);
        // With the recording already stopped, a single back finishes the preview.
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(preview.isFinishing());
    }

    /** A recording started from the fullscreen button is stopped and saved when the user leaves by back. */
    @Test
    public void fullscreenRecordingIsStoppedAndSavedOnBack() throws Exception {
        IpcPreviewCommissionMainActivity preview = IpcTestSupport.openPreview();
        ShadowDialog.reset();
        // hotkey8 switches to fullscreen, where recording is started from the fullscreen record
        // icon instead of the menu.
        preview.findViewById(R.id.ipc_commission_hotkey8).performClick();
        File recording = startRecording(preview.findViewById(R.id.iv_record_vedio));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The screen turns as the app asked; the first back leaves fullscreen, the second asks
        // whether to stop the recording.
        RuntimeEnvironment.setQualifiers("+land");
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        preview.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Confirming the prompt with yes stops the recording and lets the preview finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        assertTrue(preview.isFinishing());
        awaitSavedCopy(recording);
    }

    /** Taps the record button until the player is up and the recording starts; returns its file. */
    private static File startRecording(View record) throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        String started = context.getString(R.string.start_recording_video);
        // Until the player is up, the button only says the video is loading.
        for (int i = 0; i < 100 && !started.equals(ShadowToast.getTextOfLatestToast()); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
            record.performClick();
        }
        assertEquals(started, ShadowToast.getTextOfLatestToast());
        // Exactly one .mp4 is expected in the files folder: the recording just started.
        File[] recordings = context.getFilesDir().listFiles((dir, name) -> name.endsWith(".mp4"));
        assertEquals(1, recordings.length);
        return recordings[0];
    }

    private static void awaitSavedCopy(File recording) throws InterruptedException {
        // The copy keeps the recording's file name under the fixed gallery folder, and the test
        // waits until it exists.
        File saved = new File("/storage/emulated/0/HuaweiIPC/vedio", recording.getName());
        try {
            AppTestSupport.until(saved::exists);
        } finally {
            // The app writes to this fixed device path; on the test host the folders are removed again.
            for (File f = saved; f != null && !f.getPath().equals("/"); f = f.getParentFile()) {
                f.delete();
            }
        }
    }
}
