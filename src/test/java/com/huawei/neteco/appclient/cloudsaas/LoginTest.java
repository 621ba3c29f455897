/*
 * Runs the login screen against the local management server, from a fresh openLogin in each test.
 * It covers correct credentials, an access token swapped for a stale one to drive the refresh
 * path, and a token file overwritten so the refresh fails. It also covers repeated wrong passwords
 * up to a lock, empty fields refused before any request, and a user for whom the server asks for a
 * verify-code image. Outcomes are read from AppState, the intents the screen records, toasts and
 * the dialogs shown.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.dialog.ConfirmDialog;
import com.huawei.neteco.appclient.cloudsaas.network.request.SessionRequests;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LoginActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * Login from the app's start against the management server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        login = AppTestSupport.openLogin();
    }

    @After
    public void settle() throws Exception {
        AppTestSupport.settle();
    }

    private void submit(String org, String user, String password) {
        AppTestSupport.submit(login, org, user, password);
    }

    /**
     * Works because submit clears toasts first: the latest toast stays null until the answer to
     * this submission shows one.
     */
    private String awaitToast() throws InterruptedException {
        AppTestSupport.until(() -> ShadowToast.getLatestToast() != null);
        return AppTestSupport.latestToast();
    }

    @Test
    public void rightPasswordLogsInAndOpensMainScreen() throws InterruptedException {
        submit("neteco", "admin", "Changeme_123");
        // Only the class of the started screen is checked; the main screen itself is not built
        // here.
        AppTestSupport.until(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainFragmentActivity.class.getName(),
            shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(AppState.isLoggedIn());
        assertNotNull(AppState.getAccessToken());
    }

    @Test
    public void expiredSessionLogsInAgainWithRefreshTokenAndRepeatsRequest() throws InterruptedException {
        submit("neteco", "admin", "Changeme_123");
        AppTestSupport.until(AppState::isLoggedIn);
        // Replacing the token makes the server reject the next request; a success result means the
        // app refreshed the session and repeated the request.
        AppState.setAccessToken("expired");
        AppTestSupport.Outcome outcome = new AppTestSupport.Outcome();
        SessionRequests.queryUserSession(new RawResponseObserver(outcome, false), new HashMap<>());
        AppTestSupport.until(() -> outcome.text != null);
        // The outcome text is the failure message, so a failed assertion shows what went wrong.
        assertFalse(outcome.text, outcome.text.startsWith("failure"));
        assertNotEquals("expired", AppState.getAccessToken());
        assertFalse(AppState.isSessionExpired());
    }

    @Test
    public void failedRefreshEndsInLogoutDialog() throws Exception {
        submit("neteco", "admin", "Changeme_123");
        AppTestSupport.until(AppState::isLoggedIn);
        // The token file the app wrote at login is overwritten, so the refresh attempted after the
        // rejection fails too.
        Files.write(new File(PathConfig.tokenDir, "token.txt").toPath(), "revoked".getBytes());
        AppState.setAccessToken("expired");
        // No callback is passed; the result under test is the logout dialog, not the response.
        SessionRequests.queryUserSession(new RawResponseObserver(null, false), new HashMap<>());
        AppTestSupport.until(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(login.getString(R.string.token_out_of_time),
            ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
        // The dialog offers only OK, so the user can't stay logged in; OK kills the process.
        assertFalse(dialog.findViewById(R.id.btn_dialog_confirm_cancel).isShown());
        dialog.findViewById(R.id.btn_dialog_confirm_ok).performClick();
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        assertFalse(AppState.isLoggedIn());
    }

    @Test
    public void wrongPasswordShowsAttemptsLeftThenLock() throws InterruptedException {
        submit("neteco", "operator", "wrong");
        // The first wrong password reports four attempts left.
        assertEquals("Incorrect user name or password. 4 attempt(s) left.", awaitToast());
        // Attempts 2 to 5 bring the total to five; each waits for its own toast, and the fifth
        // answer is the lock message checked below.
        for (int attempt = 2; attempt <= 5; attempt++) {
            // Once few attempts are left the screen asks for the verify code too.
            ((EditText) login.findViewById(R.id.loginactivity_verifycode_input)).setText("ABCD");
            submit("neteco", "operator", "wrong");
            awaitToast();
        }
        assertEquals(login.getString(R.string.loginview_loginerror_17), AppTestSupport.latestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyFieldIsRefusedBeforeAnyRequest() {
        // Both checks run before any request, so their toasts are already showing when submit
        // returns and need no wait.
        submit("neteco", "admin", "");
        assertEquals(login.getString(R.string.username_or_passwd_null), AppTestSupport.latestToast());
        submit("", "admin", "Changeme_123");
        assertEquals(login.getString(R.string.loginactivity_loginfdn_null), AppTestSupport.latestToast());
        // A second of fake time lets any posted work run; still no screen was started and no token
        // was stored.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(AppState.getAccessToken());
    }

    @Test
    public void verifyCodeImageShowsWhenServerAsksForIt() throws InterruptedException {
        submit("neteco", "guard", "Guard_789");
        View layout = login.findViewById(R.id.loginactivity_verifycode_layout);
        ImageView image = login.findViewById(R.id.loginactivity_verifycode_image);
        // The image is loaded from the server, so the wait ends when a bitmap is shown; the layout
        // holding it must then be visible.
        AppTestSupport.until(() -> image.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

}
