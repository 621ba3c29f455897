/*
 * Opens the preview, enters commissioning through imageButton2 and walks the PTZ, picture, preset,
 * cruise track, pattern scan and limit scan fragments. Each result is checked through a toast or
 * by reading camera state back through HWPuSDK with the static session ID. The picture settings
 * are saved in display before anything changes. tearDown sends two cruise track commands, sends
 * preset command 3 for every listed index, writes display back and restores the camera. click
 * idles the main looper so posted work has run before the next assertion, and press delivers a
 * touch down and up for controls that act on touches.
 */
package com.huawei.sdt.ipcset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_PTZ_CRUISE_TRACK_PARA;
import com.huawei.sdk.PU_PTZ_PRESET_LIST_PARA_EX;
import com.huawei.sdk.PU_PTZ_PRESET_PARA_EX;
import com.huawei.sdk.PU_VIDEO_DISPLAY_INFO;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;
import com.huawei.sdt.ipcset.view.commission.CommissionPictureFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The commissioning fragments behind the preview's overview-and-commissioning button:
 * picture tuning, presets (created up to four), a cruise track over three of them, pattern scan
 * recording and limit scan limits, each sent to the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class CommissioningTest {
    /**
     * Filled only by fragmentsCommissionTheCamera; in the other test it stays null, so tearDown
     * writes no picture settings back.
     */
    private PU_VIDEO_DISPLAY_INFO display;

    @After
    public void tearDown() {
        HWPuSDK sdk = HWPuSDK.getInstance();
        PU_PTZ_CRUISE_TRACK_PARA track = new PU_PTZ_CRUISE_TRACK_PARA();
        track.ulPtzId = 101;
        track.ulCruiseTrackIndex = 1;
        track.enPtzCruiseTrack = 5;
        // The same struct is sent twice, first with command 5 and then with command 3, for the PTZ
        // ID and track index the test uses.
        sdk.IVS_PU_PTZ_CruiseTrack(HWPuSDK.ulIdentifyID, track);
        track.enPtzCruiseTrack = 3;
        sdk.IVS_PU_PTZ_CruiseTrack(HWPuSDK.ulIdentifyID, track);
        PU_PTZ_PRESET_LIST_PARA_EX list = new PU_PTZ_PRESET_LIST_PARA_EX();
        // Preset cleanup runs only if the list can be read; otherwise the presets are left as they
        // are.
        if (sdk.IVS_PU_PTZ_GetPresetListWithFocusInfo(HWPuSDK.ulIdentifyID, list)) {
            for (int i = 0; i < list.stPtzPresetInfo.length; i++) {
                PU_PTZ_PRESET_PARA_EX preset = new PU_PTZ_PRESET_PARA_EX();
                preset.ulChannelId = 101;
                // Each index comes from the list itself, so cleanup covers however many presets
                // either test created.
                preset.ulIndex = list.stPtzPresetInfo[i].ulIndex;
                preset.enPresetCmd = 3;
                sdk.IVS_PU_PTZ_PresetWithFocusInfo(HWPuSDK.ulIdentifyID, preset);
            }
        }
        if (display != null) {
            // The saved settings are written back on channel 101, the value every SDK call in this
            // class uses.
            display.ulChannelId = 101;
            sdk.IVS_PU_SetVideoDisplayInfo(HWPuSDK.ulIdentifyID, display);
        }
        IpcTestSupport.restoreCamera(IpcTestSupport.CAMERA_IP, null, null);
    }

    private static void press(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    private static void click(IpcPreviewCommissionMainActivity preview, int id) {
        preview.findViewById(id).performClick();
        // Idling runs work the click posted, such as fragment changes and toasts, before the next
        // view lookup or assertion.
        ShadowLooper.idleMainLooper();
    }

    private static String text(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void fragmentsCommissionTheCamera() throws Exception {
        IpcPreviewCommissionMainActivity preview = IpcTestSupport.openPreview();
        HWPuSDK sdk = HWPuSDK.getInstance();
        display = new PU_VIDEO_DISPLAY_INFO();
        // Read before any commissioning and kept in the field, so tearDown can restore the picture
        // even if a later assertion fails.
        assertTrue(sdk.IVS_PU_GetVideoDisplayInfo(HWPuSDK.ulIdentifyID, display));
        // Cleared here so the final assertNull covers every step of the walk.
        ShadowDialog.reset();
        click(preview, R.id.imageButton2);

        click(preview, R.id.tv_ptz_controller);
        // isShown checks the PTZ fragment is actually on screen, not merely inflated.
        assertTrue(preview.findViewById(R.id.ipc_ptz_seek).isShown());
        click(preview, R.id.ipc_controller_ptz_back);

        click(preview, R.id.tv_picture_controller);
        SeekBar light = preview.findViewById(R.id.ipc_preview_commission_picture_light_seek);
        assertTrue(light.isShown());
        // setProgress alone sends nothing. The fragment's onStopTrackingTouch is called directly,
        // as on finger release, and the camera is then expected to report brightness 102 for
        // progress 40.
        light.setProgress(40);
        // Picks the picture fragment out of all fragments attached to the preview.
        CommissionPictureFragment picture = (CommissionPictureFragment) preview.getFragmentManager().getFragments()
            .stream().filter(f -> f instanceof CommissionPictureFragment).findFirst().get();
        picture.onStopTrackingTouch(light);
        PU_VIDEO_DISPLAY_INFO now = new PU_VIDEO_DISPLAY_INFO();
        assertTrue(sdk.IVS_PU_GetVideoDisplayInfo(HWPuSDK.ulIdentifyID, now));
        assertEquals(102, now.lBrightValue);
        click(preview, R.id.ipc_controller_picture_back);

        // Presets: the guard position plus three created on the camera.
        click(preview, R.id.tv_preset_controller);
        // Opening the preset fragment alone creates the presets: the success toast appears and the
        // camera's list holds 3 entries.
        assertEquals(text(R.string.creat_succeed), ShadowToast.getTextOfLatestToast());
        PU_PTZ_PRESET_LIST_PARA_EX presets = new PU_PTZ_PRESET_LIST_PARA_EX();
        assertTrue(sdk.IVS_PU_PTZ_GetPresetListWithFocusInfo(HWPuSDK.ulIdentifyID, presets));
        assertEquals(3, presets.stPtzPresetInfo.length);
        click(preview, R.id.ipc_controller_preset_back);

        // Cruise: the default track over the three presets, then started with new dwell times.
        click(preview, R.id.tv_cruise_track);
        // The first track point is expected to default to preset 1, shown as the point number,
        // "[]", the preset label and the preset number.
        assertEquals("1[]" + text(R.string.ipc_preview_commission_preset) + "1",
            ((Spinner) preview.findViewById(R.id.sp_track_point1)).getSelectedItem());
        ((EditText) preview.findViewById(R.id.track_point_time1)).setText("5");
        ((EditText) preview.findViewById(R.id.track_point_time2)).setText("6");
        ((EditText) preview.findViewById(R.id.track_point_time3)).setText("7");
        // Starts the cruise with dwell times 5, 6 and 7. Command 2 then fills track.stCruisePoint
        // from the camera, and the third point must carry 7.
        click(preview, R.id.track_switch);
        assertEquals(text(R.string.ipc_preview_commission_start_cruise_track), ShadowToast.getTextOfLatestToast());
        PU_PTZ_CRUISE_TRACK_PARA track = new PU_PTZ_CRUISE_TRACK_PARA();
        track.ulPtzId = 101;
        track.ulCruiseTrackIndex = 1;
        track.enPtzCruiseTrack = 2;
        assertTrue(sdk.IVS_PU_PTZ_CruiseTrack(HWPuSDK.ulIdentifyID, track));
        assertEquals(7, track.stCruisePoint[2].ulDwellTime);
        click(preview, R.id.back_track);

        // Pattern scan: recording a pattern, then scanning it, which stops the cruise.
        click(preview, R.id.tv_pattern_scan);
        click(preview, R.id.start_record);
        // stop_record reacts to touches rather than clicks, so it is pressed.
        press(preview.findViewById(R.id.stop_record));
        assertEquals(text(R.string.ipc_preview_commission_stop_pattern_scan_record), ShadowToast.getTextOfLatestToast());
        // The first scan_state click starts the scan and the second switches it off again before
        // leaving the fragment.
        click(preview, R.id.scan_state);
        assertEquals(text(R.string.ipc_preview_commission_start_pattern_scan), ShadowToast.getTextOfLatestToast());
        click(preview, R.id.scan_state);
        click(preview, R.id.back_scan);

        // Limit scan: both horizontal limits, then the horizontal preview.
        click(preview, R.id.tv_limit_scan);
        // The limit buttons also act on touches, so each is pressed in turn.
        press(preview.findViewById(R.id.limit_left));
        press(preview.findViewById(R.id.limit_right));
        press(preview.findViewById(R.id.limit_horiz_preview));
        assertEquals(text(R.string.ipc_preview_commission_start_horizontal_preview), ShadowToast.getTextOfLatestToast());
        press(preview.findViewById(R.id.limit_horiz_stop));
        // No dialog appeared anywhere in the walk since the reset.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /** A camera with fewer presets than the default track's three opens the cruise track without one. */
    @Test
    public void cruiseTrackOpensWithOnePreset() throws Exception {
        IpcPreviewCommissionMainActivity preview = IpcTestSupport.openPreview();
        // Creates a single preset on the camera directly through the SDK, so the cruise track
        // fragment finds fewer presets than its default track uses.
        PU_PTZ_PRESET_PARA_EX preset = new PU_PTZ_PRESET_PARA_EX();
        preset.ulChannelId = 101;
        preset.ulIndex = 1;
        preset.szPresetName = "P1";
        preset.bEnableFocusInfo = true;
        preset.enPresetCmd = 1;
        assertTrue(HWPuSDK.getInstance().IVS_PU_PTZ_PresetWithFocusInfo(HWPuSDK.ulIdentifyID, preset));
        click(preview, R.id.imageButton2);

        click(preview, R.id.tv_cruise_track);
        // The fragment must still open and show its first track point spinner.
        assertTrue(preview.findViewById(R.id.sp_track_point1).isShown());
    }
}
