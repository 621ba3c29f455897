/*
 * Tests the screen that opens after login, each run under Robolectric. Each test logs in through
 * AppTestSupport, opens MainFragmentActivity and registers a local receiver whose only job is to
 * set the stopped flag when "android.intent.action.stop" arrives. Robolectric only records the
 * activities a screen starts, so the tests build each started activity from its recorded intent
 * themselves. They then pass its result code and intent back with receiveResult. Checks that
 * depend on server answers poll through AppTestSupport.until. The tests cover the map and menu
 * fragments, the GPS prompt, alarm counts, site search, adding a site, navigation to a map app,
 * exit and clearing the cache.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Point;
import android.net.Uri;
import android.location.LocationManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.navigation.NavigationUtil;
import com.huawei.neteco.appclient.cloudsaas.network.request.LoginRequests;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.service.ObtainLocationService;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LoginActivity;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.NetWorkAddActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.NetWorkPositionSelectActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.SiteSearchActivity;
import com.huawei.neteco.appclient.cloudsaas.util.qrcode.EsnCaptureActivity;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.FragmentBaiDuGlobalGIS;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.MeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The main screen that login opens, and leaving it by exit or by clearing the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private LoginActivity login;

    private MainFragmentActivity main;

    /** Set once logout has had the server's answer and told the services to stop. */
    private boolean stopped;

    @Before
    public void setUp() throws Exception {
        login = AppTestSupport.openLogin();
        main = AppTestSupport.openMain(login);
        // The receiver is registered with the app's local broadcast manager. Only the clear-cache
        // test reads the flag it sets.
        MyApplication.getLocalBroadcastManager().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context receiverContext, Intent intent) {
                stopped = true;
            }
        }, new IntentFilter("android.intent.action.stop"));
    }

    @After
    public void settle() throws Exception {
        AppTestSupport.settle();
    }

    @Test
    public void mainScreenShowsMapAndMe() throws InterruptedException {
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.map_container)
            instanceof FragmentBaiDuGlobalGIS);
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.menu_container)
            instanceof MeFragment);
        // Rotating, once the sites are on the map, keeps one map and one menu.
        AppTestSupport.until(() -> AppState.getGisInfoList() != null && !AppState.getGisInfoList().isEmpty());
        // Rotation recreates the activity. A count of 2 means the recreated screen restored the
        // two fragments and did not add a second copy of either one.
        MainFragmentActivity rotated = AppTestSupport.rotate(main);
        assertEquals(2, rotated.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void gpsPromptComesBackUntilConfirmedAndOpensLocationSettings() {
        // A second main screen is built on top of the first. Its confirm dialog shows again, and
        // pressing OK starts the location settings for a result and marks the GPS prompt as done.
        MainFragmentActivity again = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        AppTestSupport.shownConfirmDialog().findViewById(R.id.btn_dialog_confirm_ok).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS,
            shadowOf(again).getNextStartedActivityForResult().intent.getAction());
        assertTrue(MyApplication.isGpsPrompted());
    }

    @Test
    public void withGpsOnTheLocationServiceStarts() {
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // With the GPS provider on, the prompt path is not taken. The started-service list is
        // cleared first, so the next recorded service is the one this new screen starts.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).clearStartedServices();
        Robolectric.buildActivity(MainFragmentActivity.class).setup();
        assertEquals(ObtainLocationService.class.getName(),
            shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void mapCountsSitesHavingUnclearedAlarmsOfEachSeverity() throws InterruptedException {
        View map = main.getSupportFragmentManager().findFragmentById(R.id.map_container).getView();
        TextView critical = map.findViewById(R.id.criticalCount);
        // The counts are filled only once the alarm data has arrived, so the test waits for the
        // critical count before reading the others.
        AppTestSupport.until(() -> "1".equals(critical.getText().toString()));
        // The Shanghai site's major alarm is cleared, so only Beijing DC 1 counts as major.
        assertEquals("1", ((TextView) map.findViewById(R.id.majorCount)).getText().toString());
        assertEquals("1", ((TextView) map.findViewById(R.id.minorCount)).getText().toString());
    }

    @Test
    public void siteSearchPicksASiteAndTheMapMovesToIt() throws InterruptedException {
        View map = main.getSupportFragmentManager().findFragmentById(R.id.map_container).getView();
        // Search needs the site list that the map loads, so the test waits for it before opening
        // the search screen.
        AppTestSupport.until(() -> AppState.getGisInfoList() != null && !AppState.getGisInfoList().isEmpty());
        map.findViewById(R.id.search_text).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        SiteSearchActivity search = Robolectric.buildActivity(SiteSearchActivity.class, request).setup().get();
        ((EditText) search.findViewById(R.id.site_search_et)).setText("shang");
        ListView results = search.findViewById(R.id.search_result_list);
        // Of the sites loaded, only one matches "shang".
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());
        // The search result is handed back to the main screen by hand, the way the system would
        // deliver it.
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        // One second of main-looper time lets the map apply the move before its status is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        MapView mapView = (MapView) AppTestSupport.find(map, MapView.class);
        // A tolerance of 0.01 degrees accepts small changes the map makes to the target point.
        assertEquals(31.2304, mapView.getMap().getMapStatus().target.latitude, 0.01);
        assertEquals(121.4737, mapView.getMap().getMapStatus().target.longitude, 0.01);
    }

    @Test
    public void addedSiteIsCheckedThenAppearsOnTheMap() throws InterruptedException {
        View map = main.getSupportFragmentManager().findFragmentById(R.id.map_container).getView();
        AppTestSupport.until(() -> AppState.getGisInfoList() != null && !AppState.getGisInfoList().isEmpty());
        map.findViewById(R.id.tv_add_network).performClick();
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        NetWorkAddActivity add = Robolectric.buildActivity(NetWorkAddActivity.class, request).setup().get();
        EditText esn = add.findViewById(R.id.etEsn);
        ((EditText) add.findViewById(R.id.etNetworkName)).setText("Shenzhen DC");
        // The position comes from a tap on the picker's map.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The position field opens the picker for a result, so location permissions are granted
        // first.
        add.findViewById(R.id.fragment_srver).performClick();
        Intent pick = shadowOf(add).getNextStartedActivityForResult().intent;
        NetWorkPositionSelectActivity picker =
            Robolectric.buildActivity(NetWorkPositionSelectActivity.class, pick).setup().get();
        MapView pickerMap = (MapView) AppTestSupport.find(picker.getWindow().getDecorView(), MapView.class);
        // A tap is a down event and an up event 50 ms later at the centre of the map.
        long now = SystemClock.uptimeMillis();
        int x = pickerMap.getWidth() / 2;
        int y = pickerMap.getHeight() / 2;
        pickerMap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        pickerMap.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();
        // The screen point is projected back through the map so the expected latitude and
        // longitude match what the picker computed from the same tap.
        LatLng tapped = pickerMap.getMap().getProjection().fromScreenLocation(new Point(x, y));
        picker.findViewById(R.id.submit_tx).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(add).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(tapped.latitude,
            Double.parseDouble(((EditText) add.findViewById(R.id.etLatitude)).getText().toString()), 1e-4);
        assertEquals(tapped.longitude,
            Double.parseDouble(((EditText) add.findViewById(R.id.etLongitude)).getText().toString()), 1e-4);
        // The field rejects "AB-12": a toast explains why and the field is emptied.
        esn.setText("AB-12");
        assertEquals(add.getString(R.string.fus_network_esn_error), AppTestSupport.latestToast());
        assertEquals("", esn.getText().toString());
        add.findViewById(R.id.btnSubmit).performClick();
        // Submitting with an empty ESN only prompts for one, and nothing is sent.
        assertEquals(add.getString(R.string.fus_add_ecc_esn), AppTestSupport.latestToast());
        // The scanner offers no typing from here: its input button hands back to the ESN field.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        add.findViewById(R.id.btnScan).performClick();
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        EsnCaptureActivity scanner = Robolectric.buildActivity(EsnCaptureActivity.class, scan).setup().get();
        // A picture from the album that can't be read ends the scan's progress in the failure prompt.
        scanner.findViewById(R.id.albumBottomButton).performClick();
        Intent album = shadowOf(scanner).getNextStartedActivityForResult().intent;
        shadowOf(scanner).receiveResult(album, Activity.RESULT_OK,
            new Intent().setData(Uri.parse("content://media/external/images/media/1")));
        // Each poll runs 100 ms of main-looper time so the scan's posted result can arrive.
        // ProgressDialog is itself an AlertDialog, so it is excluded to wait for the prompt that
        // follows the progress.
        AppTestSupport.until(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            return ShadowDialog.getLatestDialog() instanceof AlertDialog
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        });
        ShadowDialog.getLatestDialog().dismiss();
        scanner.findViewById(R.id.editBottomButton).performClick();
        assertTrue(scanner.isFinishing());
        // Passing the scanner's result back to the add screen puts the focus in the ESN field.
        shadowOf(add).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertTrue(esn.hasFocus());
        esn.setText("2102311TBC10K8000104");
        add.findViewById(R.id.btnSubmit).performClick();
        // Submission is not instant, so the test waits for the add screen to finish before handing
        // its result to the main screen.
        AppTestSupport.until(add::isFinishing);
        shadowOf(main).receiveResult(request, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        // The new site appears in the shared site list only after the main screen has handled the
        // add screen's result.
        AppTestSupport.until(() -> AppState.getGisInfoList().stream()
            .anyMatch(site -> "Shenzhen DC".equals(site.getSiteName())));
    }

    /** The position picker closed right after a tap or "my location" ignores the late answers. */
    @Test
    public void positionPickerClosedBeforeItsAnswersComeIsQuiet() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<NetWorkPositionSelectActivity> picker =
            Robolectric.buildActivity(NetWorkPositionSelectActivity.class).setup();
        MapView pickerMap = (MapView) AppTestSupport.find(picker.get().getWindow().getDecorView(), MapView.class);
        long now = SystemClock.uptimeMillis();
        pickerMap.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        pickerMap.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        // The title's left button closes the picker, and the lifecycle is then run through to
        // destroy. The 3 s idle afterwards lets any delayed callbacks fire on the destroyed
        // screen, and the test passes if none of them throws.
        picker.get().findViewById(R.id.title_btn_left).performClick();
        picker.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // Closed right after "my location", before the fix or the 2.5 s fallback to the saved one.
        picker = Robolectric.buildActivity(NetWorkPositionSelectActivity.class).setup();
        // The same close-and-idle sequence follows a tap on the locate button instead of a tap on
        // the map.
        picker.get().findViewById(R.id.locate_imgv).performClick();
        picker.get().findViewById(R.id.title_btn_left).performClick();
        picker.pause().stop().destroy();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
    }

    /** Installs one map app, then opens the navigation choice of Beijing DC 1's info card. */
    private GridView openNavigationWith(String mapApp) throws InterruptedException {
        // The package is given an ApplicationInfo with the same name, so package-manager lookups
        // can find it as installed.
        PackageInfo installed = new PackageInfo();
        installed.packageName = mapApp;
        installed.applicationInfo = new ApplicationInfo();
        installed.applicationInfo.packageName = mapApp;
        shadowOf(main.getPackageManager()).installPackage(installed);
        View map = AppTestSupport.tapMarker(main, "Beijing DC 1");
        ShadowLooper.idleMainLooper();
        map.findViewById(R.id.tv_navigation).performClick();
        // The navigation choices are shown in a popup window, which is read through the shadow
        // application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(R.id.ditu_gridview);
    }

    @Test
    public void navigationSendsTheSiteToAnInstalledMapApp() throws InterruptedException {
        GridView apps = openNavigationWith(NavigationUtil.PNAME_BAIDU);
        // With one map app installed, the grid offers exactly one choice.
        assertEquals(1, apps.getAdapter().getCount());
        apps.performItemClick(null, 0, 0);
        Intent navigation = shadowOf(main).getNextStartedActivity();
        assertEquals(NavigationUtil.PNAME_BAIDU, navigation.getPackage());
        // For this app, the site's server coordinates go into the URI unchanged.
        assertTrue(navigation.getDataString(),
            navigation.getDataString().startsWith("baidumap://map/marker?location=39.9289,116.3883&title=Beijing DC 1"));
    }

    @Test
    public void navigationToAnotherMapAppConvertsTheSitePosition() throws InterruptedException {
        openNavigationWith(NavigationUtil.PNAME_GAODE).performItemClick(null, 0, 0);
        Uri navigation = shadowOf(main).getNextStartedActivity().getData();
        // Beijing DC 1 (39.9289, 116.3883 on the server's map) in the other app's coordinates.
        assertEquals(39.922704, Double.parseDouble(navigation.getQueryParameter("lat")), 1e-6);
        assertEquals(116.381887, Double.parseDouble(navigation.getQueryParameter("lon")), 1e-6);
    }

    @Test
    public void siteNamesDecodeNumberReferencesAndKeepOtherText() {
        // "&#65;" is decimal 65 and becomes "A", and "&#x31;" is hex 31 and becomes "1". "&#D;"
        // has no digits, so it stays as it is.
        assertEquals("DC A R&#D; 1", StringUtils.decodeHtmlEntities("DC &#65; R&#D; &#x31;"));
    }

    @Test
    public void backAndConfirmExitsTheApp() {
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppTestSupport.shownConfirmDialog().findViewById(R.id.btn_dialog_confirm_ok).performClick();
        // Unlike clearing the cache, exiting kills the process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void clearCacheRowReturnsToLoginWithTokenFileEmptied() throws InterruptedException {
        File tokenFile = new File(PathConfig.tokenDir, "token.txt");
        // Login writes the refresh token to this file, so it is not empty yet.
        assertTrue(tokenFile.length() > 0);
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_container);
        me.getView().findViewById(R.id.clear_cache_layout).performClick();
        AppTestSupport.shownConfirmDialog().findViewById(R.id.btn_dialog_confirm_ok).performClick();
        // File.length is also 0 for a missing file, so this check passes whether the file is
        // emptied or deleted.
        assertEquals(0, tokenFile.length());
        assertTrue(main.isFinishing());
        // Only the main screen finishes; the login screen below it stays open.
        assertFalse(login.isFinishing());
        assertFalse(AppState.isLoggedIn());
        // The stop broadcast comes after the server has answered the logout. The process is not
        // killed, unlike on exit.
        AppTestSupport.until(() -> stopped);
        assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The session is gone on the server: deleting its token again is refused.
        AppTestSupport.Outcome outcome = new AppTestSupport.Outcome();
        // A second logout goes to the server directly, and its answer text is collected in
        // outcome.
        LoginRequests.logout(new RawResponseObserver(outcome, false));
        AppTestSupport.until(() -> outcome.text != null);
        assertTrue(outcome.text, outcome.text.startsWith("failure"));
    }
}
