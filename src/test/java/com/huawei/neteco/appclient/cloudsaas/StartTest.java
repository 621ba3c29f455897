/*
 * Drives the app's launcher entry under Robolectric and checks which screen it hands over to once
 * the splash is done. Each test either seeds the shared preferences or leaves them unset.
 * startFromLauncher then resolves the package's launch intent, runs the launcher, advances the
 * main looper one second and returns the activity it started next. An absent privacy flag leads to
 * the privacy statement, an empty saved address to the address screen, and a saved address to
 * login.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.PrivacyStatementActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LauncherActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LoginActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.SetIpAndPortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The app starts from its launcher entry and takes its first decision.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Application context used for both the launch-intent lookup and the preference writes, so the
     * values written here are in place when the launcher starts.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppTestSupport.newProcess();
    }

    /**
     * Also asserts that the launch intent targets LauncherActivity and that the launcher finished
     * itself. A wrong entry point, or a splash that never decides, therefore fails here rather
     * than as a null intent later.
     */
    private Intent startFromLauncher() {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // The splash stays for a second before the decision.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(launcher.isFinishing());
        return shadowOf(launcher).getNextStartedActivity();
    }

    private void savePreferences(boolean showPrivacy, String ip) {
        context.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE).edit()
            .putBoolean("isShowPrivacyStatement", showPrivacy)
            .putString("ip_address", ip)
            .putString("port", ip.isEmpty() ? "" : "32800")
            .commit();
    }

    @Test
    public void firstRunShowsPrivacyStatement() {
        // Nothing is written to the preferences here, so the privacy flag is absent.
        assertEquals(PrivacyStatementActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void withoutServerAddressOpensAddressScreen() {
        savePreferences(false, "");
        assertEquals(SetIpAndPortActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }

    @Test
    public void withServerAddressOpensLogin() {
        savePreferences(false, "127.0.0.1");
        assertEquals(LoginActivity.class.getName(), startFromLauncher().getComponent().getClassName());
    }
}
