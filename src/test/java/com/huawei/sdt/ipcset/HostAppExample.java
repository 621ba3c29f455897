/*
 * Sets up the module the way a host app does and opens its device list under Robolectric.
 * openDeviceList starts the PU SDK and creates a config folder and a snapshot folder under the
 * app's files directory. It stores the folder paths and the shared Wi-Fi name in sdt_sp, then
 * builds DeviceInfoActivity with the snapshot folder as its cachepath extra. The test must join
 * the camera's Wi-Fi before calling it, and tearDown returns the camera to its start address so
 * later tests in the same JVM find it there.
 */
package com.huawei.sdt.ipcset;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.neteco.appclient.cloudsaas.AppTestSupport;
import com.huawei.sdt.ipcset.util2.CameraSnapshot;
import com.huawei.sdt.ipcset.view.activity.imp.DeviceInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The host app's part for the camera module, which is a library: it starts the camera SDK, gives
 * the module its settings in the "sdt_sp" preferences and opens the module's device list, from
 * which the module goes on by itself. Run against the camera stand-in with
 * {@code mvn -B test -Dtest=HostAppExample}; the module's job tests start from it.
 */
@RunWith(RobolectricTestRunner.class)
public class HostAppExample {
    /** The Wi-Fi network the phone shares with the cameras. */
    public static final String WIFI = "CamNet";

    /** Starts the SDK, writes the module's settings and opens its device list, which scans the Wi-Fi. */
    public static DeviceInfoActivity openDeviceList(Context host) {
        CameraSnapshot.initPuSdk();
        File config = new File(host.getFilesDir(), "ipc/config");
        File snapshots = new File(host.getFilesDir(), "ipc/snapshots");
        // mkdirs also creates the ipc parent and returns false when the folder already exists; the
        // result is ignored, so a second call in the same run leaves the folders as they are.
        config.mkdirs();
        snapshots.mkdirs();
        // commit writes synchronously, so the settings are stored before the activity built below
        // reads them.
        host.getSharedPreferences("sdt_sp", Context.MODE_PRIVATE).edit()
            // Folder of the one-click config XML files.
            .putString("ipc_filePath", config.getPath())
            // Folder that log collection exports to.
            .putString("ipc_upload_filePath", new File(host.getFilesDir(), "ipc/logs").getPath())
            // Saved Wi-Fi that a module screen reconnects to when the Wi-Fi drops.
            .putString("wifiName", WIFI)
            .commit();
        Intent list = new Intent(host, DeviceInfoActivity.class).putExtra("cachepath", snapshots.getPath());
        // setup() runs create, start, post-create, resume and visible, so the list's scan has
        // begun by the time the activity is returned.
        return Robolectric.buildActivity(DeviceInfoActivity.class, list).setup().get();
    }

    @After
    public void tearDown() {
        // With no name given, restoreCamera only logs out and moves the camera back from
        // CAMERA_IP; if nothing answers there, it does nothing, so a test that failed early leaves
        // no trace.
        IpcTestSupport.restoreCamera(IpcTestSupport.CAMERA_IP, null, null);
    }

    @Test
    public void hostOpensTheDeviceList() throws Exception {
        IpcTestSupport.joinCameraWifi();
        RecyclerView cameras = openDeviceList(RuntimeEnvironment.getApplication()).findViewById(R.id.recylerview);
        // The scan fills the adapter after setup returns, so the count is checked through
        // AppTestSupport.until rather than at once.
        AppTestSupport.until(() -> cameras.getAdapter().getItemCount() == 1);
    }
}
