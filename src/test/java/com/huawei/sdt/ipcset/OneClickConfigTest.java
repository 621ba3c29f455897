/*
 * Runs the one-click flow from the preview. A config XML from the test resources is copied into
 * the folder the host stored under ipc_filePath, then picked in OneclickConfigActivity's list and
 * confirmed. The test then checks the camera through the SDK session the module left open. The
 * fields hold what tearDown needs: the name and clock read before the change, and the address
 * where the camera ends up.
 */
package com.huawei.sdt.ipcset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.huawei.neteco.appclient.cloudsaas.AppTestSupport;
import com.huawei.sdk.BasicType;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_DEVICE_ETHERNET_PARA;
import com.huawei.sdk.PU_SYSTEM_TIME;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;
import com.huawei.sdt.ipcset.view.activity.imp.OneclickConfigActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

/**
 * One-click configuration from the preview's imageButton: an XML file from the folder in
 * sdt_sp ipc_filePath is picked from the list and applied (name, zone, ONVIF, address), then the
 * module logs in again at the new address and returns to the preview.
 */
@RunWith(RobolectricTestRunner.class)
public class OneClickConfigTest {
    /**
     * Starts at CAMERA_IP, so tearDown still finds the camera if the test fails before the address
     * change.
     */
    private String cameraIp = IpcTestSupport.CAMERA_IP;
    /**
     * Both stay null until read; if the test fails before that, restoreCamera only moves the
     * camera back.
     */
    private String name;
    private PU_SYSTEM_TIME time;

    @After
    public void tearDown() {
        IpcTestSupport.restoreCamera(cameraIp, name, time);
    }

    @Test
    public void xmlFileConfiguresCameraAndReturnsToPreview() throws Exception {
        IpcPreviewCommissionMainActivity preview = IpcTestSupport.openPreview();
        // A config file in the host's folder.
        String dir = RuntimeEnvironment.getApplication().getSharedPreferences("sdt_sp", Context.MODE_PRIVATE)
            .getString("ipc_filePath", null);
        // The resource is looked up next to this class; Files.copy without options fails if
        // lobby.xml already exists in the folder.
        try (InputStream in = getClass().getResourceAsStream("oneclick.xml")) {
            Files.copy(in, new File(dir, "lobby.xml").toPath());
        }
        HWPuSDK sdk = HWPuSDK.getInstance();
        // Read before any change, so tearDown can put them back.
        name = IpcTestSupport.cameraName();
        time = IpcTestSupport.cameraTime();

        preview.findViewById(R.id.imageButton).performClick();
        // The intent is taken at once, with no wait, unlike the confirm step below, which is
        // awaited.
        OneclickConfigActivity oneClick = Robolectric.buildActivity(OneclickConfigActivity.class,
            shadowOf(preview).getNextStartedActivity()).setup().get();
        // Opens the file list; the copied file is the only file in the folder, so it is row 0.
        oneClick.findViewById(R.id.ipc_oneclick_configfile).performClick();
        ListView files = oneClick.findViewById(R.id.oneclick_config_lv);
        // Measured and laid out by hand so getChildAt(0) has a row view to click.
        files.measure(0, 0);
        files.layout(0, 0, 1000, 1000);
        files.getChildAt(0).findViewById(R.id.config_layout).performClick();
        oneClick.findViewById(R.id.ipc_oneclick_confirm).performClick();
        // Applying the file and logging in again finish after the click returns, so the test waits
        // for the preview to be started.
        AppTestSupport.until(() -> shadowOf(oneClick).peekNextStartedActivity() != null);
        Intent back = shadowOf(oneClick).getNextStartedActivity();
        assertEquals(IpcPreviewCommissionMainActivity.class.getName(), back.getComponent().getClassName());
        // Set before the assertions so that, even if one fails, tearDown logs in where the file
        // moved the camera.
        cameraIp = "127.0.0.40";

        // The module's new session is at the new address, not at CAMERA_IP.
        assertEquals(cameraIp, HWPuSDK.ipAddress);
        PU_DEVICE_ETHERNET_PARA net = new PU_DEVICE_ETHERNET_PARA();
        assertTrue(sdk.IVS_PU_GetDeviceEthernetPara(HWPuSDK.ulIdentifyID, net));
        assertEquals("127.0.0.254", net.szGateWayAddress);
        assertEquals("Lobby 3", IpcTestSupport.cameraName());
        PU_SYSTEM_TIME now = new PU_SYSTEM_TIME();
        assertTrue(sdk.IVS_PU_GetDeviceTime(HWPuSDK.ulIdentifyID, now));
        // lTimeZone holds the whole hours of the zone the file set; the minutes part is in
        // ulDotTimeZone, as RunStatusTest's zone test shows.
        assertEquals(8, now.lTimeZone);
        BasicType onvif = new BasicType();
        assertTrue(sdk.IVS_PU_GetONVIFSwitch(HWPuSDK.ulIdentifyID, onvif));
        assertTrue(onvif.booler);
    }
}
