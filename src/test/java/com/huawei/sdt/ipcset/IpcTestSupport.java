/*
 * Shared steps for the module's tests, all acting on one camera reached through the HWPuSDK
 * singleton and its static session fields ulIdentifyID and ipAddress. joinCameraWifi starts the
 * SDK, moves the camera from its start address to CAMERA_IP and fills in the phone's Wi-Fi on that
 * segment. loginFromDeviceList then walks from the device list through the login to the preview,
 * and next builds each screen from the intent the previous one started. cameraName and cameraTime
 * read the logged-in camera before a test changes it, and restoreCamera writes those values back,
 * logs out and returns the camera to its start address.
 */
package com.huawei.sdt.ipcset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.neteco.appclient.cloudsaas.AppTestSupport;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdk.PU_DEVICE_ETHERNET_PARA;
import com.huawei.sdk.PU_OSD_STRING_ARRAY;
import com.huawei.sdk.PU_SYSTEM_TIME;
import com.huawei.sdt.ipcset.util2.CameraSnapshot;
import com.huawei.sdt.ipcset.view.activity.imp.DeviceInfoActivity;
import com.huawei.sdt.ipcset.view.activity.imp.IpcPreviewCommissionMainActivity;
import com.huawei.sdt.ipcset.view.activity.imp.UserLoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.TimeZone;

/** The camera stand-in is one device for the whole test JVM: tests that move or change it put it back. */
public final class IpcTestSupport {
    private IpcTestSupport() {
    }

    /** Gives the camera at {@code from} the address {@code to} on 127/8, through its own SDK calls. */
    public static void moveCamera(String from, String to) {
        // With equal addresses there is nothing to change, and both logins below are skipped.
        if (from.equals(to)) {
            return;
        }
        HWPuSDK sdk = HWPuSDK.getInstance();
        // A zero id means the login failed; any other value is the session used for the address
        // change below.
        int id = sdk.IVS_PU_Login(from, 6060, "admin", "Camera_123");
        if (id == 0) {
            // The error is taken now because the probe login below may replace the SDK's last
            // error.
            int error = sdk.IVS_PU_GetLastError();
            // Already at "to" (openPreview leaves it there for the test that called it).
            int there = sdk.IVS_PU_Login(to, 6060, "admin", "Camera_123");
            // Only this probe session is closed, and the move counts as done without any change.
            if (there != 0) {
                sdk.IVS_PU_Logout(there);
                return;
            }
            // Neither address answered, so the test stops with the first login's error code.
            throw new AssertionError("camera not at " + from + ": " + error);
        }
        PU_DEVICE_ETHERNET_PARA para = new PU_DEVICE_ETHERNET_PARA();
        para.szIPAddress = to;
        // The mask and the gateway keep the camera on the same 127/8 segment as the phone address
        // set in joinCameraWifi.
        para.szSubNetMask = "255.0.0.0";
        para.szGateWayAddress = "127.0.0.254";
        // On success the camera answers only at the new address, so any later call logs in at to.
        if (!sdk.IVS_PU_SetDeviceEthernetPara(id, para)) {
            throw new AssertionError("address not set: " + sdk.IVS_PU_GetLastError());
        }
    }

    /** Where the module's tests put the camera: the device list's scan skips .1, the segment's gateway. */
    public static final String CAMERA_IP = "127.0.0.20";

    /**
     * The phone joins the host's Wi-Fi at 127.0.0.9, and the camera stand-in (listening once the SDK
     * is up) moves to CAMERA_IP on that segment.
     */
    public static void joinCameraWifi() throws UnknownHostException {
        Context context = RuntimeEnvironment.getApplication();
        // moveCamera logs in through the SDK, so the SDK must be initialised first; a false result
        // fails the test here.
        assertTrue(CameraSnapshot.initPuSdk());
        // Works both on a camera still at its start address and on one an earlier openPreview
        // already moved, through moveCamera's probe login.
        moveCamera("127.0.0.1", CAMERA_IP);
        // The SSID matches HostAppExample.WIFI, the name the host stores as wifiName in sdt_sp.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID(HostAppExample.WIFI);
        shadowOf(wifi).setInetAddress(InetAddress.getByName("127.0.0.9"));
        // From here on, WifiManager.getConnectionInfo in the app returns this info, with the phone
        // on the camera's segment.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
    }

    /**
     * From the host's start (HostAppExample): the device list finds the camera and shows its
     * snapshot; a tap on it opens the device login, where admin logs in; returns the preview it
     * opens.
     */
    public static IpcPreviewCommissionMainActivity openPreview() throws Exception {
        // The Wi-Fi info has to be set before the list opens, because the list's scan starts
        // during its setup.
        joinCameraWifi();
        return loginFromDeviceList();
    }

    /** The device list, once on the camera's Wi-Fi: the login from its camera opens the preview. */
    public static IpcPreviewCommissionMainActivity loginFromDeviceList() throws Exception {
        DeviceInfoActivity list = HostAppExample.openDeviceList(RuntimeEnvironment.getApplication());
        RecyclerView cameras = list.findViewById(R.id.recylerview);
        AppTestSupport.until(() -> cameras.getAdapter().getItemCount() == 1);
        // Measuring and laying out the list by hand binds row 0, so
        // findViewHolderForAdapterPosition below has a holder to return.
        cameras.measure(0, 0);
        cameras.layout(0, 0, 1000, 1000);
        ImageView snapshot = cameras.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_image);
        // A drawable shows that the row's snapshot file was decoded (file images go through
        // FileImageDecoderShadow) before the row is tapped.
        assertNotNull(snapshot.getDrawable());
        snapshot.performClick();
        // next waits for the started intent and fails unless it targets UserLoginActivity.
        UserLoginActivity login = next(list, UserLoginActivity.class);
        ((EditText) login.findViewById(R.id.ipc_login_username)).setText("admin");
        ((EditText) login.findViewById(R.id.ipc_login_password)).setText("Camera_123");
        // After the confirm, the module's session stays open in HWPuSDK.ulIdentifyID; cameraName,
        // cameraTime and logout read it from there.
        login.findViewById(R.id.ipc_login_confirm).performClick();
        return next(login, IpcPreviewCommissionMainActivity.class);
    }

    /** Builds the activity the given one started last (on whichever thread it started it). */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        // peek leaves the intent queued while waiting; getNextStartedActivity then takes it off,
        // so a later call sees only a newer start.
        AppTestSupport.until(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Comparing class names fails at once when the flow went to another screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The activity is built from the very intent that was started, so the extras the app put
        // in reach it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Ends the module's camera session. */
    public static void logout() {
        // Zero means no session; the field is cleared after logout, so a second call, from a test
        // and then from tearDown, does nothing.
        if (HWPuSDK.ulIdentifyID != 0) {
            HWPuSDK.getInstance().IVS_PU_Logout(HWPuSDK.ulIdentifyID);
            HWPuSDK.ulIdentifyID = 0;
        }
    }

    /** The logged-in camera's name, kept for restoreCamera. */
    public static String cameraName() {
        PU_OSD_STRING_ARRAY osd = new PU_OSD_STRING_ARRAY();
        // The OSD text is what the status screen shows as the camera name (see RunStatusTest); a
        // failed read stops the test.
        assertTrue(HWPuSDK.getInstance().IVS_PU_GetOsdText(HWPuSDK.ulIdentifyID, osd));
        return osd.szStringPara;
    }

    /** The logged-in camera's time and zone, kept for restoreCamera. */
    public static PU_SYSTEM_TIME cameraTime() {
        PU_SYSTEM_TIME time = new PU_SYSTEM_TIME();
        // The returned object also carries the zone fields lTimeZone and ulDotTimeZone, which
        // resetClock later writes back unchanged.
        assertTrue(HWPuSDK.getInstance().IVS_PU_GetDeviceTime(HWPuSDK.ulIdentifyID, time));
        return time;
    }

    /** Sets the camera's clock back to the host's, in the zone the given time holds. */
    public static void resetClock(int id, PU_SYSTEM_TIME time) {
        // Only the date and time fields are replaced, from the current UTC time; the zone in time
        // stays, so the camera gets the host's instant in its own zone.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        time.stSystime.szYear = String.valueOf(utc.get(Calendar.YEAR));
        // Calendar counts months from 0, so the +1 turns Calendar.MAY (4) into "5".
        time.stSystime.szMonth = String.valueOf(utc.get(Calendar.MONTH) + 1);
        time.stSystime.szDay = String.valueOf(utc.get(Calendar.DAY_OF_MONTH));
        time.stSystime.szHour = String.valueOf(utc.get(Calendar.HOUR_OF_DAY));
        time.stSystime.szMinute = String.valueOf(utc.get(Calendar.MINUTE));
        time.stSystime.szSecond = String.valueOf(utc.get(Calendar.SECOND));
        // The caller's time object is changed in place, so afterwards it holds the clock that was
        // sent.
        HWPuSDK.getInstance().IVS_PU_SetDeviceTime(id, time);
    }

    /**
     * After a module test: logs out and, when the camera is at cameraIp, puts back its name, clock
     * and zone, ONVIF off (when a name is given) and the address 127.0.0.1.
     */
    public static void restoreCamera(String cameraIp, String name, PU_SYSTEM_TIME time) {
        // The module's own session is closed first, so the login below is the only one open.
        logout();
        HWPuSDK sdk = HWPuSDK.getInstance();
        int id = sdk.IVS_PU_Login(cameraIp, 6060, "admin", "Camera_123");
        if (id == 0) {
            // Nothing answers at cameraIp, so nothing is restored and the camera stays where it
            // is.
            return;
        }
        // Without a name only the address goes back; with a name, time must not be null, because
        // resetClock writes into it.
        if (name != null) {
            PU_OSD_STRING_ARRAY osd = new PU_OSD_STRING_ARRAY();
            osd.szStringPara = name;
            sdk.IVS_PU_SetOsdText(id, osd);
            resetClock(id, time);
            // ONVIF is turned off again because the config file in OneClickConfigTest turns it on.
            sdk.IVS_PU_SetONVIFSwitch(id, false);
        }
        // The session is closed before moveCamera, which opens its own login at cameraIp.
        sdk.IVS_PU_Logout(id);
        moveCamera(cameraIp, "127.0.0.1");
    }
}
