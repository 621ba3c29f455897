/*
 * Runs the run-status menu against the logged-in camera. Each menu row is clicked through open,
 * which builds the screen it started, and the values those screens show are compared with what the
 * SDK reports. The SD format and log collection each pass a confirmation dialog, and their results
 * (a message dialog, a toast, a file under the upload folder) are awaited. The zone test sets the
 * device clock directly. The time field keeps the clock as it was read, so tearDown can give the
 * camera the host's time again in its old zone.
 */
package com.huawei.sdt.ipcset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.AppTestSupport;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_OSD_STRING_ARRAY;
import com.huawei.sdk.PU_SYSTEM_TIME;
import com.huawei.sdt.ipcset.view.activity.imp.CameraLogStatusActivity;
import com.huawei.sdt.ipcset.view.activity.imp.CameraOneclickStatusActivity;
import com.huawei.sdt.ipcset.view.activity.imp.CameraSdStatusActivity;
import com.huawei.sdt.ipcset.view.activity.imp.CameraStatusActivity;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;
import com.huawei.sdt.ipcset.view.activity.imp.IpcRunStatusMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The run-status menu from the preview's imageButton4: camera status, SD card usage and
 * format, the device's configuration log for the device's day, and log collection into the
 * upload folder.
 */
@RunWith(RobolectricTestRunner.class)
public class RunStatusTest {
    /**
     * Null unless the zone test got as far as reading the clock; tearDown resets the clock only
     * when it is set.
     */
    private PU_SYSTEM_TIME time;

    @After
    public void tearDown() {
        // Runs while the module's session is still open, because restoreCamera logs it out.
        if (time != null) {
            // Back to the host clock in the zone the camera had.
            IpcTestSupport.resetClock(HWPuSDK.ulIdentifyID, time);
        }
        IpcTestSupport.restoreCamera(IpcTestSupport.CAMERA_IP, null, null);
    }

    /**
     * Unlike IpcTestSupport.next this takes the intent without waiting, so it suits only rows that
     * start their screen during the click.
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Gives null when no dialog exists yet or it has no view with this id, so the wait below can
     * call it before the message dialog appears.
     */
    private static String dialogText(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(id);
        return text == null ? null : text.getText().toString();
    }

    @Test
    public void runStatusShowsCameraSdCardLogsAndCollectsLogs() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IpcPreviewCommissionMainActivity preview = IpcTestSupport.openPreview();
        // The OSD text read straight from the SDK is the name the status screen must show.
        PU_OSD_STRING_ARRAY osd = new PU_OSD_STRING_ARRAY();
        assertTrue(HWPuSDK.getInstance().IVS_PU_GetOsdText(HWPuSDK.ulIdentifyID, osd));
        preview.findViewById(R.id.imageButton4).performClick();
        IpcRunStatusMainActivity menu = Robolectric.buildActivity(IpcRunStatusMainActivity.class,
            shadowOf(preview).getNextStartedActivity()).setup().get();

        CameraStatusActivity status = open(menu, R.id.ipc_run_status_camera, CameraStatusActivity.class);
        assertEquals(osd.szStringPara, ((TextView) status.findViewById(R.id.ipc_camera_name)).getText().toString());
        assertEquals(context.getString(R.string.camera_online),
            ((TextView) status.findViewById(R.id.ipc_camera_status)).getText().toString());

        CameraSdStatusActivity sd = open(menu, R.id.ipc_run_status_sd, CameraSdStatusActivity.class);
        // Only the text after the slash is fixed; the used amount before it is not checked here.
        assertTrue(((TextView) sd.findViewById(R.id.ipc_run_status_sdk_used)).getText().toString().endsWith("/29820M"));
        sd.findViewById(R.id.ipc_run_status_disk_format).performClick();
        // Yes on the confirmation dialog starts the format; the success message comes later in
        // another dialog, which is why the test waits.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        String formatted = context.getString(R.string.ipc_camera_sd_format_success);
        AppTestSupport.until(() -> formatted.equals(dialogText(R.id.oneclick_message)));
        // After formatting, the used amount before the slash reads 0.
        assertTrue(((TextView) sd.findViewById(R.id.ipc_run_status_sdk_used)).getText().toString().startsWith("0/"));

        // The configuration log of the device's day holds this session's login.
        CameraLogStatusActivity log = open(menu, R.id.ipc_run_status_config, CameraLogStatusActivity.class);
        // The search fills the list; page 1 appearing in the counter marks the results as loaded.
        log.findViewById(R.id.ipc_run_status_log_search).performClick();
        TextView page = log.findViewById(R.id.log_currentPage);
        AppTestSupport.until(() -> "1".equals(page.getText().toString()));
        ListView entries = log.findViewById(R.id.ipc_run_status_log_list);
        // Any count above zero passes; the entries themselves are not matched.
        assertTrue(entries.getAdapter().getCount() > 0);

        // The folder the host stored in openDeviceList; log collection writes under it.
        String upload = context.getSharedPreferences("sdt_sp", Context.MODE_PRIVATE)
            .getString("ipc_upload_filePath", null);
        CameraOneclickStatusActivity collect = open(menu, R.id.ipc_run_status_oneclick, CameraOneclickStatusActivity.class);
        collect.findViewById(R.id.ipc_run_status_oneclick_collect).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        String collected = context.getString(R.string.ipc_run_status_oneclick_success);
        // Collection reports success in a toast, not a dialog, so the toast text is what the test
        // waits for.
        AppTestSupport.until(() -> collected.equals(ShadowToast.getTextOfLatestToast()));
        // The archive name is the camera address with dots turned into underscores, under
        // StatusLog: CAMERA_IP gives 127_0_0_20_sysinfo.tar.gz.
        assertTrue(new File(upload, "StatusLog/127_0_0_20_sysinfo.tar.gz").isFile());
    }

    /** The log range is the device's own day: a zone of -3:30 puts 03:15 UTC on the day before. */
    @Test
    public void logRangeIsTheDevicesDayInAHalfHourZoneWestOfUtc() throws Exception {
        IpcTestSupport.openPreview();
        HWPuSDK sdk = HWPuSDK.getInstance();
        // Read and kept for tearDown before the clock is changed.
        time = new PU_SYSTEM_TIME();
        assertTrue(sdk.IVS_PU_GetDeviceTime(HWPuSDK.ulIdentifyID, time));
        PU_SYSTEM_TIME west = new PU_SYSTEM_TIME();
        // A second read gives an object to edit while time keeps the original values.
        assertTrue(sdk.IVS_PU_GetDeviceTime(HWPuSDK.ulIdentifyID, west));
        west.stSystime.szYear = "2026";
        west.stSystime.szMonth = "5";
        west.stSystime.szDay = "2";
        west.stSystime.szHour = "3";
        west.stSystime.szMinute = "15";
        // With -3 hours and 30 minutes taken as west of UTC, 03:15 UTC is 23:45 on the previous
        // day; if the minutes were added instead (-2:30), it would be 00:45 on the same day, and
        // the check below would fail.
        west.lTimeZone = -3;
        west.ulDotTimeZone = 30;
        assertTrue(sdk.IVS_PU_SetDeviceTime(HWPuSDK.ulIdentifyID, west));

        // The log screen is built straight from an intent with logType Config, not through the
        // menu, and the start field is checked right after setup, so setup has to fill it.
        Intent config = new Intent(RuntimeEnvironment.getApplication(), CameraLogStatusActivity.class)
            .putExtra("logType", "Config");
        CameraLogStatusActivity log = Robolectric.buildActivity(CameraLogStatusActivity.class, config).setup().get();
        assertEquals("2026-05-01 00:00",
            ((EditText) log.findViewById(R.id.ipc_run_status_log_starttime)).getText().toString());
    }
}
