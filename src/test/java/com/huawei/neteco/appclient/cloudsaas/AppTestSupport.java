/*
 * Shared steps for the Robolectric tests that drive the app against a local management server
 * started through ManagementServer.main. newProcess clears the app's static state, and openLogin
 * starts the server once per JVM and lands on the login screen. openMain, tapMarker and openSite
 * then walk on through login, the GPS prompt, the map and a site's detail screen. Every wait goes
 * through until, which pumps the main looper while network calls finish on other threads. settle
 * drains the shared OkHttp client after a test so that late answers never reach the next one. The
 * helpers expect openLogin to run first, because it resets state and writes the server address
 * into preferences.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.location.LocationManager;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.google.android.material.tabs.TabLayout;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.dialog.ConfirmDialog;
import com.huawei.neteco.appclient.cloudsaas.domain.AppGisInfo;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.standin.ManagementServer;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LauncherActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.NetworkInformationFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LoginActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Robolectric gives each test a fresh application but keeps static fields: this drops the app's
 * process-wide state so each test starts like a new process.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    /**
     * Each step puts back a piece of process-wide state a previous test may have left. The private
     * PreferenceHelper instance is nulled by reflection, so the helper kept from an earlier test's
     * application is no longer reachable through it.
     */
    public static void newProcess() throws ReflectiveOperationException {
        Field instance = PreferenceHelper.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AppState.setLoggedIn(false);
        AppState.setCurrentActivity(null);
        AppState.setAccessToken(null);
        AppState.setSessionExpired(false);
        AppState.setGisInfoList(new ArrayList<>());
        MyApplication.setGpsPrompted(false);
        RetrofitServiceManager.reset();
        // ActivityStack's list is private and static, so it is reached by reflection and emptied
        // in place; otherwise activities of earlier tests would stay on it.
        Field activities = ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(null)).clear();
    }

    /**
     * Starts the management server stand-in the way the README does, once per test JVM, on port
     * 32800 or the one -Dstandin.port names (so two suites can run side by side); stores its
     * address as the address screen does and follows the launcher to the login screen.
     */
    public static LoginActivity openLogin() throws Exception {
        newProcess();
        // With no -Dstandin.port the default is used; the same value goes into the preferences
        // below, so app and server always agree on the port.
        String port = System.getProperty("standin.port", "32800");
        // The system property outlives each test, so only the first test in a JVM starts the
        // server and later ones reuse it instead of binding the port a second time.
        if (System.getProperty("standin.started") == null) {
            ManagementServer.main(new String[] {port});
            System.setProperty("standin.started", "true");
        }
        // commit writes synchronously, so the address, port and privacy flag are stored before the
        // launcher below reads them.
        RuntimeEnvironment.getApplication().getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE)
            .edit().putBoolean("isShowPrivacyStatement", false).putString("ip_address", "127.0.0.1")
            .putString("port", port).commit();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // A second of fake time lets work the launcher posts with a delay run, so it records the
        // intent of the screen it starts; that intent then builds the login screen.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return Robolectric.buildActivity(LoginActivity.class, shadowOf(launcher).getNextStartedActivity())
            .setup().get();
    }

    /** Logs in as admin: {@link #openMain(LoginActivity, String, String)}. */
    public static MainFragmentActivity openMain(LoginActivity login) throws Exception {
        return openMain(login, "admin", "Changeme_123");
    }

    /**
     * Logs in as the user on the login screen and starts the main screen it opens, with GPS off:
     * the screen first asks to turn it on, and the user declines.
     */
    public static MainFragmentActivity openMain(LoginActivity login, String user, String password) throws Exception {
        // The organisation field always gets "neteco"; only user and password vary between
        // callers.
        submit(login, "neteco", user, password);
        // Peeking leaves the started intent in place for getNextStartedActivity below; without the
        // wait the login answer would not have arrived yet.
        until(() -> shadowOf(login).peekNextStartedActivity() != null);
        LocationManager locations = (LocationManager) login.getSystemService(Context.LOCATION_SERVICE);
        // GPS is switched off before the main screen is built, so its creation shows the prompt
        // that the cancel click below answers.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class,
            shadowOf(login).getNextStartedActivity()).setup().get();
        shownConfirmDialog().findViewById(R.id.btn_dialog_confirm_cancel).performClick();
        return main;
    }

    /** The confirm dialog on screen (a loading dialog may have been shown after it). */
    public static Dialog shownConfirmDialog() {
        // The loop keeps the last showing ConfirmDialog, not the first, so the newest confirm
        // wins; a loading dialog shown afterwards is not a ConfirmDialog and is passed over.
        Dialog found = null;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ConfirmDialog && dialog.isShowing()) {
                found = dialog;
            }
        }
        assertNotNull("no confirm dialog shown", found);
        return found;
    }

    /** The first view of the type in the tree. */
    public static View find(View view, Class<?> type) {
        // Depth-first and parent before children: the view itself is tested first, then each child
        // subtree in order, so for a layout holding a list and then a MapView, the list's whole
        // subtree is searched before the MapView is reached. Returns null when nothing matches.
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Once the map has the site, taps its marker as a finger would (zoomed in on it first, so that
     * neighbouring markers part) and returns the GIS fragment's view.
     */
    public static View tapMarker(MainFragmentActivity main, String siteName) throws InterruptedException {
        // The site list arrives from the server, so this waits until a site with that exact name
        // is in it; the lookup below can then call get safely.
        until(() -> AppState.getGisInfoList() != null && AppState.getGisInfoList().stream()
            .anyMatch(info -> siteName.equals(info.getSiteName())));
        AppGisInfo site = AppState.getGisInfoList().stream()
            .filter(info -> siteName.equals(info.getSiteName())).findFirst().get();
        View gis = main.getSupportFragmentManager().findFragmentById(R.id.map_container).getView();
        MapView mapView = (MapView) find(gis, MapView.class);
        LatLng position = new LatLng(site.getpLatitude(), site.getpLongitude());
        // The map is centred on the site at a fixed zoom and idled, so the projection below uses
        // the new camera.
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, 13));
        ShadowLooper.idleMainLooper();
        // The site's coordinates become a screen point under the current camera, which is where
        // its marker is drawn.
        Point point = mapView.getMap().getProjection().toScreenLocation(position);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP at the same point, 50 ms apart, make a short tap rather than a drag or
        // long press.
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
        mapView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, point.x, point.y, 0));
        return gis;
    }

    /** Marker, then the info card's location icon: the site detail screen the app starts, started. */
    public static NetworkInformationFragmentActivity openSite(MainFragmentActivity main, String siteName)
        throws InterruptedException {
        View card = tapMarker(main, siteName).findViewById(R.id.ll_show_alarm_list);
        // The card is filled in after the marker tap is handled, so the icon lookup is retried
        // until it exists.
        until(() -> card.findViewById(R.id.locationView) != null);
        assertEquals(siteName, ((TextView) card.findViewById(R.id.tv_siteName)).getText().toString());
        card.findViewById(R.id.locationView).performClick();
        until(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent started = shadowOf(main).getNextStartedActivity();
        // The started intent must carry the site data as the "deviceInfoData" extra for the detail
        // screen to be built from it.
        assertNotNull(started.getStringExtra("deviceInfoData"));
        NetworkInformationFragmentActivity detail =
            Robolectric.buildActivity(NetworkInformationFragmentActivity.class, started).setup().get();
        TabLayout tabs = detail.findViewById(R.id.site_information_tabLayout);
        // Tabs are added after the detail screen loads, so callers get it only once at least one
        // tab exists.
        until(() -> tabs.getTabCount() > 0);
        return detail;
    }

    /** Fills the login form and presses the login button. */
    public static void submit(LoginActivity login, String org, String user, String password) {
        ((EditText) login.findViewById(R.id.loginactivity_loginfdn_input)).setText(org);
        ((EditText) login.findViewById(R.id.loginactivity_username)).setText(user);
        ((EditText) login.findViewById(R.id.loginactivity_password)).setText(password);
        // Clearing toasts here means a later getLatestToast is null until this submission produces
        // a new one; LoginTest's awaitToast relies on that.
        ShadowToast.reset();
        login.findViewById(R.id.textview_titlemiddle_textview).performClick();
    }

    /**
     * Lets a test's requests answer before the next test starts, which would otherwise get their
     * answers with none of its screens current. Tests that talk to the server call it after each test.
     */
    public static void settle() throws Exception {
        if (ShadowProcess.wasKilled(android.os.Process.myPid())) {
            return; // a killed process runs nothing more
        }
        // The manager singleton and its client are private, so both are read by reflection; if no
        // manager was ever created no request was made, and only the pause and idle below remain.
        Field instance = RetrofitServiceManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object manager = instance.get(null);
        if (manager != null) {
            Field field = RetrofitServiceManager.class.getDeclaredField("okHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(manager);
            // runningCallsCount counts calls still executing in the client's dispatcher, so zero
            // means every request this test made has been answered.
            until(() -> client.dispatcher().runningCallsCount() == 0);
        }
        // Finished calls may still have callbacks posted to the main looper; the pause and the
        // idle run them inside this test.
        Thread.sleep(100);
        ShadowLooper.idleMainLooper();
    }

    /** Keeps a request's outcome: the answer, or "failure " and the message. */
    public static final class Outcome implements ResultCallback {
        /**
         * Volatile, because the callback may write it on another thread while the test thread
         * polls it through until.
         */
        public volatile String text;

        @Override
        public void onSuccess(String response) {
            text = response;
        }

        @Override
        public void onFailure(String msg) {
            text = "failure " + msg;
        }
    }

    /** Turns the screen: the activity is built again, as after a rotation; returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T rotate(T activity) {
        // recreate returns nothing, so the new instance is taken from AppState after idling, as
        // the app records its current activity; the unchecked cast assumes that activity has the
        // caller's class.
        activity.recreate();
        ShadowLooper.idleMainLooper();
        return (T) AppState.getCurrentActivity();
    }

    /** The text of the newest toast; the app's toasts carry it in their own view. */
    public static String latestToast() {
        TextView message = ShadowToast.getLatestToast().getView().findViewById(R.id.ecoapp_toast_msg);
        return message.getText().toString();
    }

    /** Runs the main looper until the condition holds, for answers that come from the server. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock limit of 15 s. Each round runs pending main-looper work, then sleeps 20 ms so
        // network threads can progress; a condition that turns true on the third round returns
        // after about 60 ms.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // The condition is checked once more after the loop, so one that turned true right at the
        // deadline still passes; otherwise the test fails with "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }
}
