/*
 * Tests the server-address screen and the login settings. setUp starts a new process, marks
 * consent as given and lets the launcher route to SetIpAndPortActivity, which it builds from the
 * launcher's intent. enter() types an address, taps the set button and drains the main looper; the
 * tests then read the stored prefs, the latest toast and the started activity.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.LoginSettingActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.ChangeCertActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LauncherActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LoginActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.SetIpAndPortActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The server-address screen reached from the start after consent, and the login settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerAddressTest {
    private SetIpAndPortActivity screen;

    /**
     * The same preferences file the app writes, read directly to check what the screen stored.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
        .getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppTestSupport.newProcess();
        // commit writes synchronously, so the launcher already sees consent as given (false) and
        // skips the statement.
        prefs.edit().putBoolean("isShowPrivacyStatement", false).commit();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        // Runs one second of delayed main-looper work, so the launcher has started its next screen
        // before the shadow is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent next = shadowOf(launcher).getNextStartedActivity();
        screen = Robolectric.buildActivity(SetIpAndPortActivity.class, next).setup().get();
    }

    private void enter(String ip) {
        ((EditText) screen.findViewById(R.id.ip_address_editText)).setText(ip);
        screen.findViewById(R.id.set_ip_button).performClick();
        // Drains the work the click posted, so toasts and started screens are in place when the
        // test checks them.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void validAddressIsStoredWithFixedPortAndOpensLogin() {
        // The surrounding spaces are trimmed before storing, as the next assertion shows.
        enter(" 127.0.0.1 ");
        assertEquals("127.0.0.1", prefs.getString("ip_address", ""));
        // The port is stored as "32800" though the test never enters one.
        assertEquals("32800", prefs.getString("port", ""));
        assertEquals(LoginActivity.class.getName(),
            shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void malformedAddressIsRefusedWithItsMessage() {
        // 256 is outside the 0–255 range of an address part, so the address is refused with the
        // invalid-address message.
        enter("127.0.0.256");
        assertEquals(screen.getString(R.string.invaild_ip), AppTestSupport.latestToast());
        // An empty field gets its own message, separate from the format check.
        enter("");
        assertEquals(screen.getString(R.string.neteco_mainte_ip_address_empty), AppTestSupport.latestToast());
        // Neither refused attempt stored an address, started a screen or closed the screen.
        assertEquals("", prefs.getString("ip_address", ""));
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void loginSettingsLeadToAddressAndCertificateScreens() {
        // Built without an intent, so the settings screen is tested on its own.
        LoginSettingActivity settings = Robolectric.buildActivity(LoginSettingActivity.class).setup().get();
        settings.findViewById(R.id.ll_ip_port).performClick();
        assertEquals(SetIpAndPortActivity.class.getName(),
            shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.ll_change_cert).performClick();
        assertEquals(ChangeCertActivity.class.getName(),
            shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

}
