/*
 * Runs the guide from the preview through its name, IP, time and protocol steps, taking each step
 * from the previous one with IpcTestSupport.next, then reads the camera back through HWPuSDK. The
 * camera's name and time are saved before anything changes. Once the finish step reaches the
 * device login, cameraIp switches to the new address, so tearDown restores the camera wherever it
 * now is, even if a later assertion fails.
 */
package com.huawei.sdt.ipcset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.huawei.sdk.BasicType;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_SYSTEM_TIME;
import com.huawei.sdk.PU_TIME;
import com.huawei.sdt.ipcset.view.IpEditText;
import com.huawei.sdt.ipcset.view.activity.imp.GuideIpActivity;
import com.huawei.sdt.ipcset.view.activity.imp.GuideNameActivity;
import com.huawei.sdt.ipcset.view.activity.imp.GuideProtocolActivity;
import com.huawei.sdt.ipcset.view.activity.imp.GuideTimeActivity;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;
import com.huawei.sdt.ipcset.view.activity.imp.UserLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The four-step guide from the preview's imageButton3 (name, IP, time, protocol) applies
 * everything on finish, logs in again at the new address and hands over to the device login.
 */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {
    /**
     * The address tearDown restores at. It is updated only once the guide reaches the device
     * login, so an earlier failure restores at the original address.
     */
    private String cameraIp = IpcTestSupport.CAMERA_IP;
    /**
     * Both fields stay null if the test fails before capturing them.
     */
    private String name;
    private PU_SYSTEM_TIME time;

    @After
    public void tearDown() {
        IpcTestSupport.restoreCamera(cameraIp, name, time);
    }

    @Test
    public void guideAppliesNameIpTimeAndProtocol() throws Exception {
        IpcPreviewCommissionMainActivity preview = IpcTestSupport.openPreview();
        HWPuSDK sdk = HWPuSDK.getInstance();
        name = IpcTestSupport.cameraName();
        time = IpcTestSupport.cameraTime();

        preview.findViewById(R.id.imageButton3).performClick();
        GuideNameActivity nameStep = IpcTestSupport.next(preview, GuideNameActivity.class);
        // The name step opens prefilled with the camera's current name.
        assertEquals(name, ((EditText) nameStep.findViewById(R.id.ipc_camera_name)).getText().toString());
        ((EditText) nameStep.findViewById(R.id.ipc_camera_name)).setText("Gate 2");
        nameStep.findViewById(R.id.ipc_guide_next).performClick();

        GuideIpActivity ipStep = IpcTestSupport.next(nameStep, GuideIpActivity.class);
        IpEditText ip = ipStep.findViewById(R.id.ipc_guide_camera_ipv4addr);
        // The IP step opens prefilled with the current camera address.
        assertEquals(IpcTestSupport.CAMERA_IP, ip.getText());
        ip.setText("127.0.0.30");
        ipStep.findViewById(R.id.ipc_guide_next).performClick();

        // Manual time in Beijing time: the camera keeps UTC and the zone.
        GuideTimeActivity timeStep = IpcTestSupport.next(ipStep, GuideTimeActivity.class);
        ((Spinner) timeStep.findViewById(R.id.ipc_guide_camera_timezone_list)).setSelection(5);
        ((EditText) timeStep.findViewById(R.id.ipc_guide_camera_time)).setText("2026-03-04 10:20:30");
        // 10:20 entered in zone 8 must be stored as UTC, 10 - 8 = 2, and the check below expects
        // 2:20 with lTimeZone 8.
        timeStep.findViewById(R.id.ipc_guide_next).performClick();

        GuideProtocolActivity protocolStep = IpcTestSupport.next(timeStep, GuideProtocolActivity.class);
        ((ToggleButton) protocolStep.findViewById(R.id.ipc_guide_camera_protocol_ONVIF)).setChecked(true);
        protocolStep.findViewById(R.id.ipc_guide_finish).performClick();
        IpcTestSupport.next(protocolStep, UserLoginActivity.class);
        // Set as soon as the login screen is reached, so tearDown targets the new address from
        // here on.
        cameraIp = "127.0.0.30";

        // The session the guide kept is the one at the new address.
        assertEquals(cameraIp, HWPuSDK.ipAddress);
        assertEquals("Gate 2", IpcTestSupport.cameraName());
        PU_SYSTEM_TIME now = new PU_SYSTEM_TIME();
        assertTrue(sdk.IVS_PU_GetDeviceTime(HWPuSDK.ulIdentifyID, now));
        PU_TIME t = now.stSystime;
        // The fields are joined without padding, so month, day and hour appear as single digits;
        // seconds are not compared.
        assertEquals("2026-3-4 2:20", t.szYear + "-" + t.szMonth + "-" + t.szDay + " " + t.szHour + ":" + t.szMinute);
        assertEquals(8, now.lTimeZone);
        BasicType onvif = new BasicType();
        assertTrue(sdk.IVS_PU_GetONVIFSwitch(HWPuSDK.ulIdentifyID, onvif));
        // booler reports the ONVIF switch, which the guide must have turned on.
        assertTrue(onvif.booler);
    }
}
