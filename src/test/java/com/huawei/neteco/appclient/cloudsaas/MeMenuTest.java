/*
 * Robolectric tests that log in through AppTestSupport, open the main screen and drive the Me
 * fragment in its menu container. Most tests click a row through open(), which checks which
 * activity the click asked for and builds that activity from the same intent; the test then
 * asserts what the screen shows, saves or starts next. setUp gives every test a new main and me,
 * and settle runs after each test. Results that come back later, such as the push token upload,
 * the roles text and toasts, are polled with AppTestSupport.until instead of being asserted at
 * once.
 */
package com.huawei.neteco.appclient.cloudsaas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.service.PushService;
import com.huawei.neteco.appclient.cloudsaas.standin.UserService;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.PrivacyStatementActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.ChoosePictureActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.FunctionMainWebView;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.UserInfoActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.VersionInfoActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.NotificationSettingActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.MeFragment;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.awt.image.BufferedImage;
import java.io.File;
import javax.imageio.ImageIO;

/**
 * The push token that the main screen uploads for the logged-in user, and the Me
 * menu in the main screen's side menu with the screens its rows open.
 */
@RunWith(RobolectricTestRunner.class)
public class MeMenuTest {
    /**
     * open() reads started activities from this activity's shadow, so Me rows must start their
     * screens through it for the tests to see them.
     */
    private MainFragmentActivity main;

    /**
     * The cast fails if the fragment in R.id.menu_container is not a MeFragment; a missing
     * fragment leaves this null, and every test then fails at getView().
     */
    private MeFragment me;

    @Before
    public void setUp() throws Exception {
        // The login screen's result feeds openMain, so every test starts logged in as the user
        // "admin" that the assertions expect.
        main = AppTestSupport.openMain(AppTestSupport.openLogin());
        me = (MeFragment) main.getSupportFragmentManager().findFragmentById(R.id.menu_container);
    }

    @After
    public void settle() throws Exception {
        // JUnit runs this after every test, including failed ones, so work a test leaves behind is
        // handled before the next test's setUp.
        AppTestSupport.settle();
    }

    /** Clicks a row of the Me menu and starts the screen it asked for. */
    private <T extends Activity> T open(int rowId, Class<T> screen) {
        // performClick runs the row's listener on this thread, so any activity it starts is
        // already recorded when the shadow is read next.
        me.getView().findViewById(rowId).performClick();
        // getNextStartedActivity removes the intent it returns, so each click's intent is read
        // once; null here or an implicit intent without a component fails on the next line.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Building from the started intent keeps its extras, which is how UserInfoActivity gets
        // the roles text checked in rolesFromTheServerAreShownAndPassedToUserInfo.
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    @Test
    public void pushTokenIsUploadedForTheUserFromMainAndOnANewToken() throws Exception {
        // Polls until an upload is recorded for the pair ("neteco", "admin"); the first uploaded
        // value must equal AppState.getServerName().
        AppTestSupport.until(() -> UserService.pushToken("neteco", "admin") != null);
        assertEquals(AppState.getServerName(), UserService.pushToken("neteco", "admin"));
        // The push service hands a renewed token on to the same upload.
        Robolectric.buildService(PushService.class).create().get().onNewToken("renewed-token-21");
        // Polls again because the renewed upload may be recorded after onNewToken returns; the
        // equals check keeps the earlier value from matching.
        AppTestSupport.until(() -> "renewed-token-21".equals(UserService.pushToken("neteco", "admin")));
    }

    @Test
    public void rolesFromTheServerAreShownAndPassedToUserInfo() throws Exception {
        TextView roles = me.getView().findViewById(R.id.user_role_tv);
        // The two roles are shown joined by a comma without a space.
        AppTestSupport.until(() -> "Administrators,Monitor".equals(roles.getText().toString()));
        assertEquals("admin", ((TextView) me.getView().findViewById(R.id.user_login_name)).getText().toString());
        UserInfoActivity info = open(R.id.user_info_bar, UserInfoActivity.class);
        assertEquals("Administrators,Monitor", ((TextView) info.findViewById(R.id.tv_data)).getText().toString());
    }

    @Test
    public void languageSwitchIsSavedAndRestartsTheMainScreen() {
        Activity language = open(R.id.language_layout,
            com.huawei.neteco.appclient.cloudsaas.ui.activity.site.LanguageSettingActivity.class);
        // Tapping Chinese must both save the tag and restart the main screen, which the next three
        // assertions check.
        language.findViewById(R.id.language_chinese).performClick();
        assertEquals("zh-CN", PreferenceHelper.getInstance().getString("language", ""));
        // The restart is the old main finishing while the language screen starts a new
        // MainFragmentActivity.
        assertTrue(main.isFinishing());
        assertEquals(MainFragmentActivity.class.getName(),
            shadowOf(language).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void featureIntroductionOpensItsAssetPage() throws Exception {
        Activity features = open(R.id.feature_layout,
            com.huawei.neteco.appclient.cloudsaas.ui.activity.share.FeatureIntroductionActivity.class);
        // The feature list reuses the R.id.alarm_history_listview id; item 0 opens
        // FunctionMainWebView with a page to load.
        shadowOf((ListView) features.findViewById(R.id.alarm_history_listview)).performItemClick(0);
        Intent started = shadowOf(features).getNextStartedActivity();
        FunctionMainWebView page = Robolectric.buildActivity(FunctionMainWebView.class, started).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("file:///android_asset/featureIntroduction/demo_summrary_en.html", url);
        assertNotNull(page.getAssets().open(url.substring("file:///android_asset/".length())));
    }

    @Test
    public void commonProblemShowsTheAnswerOfTheTappedQuestion() {
        Activity problems = open(R.id.common_problem_layout,
            com.huawei.neteco.appclient.cloudsaas.ui.activity.share.CommonProblemActivity.class);
        shadowOf((ListView) problems.findViewById(R.id.alarm_history_listview)).performItemClick(0);
        // getLatestAlertDialog returns the last alert built, which must be the answer to question
        // 0.
        AlertDialog answer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(problems.getString(R.string.me_common_problem_demo_answer),
            shadowOf(answer).getMessage().toString());
    }

    @Test
    public void updateCheckFindsNoUpdateSoTheBadgeIsHidden() {
        // Drains work posted while the main screen was set up, so only the update check's own work
        // runs after the click.
        ShadowLooper.idleMainLooper();
        me.getView().findViewById(R.id.upgrade_layout).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, me.getView().findViewById(R.id.view_badge).getVisibility());
        // When no update is found, the check neither shows the badge nor opens a dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void notificationRowTellsTheStateAndRefreshesOnReturnFromSettings() {
        NotificationManager notifications = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        // Disabled before the screen opens so its first drawing of the switch reads the off state.
        shadowOf(notifications).setNotificationsEnabled(false);
        NotificationSettingActivity settings = open(R.id.notification_layout, NotificationSettingActivity.class);
        ImageView status = settings.findViewById(R.id.notification_status_image);
        // getCreatedFromResId tells which drawable resource the status image was set from.
        assertEquals(R.drawable.huawei_switch_off, shadowOf(status.getDrawable()).getCreatedFromResId());
        settings.findViewById(R.id.notification_permission_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(settings.getString(R.string.notification_permission_off),
            ((TextView) dialog.findViewById(R.id.text_message)).getText().toString());
        // Confirming the dialog starts the system's app notification settings page.
        dialog.findViewById(R.id.btn_dialog_confirm_ok).performClick();
        Intent page = shadowOf(settings).getNextStartedActivity();
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, page.getAction());
        // The user switches notifications on there and comes back.
        shadowOf(notifications).setNotificationsEnabled(true);
        // Delivering the result for that same intent makes the screen read the state again; the
        // same ImageView instance then shows the on switch.
        shadowOf(settings).receiveResult(page, Activity.RESULT_OK, null);
        assertEquals(R.drawable.huawei_switch_on, shadowOf(status.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void avatarPickedFromTheGalleryIsSavedAsTheUsersAvatar() throws Exception {
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        // An 800×600 PNG in the cache directory serves as the picture returned from the gallery.
        ImageIO.write(new BufferedImage(800, 600, BufferedImage.TYPE_INT_RGB), "png", picture);
        // The avatar is written under PathConfig.externalStorageDir, so storage must read as
        // mounted before the chooser opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ChoosePictureActivity chooser = open(R.id.me_avatar, ChoosePictureActivity.class);
        // The chooser starts the ACTION_PICK gallery request on its own as it opens.
        Intent gallery = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        shadowOf(chooser).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // Runs the work the picked result posted, which saves the file and shows the toast.
        ShadowLooper.idleMainLooper();
        // Other toasts (the map's requests) may come in between, so any shown toast may hold it.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream()
            .map(toast -> ((TextView) toast.getView().findViewById(R.id.ecoapp_toast_msg)).getText().toString())
            .anyMatch(chooser.getString(R.string.me_picture_save)::equals));
        // A length above zero shows an avatar file was written, not just created.
        assertTrue(new File(PathConfig.externalStorageDir, AppState.getAvatarFileName()).length() > 0);
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void privacyRowIsReadOnlyAndWithdrawalWipesTheConnection() throws Exception {
        PrivacyStatementActivity privacy = open(R.id.privacy_layout, PrivacyStatementActivity.class);
        // Opened from the Me menu, the statement hides its agree area.
        assertEquals(View.GONE, privacy.findViewById(R.id.rl_agree_layout).getVisibility());
        privacy.findViewById(R.id.text_refuse).performClick();
        // Refusing withdraws consent only after the confirm dialog's OK.
        AppTestSupport.shownConfirmDialog().findViewById(R.id.btn_dialog_confirm_ok).performClick();
        SharedPreferences prefs = main.getSharedPreferences("SharedPreferences", Context.MODE_PRIVATE);
        // True means the statement shows again at the next start; PrivacyConsentTest treats false
        // as consent given.
        assertTrue(prefs.getBoolean("isShowPrivacyStatement", false));
        assertEquals("", prefs.getString("ip_address", null));
        // File.length is 0 both for an empty file and for one that no longer exists, so either
        // outcome passes.
        assertEquals(0, new File(PathConfig.tokenDir, "token.txt").length());
        // ShadowProcess records the kill instead of ending the test run.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void versionRowShowsTheAppVersionAndItsBackArrowCloses() {
        VersionInfoActivity version = open(R.id.profile_layout, VersionInfoActivity.class);
        // The version screen shows the app's version name.
        assertEquals("1.0.0", ((TextView) version.findViewById(R.id.version_name)).getText().toString());
        version.findViewById(R.id.image_button_back_title).performClick();
        assertTrue(version.isFinishing());
    }
}
