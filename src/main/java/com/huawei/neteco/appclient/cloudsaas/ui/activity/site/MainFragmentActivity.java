/*
 * Hosts the main screen: a sliding menu that holds a map fragment and a personal fragment, plus
 * the start-up work for push tokens, GPS and update checks. onCreate restarts through
 * LauncherActivity when AppState reports a page size of zero. It then applies the stored language,
 * picks a screen adapter by orientation, pushes itself onto ActivityStack and adds the fragments
 * only on a fresh start. Next it requests a push token, and either prompts the user to turn on GPS
 * or starts ObtainLocationService and the OTA update check. The push retry subscription lives in
 * disposable and is disposed both before a new request and in onDestroy. Request code 1 ties the
 * GPS settings screen to onActivityResult.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.site;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.dialog.ConfirmDialog;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.util.LanguageUtil;
import com.huawei.neteco.appclient.cloudsaas.util.LogoutHelper;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.permission.PermissionRequester;
import com.huawei.neteco.appclient.cloudsaas.location.LocationHelper;
import com.huawei.neteco.appclient.cloudsaas.update.UpdateChecker;
import com.huawei.neteco.appclient.cloudsaas.service.ObtainLocationService;
import com.huawei.neteco.appclient.cloudsaas.service.PushManager;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LauncherActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.FragmentBaiDuGlobalGIS;
import com.huawei.neteco.appclient.cloudsaas.ui.fragment.MeFragment;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.view.SlidingMenu;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Function;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Main activity
 */
public class MainFragmentActivity extends FragmentActivity {
    /**
     * Chosen in onCreate from the requested orientation and used again in onStart, so onStart
     * relies on onCreate having set it.
     */
    public ScreenAdapter toolbarManager = null;
    private SlidingMenu slidingMenu;
    /**
     * Created in onCreate and read in onActivityResult to check whether GPS is now on.
     */
    private LocationHelper locationChecker;
    /**
     * Holds the push token retry chain. It is replaced on each request and disposed in onDestroy.
     */
    private Disposable disposable;

    /**
     * This method is used to initialize the fragment.
     */
    @SuppressLint("ResourceAsColor")
    private void initFragments() {
        addFragments();
    }

    /**
     * When the application starts, the token of push is obtained and reported.
     */
    private void requestUpdatePushToken() {
        LogManager.info("MainFragmentActivity", "requestUpdatePushToken HwPushToken.");
        // Disposes any earlier retry chain first, so it does not keep running beside the new one.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // With no server name yet, a push token is requested on a new thread and retried. With a
        // server name, the token is broadcast for that server instead.
        if (TextUtils.isEmpty(AppState.getServerName())) {
            // just(0) completes at once, so doOnComplete requests a token on every subscription.
            // repeatWhen then resubscribes each time the handler below emits.
            disposable = Observable.just(0).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.newThread())
                    .doOnComplete(() -> {
                        PushManager.getInstance().requestPushToken(MyApplication.getAppContext());
                    }).repeatWhen(new Function<Observable<Object>, ObservableSource<?>>() {
                        // Counts repeats for this chain only. Each call to requestUpdatePushToken
                        // builds a new Function, so the count starts again from zero.
                        private int counter = 0;

                        @Override
                        public ObservableSource<?> apply(Observable<Object> objectObservable) throws Exception {
                            return objectObservable.flatMap(o -> {
                                counter++;
                                // A repeat is scheduled at most five times, and only while the
                                // user is logged in and a server name exists. Otherwise the empty
                                // source emits nothing, so no further repeat happens.
                                if (counter <= 5 && AppState.isLoggedIn() &&
                                        !TextUtils.isEmpty(AppState.getServerName())) {
                                    // The delay doubles each time. 10 shifted left by counter
                                    // gives 20, 40, 80, 160 and 320 seconds for counts 1 to 5.
                                    return Observable.timer(10L << counter, TimeUnit.SECONDS);
                                } else {
                                    return Observable.empty();
                                }
                            });
                        }
                    }).subscribe();
        } else {
            PushManager.getInstance().sendPushTokenBroadcast(AppState.getServerName());
        }
    }

    /**
     * This method is used to add fragments
     */
    public void addFragments() {
        // Call this only when there is no saved state: each call adds a new map fragment and a new menu
        // fragment. commitAllowingStateLoss avoids the exception that commit throws after the
        // state has been saved.
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        Fragment fragmentMap = new FragmentBaiDuGlobalGIS();
        Fragment fragmentPersonal = new MeFragment();
        fragmentTransaction.add(R.id.map_container, fragmentMap);
        fragmentTransaction.add(R.id.menu_container, fragmentPersonal);
        fragmentTransaction.show(fragmentMap);
        fragmentTransaction.show(fragmentPersonal);
        fragmentTransaction.commitAllowingStateLoss();
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Records this as the current activity before the result is handled.
        AppState.setCurrentActivity(this);
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the GPS settings screen opened from the dialog in onCreate. The
        // location service starts only if GPS is on when the user returns.
        if (requestCode == 1) {
            if (locationChecker.isGpsEnabled()) {
                // Obtain the address information through a service.
                Intent intent = new Intent();
                intent.setClass(this, ObtainLocationService.class);
                startService(intent);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A zero page size triggers a restart through LauncherActivity. The rest of onCreate still
        // runs after this call.
        if (AppState.getPageSize() == 0) {
            AppState.restartApp(this, LauncherActivity.class);
        }
        super.onCreate(savedInstanceState);
        // Android rejects window feature requests once content has been added, so this must come
        // before setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_menusidebar);
        slidingMenu = findViewById(R.id.sliding_menu);
        // Get the name of system language.
        String systemLan = Locale.getDefault().getLanguage().trim();
        // Get the language of APP.
        String appLanguage = PreferenceHelper.getInstance().getString("language", systemLan);
        // The stored "language" preference, defaulting to the system language, is applied before
        // the fragments are added.
        LanguageUtil.setLanguage(this, appLanguage);
        AppState.setCurrentActivity(this);
        if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            toolbarManager = ScreenAdapter.getLandscape();
        } else {
            toolbarManager = ScreenAdapter.getPortrait();
        }
        toolbarManager.adapt(slidingMenu);

        // Pushed before the fragments and dialogs are set up.
        ActivityStack.push(this);
        // Initialize fragment
        if (savedInstanceState == null) {
            // On recreation, the fragment manager restores the saved fragments, so new ones are
            // added only when there is no saved state.
            initFragments();
        }
        // Judge that if GPS is opened.
        locationChecker = new LocationHelper(this);
        requestUpdatePushToken();
        // The prompt appears only when GPS is off and the process-wide flag in MyApplication is
        // not yet set. Otherwise the location service and update check start at once.
        if (!MyApplication.isGpsPrompted() && !locationChecker.isGpsEnabled()) {
            String msg = getResources().getString(R.string.location_editor);

            // On confirm, the dialog opens GPS settings with request code 1 and sets the flag so
            // it is not shown again; that path never calls checkOtaUpdate. On cancel, it skips
            // location and runs only the update check.
            Dialog mLogoutDialog = new ConfirmDialog(this, msg, true) {
                @Override
                public void onConfirm() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);

                    // gps is not open,Jump to the settings interface of gps
                    startActivityForResult(intent, 1);

                    // There is no retry when GPS isn't open.
                    MyApplication.setGpsPrompted(true);
                    dismiss();
                }

                @Override
                public void cancel() {
                    dismiss();

                    // Check update.
                    UpdateChecker.getInstance().checkOtaUpdate(MainFragmentActivity.this);
                }
            };
            // With both flags set, the dialog can only be closed through its buttons.
            mLogoutDialog.setCanceledOnTouchOutside(false);
            mLogoutDialog.setCancelable(false);
            mLogoutDialog.show();
        } else {
            // Obtain the address information through a service.
            Intent intent = new Intent();
            intent.setClass(this, ObtainLocationService.class);
            startService(intent);

            // Check update.
            UpdateChecker.getInstance().checkOtaUpdate(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held back key is handled. It closes an open menu and hides its
        // back view, or otherwise shows the logout dialog.
        if (KeyEvent.KEYCODE_BACK == keyCode && event.getRepeatCount() == 0) {
            if (slidingMenu.getToggleStatus()) {
                slidingMenu.closeMenu();
                slidingMenu.getBackView().setVisibility(View.GONE);
            } else {
                // It needs to prompt the user if to log out.
                LogoutHelper.showLogoutDialog(getResources().getString(R.string.logout), true, false);
            }
        }
        // Returns false in every case, so the key event is reported as not consumed.
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to PermissionRequester after the framework has handled it.
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        AppState.setCurrentActivity(this);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Uses the adapter chosen in onCreate to refresh metrics each time the screen becomes
        // visible.
        toolbarManager.refreshMetrics();
    }
}
