/*
 * Drops the Wi-Fi under an open preview and checks that the module goes back to its login. A saved
 * network named like the host's wifiName is added to the WifiManager. A NETWORK_STATE_CHANGED
 * broadcast with a disconnected NetworkInfo reports the drop, and then the connectivity shadow
 * reports Wi-Fi as connected again. The test waits for the preview to start UserLoginActivity.
 */
package com.huawei.sdt.ipcset;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.huawei.neteco.appclient.cloudsaas.AppTestSupport;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;
import com.huawei.sdt.ipcset.view.activity.imp.UserLoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * When the Wi-Fi drops under a module screen (here the preview), the screen asks for the
 * network the host saved (sdt_sp wifiName) every 5 s and, once it is connected again, goes back to
 * the device login.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiRecoveryTest {
    @After
    public void tearDown() {
        IpcTestSupport.restoreCamera(IpcTestSupport.CAMERA_IP, null, null);
    }

    @Test
    public void droppedWifiReconnectsToSavedNetworkAndReturnsToLogin() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        IpcPreviewCommissionMainActivity preview = IpcTestSupport.openPreview();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration saved = new WifiConfiguration();
        // WifiConfiguration.SSID holds a plain network name inside double quotes, so the saved
        // entry is WIFI in quotes.
        saved.SSID = "\"" + HostAppExample.WIFI + "\"";
        wifi.addNetwork(saved);

        // Detailed state, type Wi-Fi, subtype 0, available and state; both state arguments say
        // disconnected.
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        // Sent through the application context, so a receiver the preview registered for this
        // action gets it.
        context.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_NETWORK_INFO, down));
        AppTestSupport.until(() -> true);

        // The network (still the phone's Wi-Fi connection) comes back before the first retry.
        ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only ConnectivityManager changes; the WifiManager connection info set in joinCameraWifi
        // stays as it was.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        // The preview itself starts the login, so the intent is queued on its shadow.
        AppTestSupport.until(() -> shadowOf(preview).peekNextStartedActivity() != null);
        Intent login = shadowOf(preview).getNextStartedActivity();
        assertEquals(UserLoginActivity.class.getName(), login.getComponent().getClassName());
        // The reconnect path puts wifiConnect with the value yes into the login intent.
        assertEquals("yes", login.getStringExtra("wifiConnect"));
    }
}
