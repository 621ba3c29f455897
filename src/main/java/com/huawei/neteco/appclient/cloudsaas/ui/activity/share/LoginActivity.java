/*
 * Drives the login screen: it reads the organization, user name, password and optional
 * verification code, checks them, and sends them through the presenter. The login click runs a
 * fixed chain: input and server-address checks, a storage permission request, a one-time copy of
 * the bundled server certificate, a notification-permission prompt, and finally the presenter
 * call. Presenter callbacks and internal checks never touch the views directly for results; they
 * post integer-coded messages to ActivityHandler, which dispatches each code to one UI method.
 * Preferences hold state shared across launches, such as the last user, the organization, the
 * server address, the certificate flag and the stored public key.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.ActionMode;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationManagerCompat;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.config.PathConfig;
import com.huawei.neteco.appclient.cloudsaas.domain.ResultMsgInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.ShowVerfyCode;
import com.huawei.neteco.appclient.cloudsaas.common.SimpleTextWatcher;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseActivity;
import com.huawei.neteco.appclient.cloudsaas.mvp.login.LoginPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.login.LoginView;
import com.huawei.neteco.appclient.cloudsaas.d.NetworkUtils;
import com.huawei.neteco.appclient.cloudsaas.network.ServerAddress;
import com.huawei.neteco.appclient.cloudsaas.service.PushManager;
import com.huawei.neteco.appclient.cloudsaas.service.TimerManager;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.LoginSettingActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.site.MainFragmentActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.base.MyApplication;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.WeakHandler;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.util.AppHelper;
import com.huawei.neteco.appclient.cloudsaas.util.DateUtil;
import com.huawei.neteco.appclient.cloudsaas.util.FileUtils;
import com.huawei.neteco.appclient.cloudsaas.util.KeyboardScroller;
import com.huawei.neteco.appclient.cloudsaas.util.LanguageUtil;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.RootChecker;
import com.huawei.neteco.appclient.cloudsaas.util.SecretsCleaner;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.permission.PermissionGroups;
import com.huawei.neteco.appclient.cloudsaas.permission.PermissionRequester;
import com.huawei.neteco.appclient.cloudsaas.dialog.ConfirmDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Handles user interface and logic for logging into the application. Handles both mobile and
 * tablet computers.
 */
public class LoginActivity extends MVPBaseActivity<LoginView, LoginPresenter> implements LoginView {
    /**
     * Input boxes that clearEditTextsAndFocus unfocuses before focusing the one being cleared;
     * initViews fills it with the organization, user name, password and verification code boxes.
     */
    private Set<EditText> editTexts;
    private EditText userNameEdit;
    private EditText passwordEdit;
    // Verification Code Input Box
    private EditText verifyCodeEdit;
    // Verification code
    private ImageView verifyCodeImage;
    private TextView titleText;
    // Division Code Input Box
    private EditText orgNameEdit;

    private ImageView settingButton;

    private RelativeLayout verifyCodeLayout;

    private ImageView logoImage;

    private RelativeLayout logoLayout;

    private ImageView refreshButton;

    private ImageView clearUserNameButton;

    private ImageView clearOrgNameButton;

    private ImageView clearPasswordButton;

    /**
     * ActivityHandler created in initViews; postMessage and showVerifyCode need it to be non-null,
     * and copyCertificate queues its work on it.
     */
    private Handler handler;

    /**
     * Trimmed text from the boxes as of the last login click; setStatusBarDefault prefills
     * userName and orgName from preferences, and the user-name watcher compares against userName.
     */
    private String orgName = "";

    private String userName = "";

    /**
     * Stays null until onLoginClicked reads the password box, so checkInputEmpty and login must
     * only run after that.
     */
    private String password;

    private String verifyCode;

    /**
     * Filled from AppHelper.getAppId in both permission callbacks, so it is set before login sends
     * it as "appClientId".
     */
    private String clientId = "";

    /**
     * Last status string from the server; starts as "false", and showVerifyCode keeps the previous
     * value when it receives a null response.
     */
    private String verifyStatus = "false";

    /**
     * The "loginStatus" preference file, opened in setStatusBarDefault; onLoginSuccess writes
     * "isFirstStart" to it.
     */
    private SharedPreferences prefs;

    /**
     * Push Service
     */
    private PushManager sessionService;

    /**
     * Keeps only the latest value under key, not a growing list: the stored text is split on "/"
     * and, if any segment already equals value, nothing is written. Otherwise the whole entry is
     * replaced by value alone. Example: stored "a/b" with value "b" stays "a/b"; stored "alice"
     * with value "bob" becomes "bob".
     */
    private void saveToHistory(String key, String value) {
        String history = PreferenceHelper.getInstance().getString(key, "");
        if (history.isEmpty()) {
            PreferenceHelper.getInstance().putString(key, value);
        } else {
            String[] historyArr = history.split("/");
            for (String item : historyArr) {
                if (item.equals(value)) {
                    return;
                }
            }
            PreferenceHelper.getInstance().putString(key, value);
        }
    }

    /**
     * Every result message goes through here to ActivityHandler; what picks the handler method and
     * object is usually the toast text.
     */
    private void postMessage(int what, Object object) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    /**
     * Shrinks the logo to half its height, pinned at its top edge, over 2000 ms, and keeps the
     * shrunken state with setFillAfter. At the same time it slides the logo container up from half
     * the logo's height to its place. Example: a layout height of 200 px starts the slide at y =
     * 100.
     */
    private void startLogoAnimation() {
        int flag = logoImage.getLayoutParams().height;
        float y = (float) (flag / 2.0);

        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.5f, Animation.RELATIVE_TO_PARENT, 0.0f,
            Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setDuration(2000);
        scaleAnimation.setFillAfter(true);
        logoImage.startAnimation(scaleAnimation);

        TranslateAnimation translateAnimation = new TranslateAnimation(0.0f, 0.0f, y, 0.0f);
        translateAnimation.setDuration(2000);
        logoLayout.startAnimation(translateAnimation);
    }

    /**
     * The login chain continues the same way whether storage access is granted or denied; only the
     * request itself depends on the grant.
     */
    private void requestStoragePermission() {
        PermissionRequester.requestPermissions(this, 10002, PermissionGroups.storagePermissions,
            new PermissionRequester.PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                    clientId = AppHelper.getAppId();
                    copyCertificate();
                }

                @Override
                public void onDenied(int requestCode) {
                    clientId = AppHelper.getAppId();
                    copyCertificate();
                }
            });
    }

    /**
     * Runs only when handleServerErrorCode found no outer code. The lock-count case is matched
     * first against the full string "OMS.SecurityManager.27&" plus leftCounts; every other case
     * compares only the part before the first "&". Anything unmatched falls back to the generic
     * error under code 1002.
     */
    private void handleLoginError(String errorCode, String leftCounts) {
        if (errorCode == null) {
            return;
        }

        // Example: errorCode "OMS.SecurityManager.27&3" with leftCounts "3" matches, and each "@"
        // in the message is replaced by 3.
        if (leftCounts != null && errorCode.equals("OMS.SecurityManager.27&" + leftCounts)) {
            postMessage(1002,
                this.getString(R.string.loginview_loginerror_13).replace("@", "" + leftCounts));
            return;
        }

        // split always yields at least one element, so an errorCode without "&" is compared whole.
        String errorKey = errorCode.split("&")[0];

        if ("user.login.no_app_access_right".equals(errorKey)) {
            postMessage(1002, this.getString(R.string.loginview_loginerror_01));
            return;
        }

        if ("OMS.SecurityManager.38".equals(errorKey)) {
            postMessage(1002, this.getString(R.string.loginview_loginerror_06));
            return;
        }

        if ("OMS.SecurityManager.42".equals(errorKey)) {
            postMessage(1010, this.getString(R.string.loginview_initporlicy));
            return;
        }

        if ("OMS.SecurityManager.43".equals(errorKey)) {
            postMessage(1010, this.getString(R.string.loginview_initporlicy));
            return;
        }

        if ("OMS.SecurityManager.53".equals(errorKey)) {
            postMessage(1017, this.getString(R.string.loginview_loginerror_11));
            return;
        }

        if ("iemp.login.error.imeiNotRegist".equals(errorKey)) {
            postMessage(1017, this.getString(R.string.iemp_login_error_badimei));
            return;
        }

        if ("OMS.SecurityManager.39".equals(errorKey)) {
            postMessage(1002, this.getString(R.string.loginview_loginerror_00));
            return;
        }

        if ("com.huawei.oms.sm.online.user.max.number".equals(errorKey)) {
            postMessage(1002, this.getString(R.string.loginview_loginerror_14));
            return;
        }

        if ("OMS.SecurityManager.18".equals(errorKey)) {
            postMessage(1002, this.getString(R.string.loginview_loginerror_02));
            return;
        }

        postMessage(1002, this.getString(R.string.loginview_loginerror_10));
    }

    /**
     * Returns true after toasting the first missing field, checked in the order organization,
     * user, password, then verification code. The code is required only while its layout is
     * visible. onLoginClicked must have set all four fields before this call.
     */
    private boolean checkInputEmpty() {
        if ("".equals(orgName)) {
            MessageUtils.showCenterToast(getString(R.string.loginactivity_loginfdn_null));
            return true;
        } else if (userName.equals("")) {
            MessageUtils.showCenterToast(getString(R.string.user_name_null));
            return true;
        } else if (password.equals("")) {
            MessageUtils.showCenterToast(getString(R.string.user_passwd_null));
            return true;
        } else if (verifyCodeLayout.getVisibility() == View.VISIBLE) {
            if (verifyCode.equals("")) {
                MessageUtils.showCenterToast(getString(R.string.verifycode_null));
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true, after a toast, when either stored value is empty; a non-empty but malformed
     * address passes.
     */
    private boolean checkServerAddress(String ipAddress, String port) {
        if (ipAddress.equals("") || port.equals("")) {
            MessageUtils.showCenterToast(getString(R.string.server_addr_port_null));
            return true;
        }
        return false;
    }

    /**
     * Logs in at once if notifications are enabled. Otherwise it shows a dialog that cannot be
     * dismissed by touch or back: cancelling still logs in, and confirming opens this app's system
     * settings with request code 2002, whose result logs in from onActivityResult.
     */
    private void checkNotificationAndLogin() {
        NotificationManagerCompat notificationManagerCompat =
            NotificationManagerCompat.from(MyApplication.getAppContext());
        boolean isOpened = notificationManagerCompat.areNotificationsEnabled();
        if (isOpened) {
            login();
        } else {
            Dialog notificationDialog = new ConfirmDialog(LoginActivity.this,
                this.getString(R.string.notification_check_dialog), true) {
                @Override
                public void onCancel() {
                    super.onCancel();
                    login();
                }

                @Override
                public void onConfirm() {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivityForResult(intent, 2002);
                    dismiss();
                }
            };
            notificationDialog.setCanceledOnTouchOutside(false);
            notificationDialog.setCancelable(false);
            notificationDialog.show();
        }
    }

    /**
     * Returns true for any non-empty outer code, so handleLoginError runs only when the outer code
     * is null or empty. Each known code maps to a message code and text; 1019 and 1009 start a
     * verification-code refresh in their handlers.
     */
    private boolean handleServerErrorCode(String outErrorCode) {
        if (outErrorCode == null || outErrorCode.equals("")) {
            return false;
        }

        if (outErrorCode.equals("1003")) {
            postMessage(1017, getString(R.string.domain_server_error));
        } else if (outErrorCode.equals("1005")) {
            postMessage(1019, getString(R.string.domain_server_addr_crror));
        } else if (outErrorCode.equals("1006")) {
            postMessage(1009, getString(R.string.domain_server_addr_crror));
        } else if (outErrorCode.equals("1007")) {
            postMessage(1017, getString(R.string.loginview_loginerror_07));
        } else if (outErrorCode.equals("1002")) {
            postMessage(1017, getString(R.string.loginview_loginerror_08));
        } else if (outErrorCode.equals("Cert_Path_Validator")) {
            postMessage(1010, getString(R.string.certificate_is_out_of_date));
        } else if (outErrorCode.equals("user.user.policy_violation_lock")) {
            postMessage(1017, getString(R.string.loginview_loginerror_17));
        } else if (outErrorCode.equals("OMS.SecurityManager.38")) {
            postMessage(1017, getString(R.string.loginview_loginerror_17));
        } else if (outErrorCode.equals("user.acl.invalid_ip_login")) {
            postMessage(1017, getString(R.string.loginview_loginerror_16));
        } else if (outErrorCode.equals("user.user.policy_violation_stop")) {
            postMessage(1017, getString(R.string.loginview_loginerror_20));
        } else if (outErrorCode.equals("init")) {
            postMessage(1017, getString(R.string.loginview_initporlicy));
        } else {
            // Any unrecognised non-empty code ends here with a network-disconnect message under
            // 1002.
            postMessage(1002, getString(R.string.disconnect_error_network));
        }
        return true;
    }

    /**
     * The string resource acts as a switch: only when it parses as "true" (case-insensitive) does
     * a rooted device finish the activity. On false, setStatusBarDefault skips its super call.
     */
    private boolean checkDeviceAccess() {
        // Check if it is disallowed to open the app in the Root environment
        String uselessVal = this.getString(R.string.useless_application_root_env);
        if (Boolean.parseBoolean(uselessVal) && RootChecker.isDeviceRooted()) {
            MessageUtils.showCenterToast(this.getString(R.string.useless_application_root_env_toast));
            finish();
            return false;
        }
        return true;
    }

    /**
     * Clears the given input box and moves the focus to it.
     *
     * @param editText EditText
     */
    private void clearEditTextsAndFocus(EditText editText) {
        // Null input is logged and ignored; all boxes are unfocused first so focus ends on the
        // cleared one.
        if (editText == null) {
            LogManager.info("LoginActivity", "clearEditTextAndGetFocus editText is null");
            return;
        }

        if (editTexts != null) {
            for (EditText item : editTexts) {
                if (item != null) {
                    item.clearFocus();
                }
            }
        }
        editText.setText("");
        editText.requestFocus();
    }

    /**
     * Skips the copy only when both the certificate file exists and "is_cert_saved" is set; then
     * it goes straight to the notification check. Otherwise it queues the copy on the handler. The
     * queued work copies "server.cer" from assets, parses it as X.509, and stores the RSA public
     * key's encoding as a hex string under "cert_pubkey". Login continues only if every step
     * succeeds.
     */
    private void copyCertificate() {
        String currentGendeviceCert = this.getFilesDirPath() + File.separator + PathConfig.SERVER_CERT_PATH;
        File fileExist = new File(currentGendeviceCert);
        // If the device certificate path exists and the copy is successful, you do not need to copy the certificate.
        if (fileExist.exists() && PreferenceHelper.getInstance().getBoolean("is_cert_saved", false)) {
            checkNotificationAndLogin();
            return;
        }

        // Runs after the current message on the handler's looper, not inline. Nothing happens if
        // getFilesDir returns null.
        handler.post(() -> {
            if (this.getFilesDir() != null) {
                FileInputStream certStream = null;
                try {
                    // Copy the server certificate from the assets
                    FileUtils.copyAssetToFile(this, "server.cer", fileExist.getCanonicalPath());
                    certStream = new FileInputStream(fileExist);
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                    Certificate generateCertificate = certificateFactory.generateCertificate(certStream);
                    RSAPublicKey publicKey = (RSAPublicKey) generateCertificate.getPublicKey();

                    // Signum 1 makes the value non-negative, so the hex text has no minus sign;
                    // leading zero bytes of the encoding do not appear in it.
                    String pubkey = new BigInteger(1, publicKey.getEncoded()).toString(16);
                    PreferenceHelper.getInstance().putString("cert_pubkey", pubkey);
                    checkNotificationAndLogin();
                } catch (FileNotFoundException e) {
                    LogManager.error("LoginActivity", "copyCerFile FileNotFoundException.");
                } catch (CertificateException e) {
                    LogManager.error("LoginActivity", "copyCerFile CertificateException.");
                } catch (IOException e) {
                    LogManager.error("LoginActivity", "copyCerFile IOException.");
                } finally {
                    try {
                        if (certStream != null) {
                            certStream.close();
                        }
                    } catch (IOException exception) {
                        LogManager.error("LoginActivity", "copyCerFile close FileInputStream.");
                    }
                }
                // Written after the try block, so it is set whether or not the copy and parsing
                // above succeeded.
                PreferenceHelper.getInstance().putBoolean("is_cert_saved", true);
            }
        });
    }

    /**
     * Builds the request map from the fields set in onLoginClicked and clientId. The password
     * travels under "value", and verifyCode is sent even when its layout is hidden.
     */
    private void login() {
        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("grantType", "password");
        paramMap.put("orgName", orgName);
        paramMap.put("userName", userName);
        paramMap.put("value", password);
        paramMap.put("verifyCode", verifyCode);
        paramMap.put("appClientId", clientId);

        presenter.login(this, paramMap);
    }

    /**
     * isFromServer does not affect the result. When offline it shows a placeholder image instead
     * of asking the presenter.
     */
    private void refreshVerifyCode(boolean isFromServer) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MessageUtils.showCenterToast(this.getString(R.string.network_main_offline));
            verifyCodeImage.setImageResource(R.drawable.verifycode_netisshitdown);
            return;
        } else {
            // Obtain the verification code.
            presenter.requestVerifyImage();
        }
    }

    /**
     * Entry point for the title text's click. Blank user or password clears the password box and
     * stored secrets. An empty organization or verification code only toasts through
     * checkInputEmpty. The server address comes from the "ip_address" and "port" preferences and
     * must be set on ServerAddress before the permission chain leads to login.
     */
    private void onLoginClicked() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            MessageUtils.showCenterToast(this.getString(R.string.network_unavailable));
            return;
        }

        orgName = orgNameEdit.getText().toString().trim();
        userName = userNameEdit.getText().toString().trim();
        password = passwordEdit.getText().toString().trim();

        // Checked before checkInputEmpty, so these two cases also wipe the password and secrets.
        if (StringUtils.isNullOrEmpty(userName) || StringUtils.isNullOrEmpty(password)) {
            MessageUtils.showCenterToast(this.getString(R.string.username_or_passwd_null));
            passwordEdit.setText("");
            SecretsCleaner.clearSecretsData(this);
            return;
        }

        // Obtain the verification code.
        verifyCode = verifyCodeEdit.getText().toString().trim();

        if (checkInputEmpty()) {
            return;
        }

        String ipAddress = PreferenceHelper.getInstance().getString("ip_address", "");
        String port = PreferenceHelper.getInstance().getString("port", "");

        if (checkServerAddress(ipAddress, port)) {
            return;
        }

        // Apply for permission before login
        ServerAddress.setAddress(ipAddress, port);
        // Continues asynchronously: the permission callback, then copyCertificate, then
        // checkNotificationAndLogin, then login.
        requestStoragePermission();
    }

    /**
     * The outer code takes priority; the inner error code and remaining-attempt count are used
     * only when no outer code is set.
     */
    private void handleLoginFailure(ResultMsgInfo resultMsgInfo) {
        if (handleServerErrorCode(resultMsgInfo.getOutErrorCode())) {
            return;
        }
        handleLoginError(resultMsgInfo.getErrorCode(), resultMsgInfo.getLeftCounts());
    }

    /**
     * Handle the request response
     *
     * @param resultMsgInfo Callback result
     */
    private void handleLoginResponse(ResultMsgInfo resultMsgInfo) {
        // A null result is reported as a server error, 1002, with the bad-info text.
        if (resultMsgInfo == null) {
            postMessage(1002, this.getString(R.string.loginview_badinfo));
            return;
        }

        // Names are read again from the boxes rather than the fields, so edits made after the
        // click are what get saved.
        if (resultMsgInfo.isSuccess()) {
            String loginName = userNameEdit.getText().toString().trim();
            String oraName = orgNameEdit.getText().toString().trim();
            // Save the user name.
            AppState.setUserName(loginName);
            // Save the organization name.
            AppState.setOrgName(oraName);
            // Save the image file name.
            String avatarFileName = Base64.encodeToString((oraName + ServerAddress.getHost() + loginName).getBytes(
                StandardCharsets.UTF_8), Base64.DEFAULT).concat(".jpg");
            AppState.setAvatarFileName(avatarFileName);

            // If the login accounts are different in the last two logins, initialize the path.
            if (!PreferenceHelper.getInstance().getString("userName", "").equals(loginName)) {
                // When the user account is updated, the current location is re-displayed from the root directory
                PreferenceHelper.getInstance().putString("userName", loginName);
                // These resets run only when the login name differs from the stored "userName",
                // which is updated first; a repeat login by the same user keeps the saved
                // navigation state.
                PreferenceHelper.getInstance().putString("SubDnListParam", "/");
                PreferenceHelper.getInstance().putString("NextSubDnListParam", "");
                PreferenceHelper.getInstance().putBoolean("isSettingSubnet", false);
                PreferenceHelper.getInstance().putString("historyFdn", "");
                PreferenceHelper.getInstance().putString("currentFdn", "");
            }

            // The access token and roaRand are kept in AppState only. The refresh token is written
            // to "token.txt" under PathConfig.tokenDir together with the current time.
            AppState.setAccessToken(resultMsgInfo.getAccessToken());
            AppState.setRoaRand(resultMsgInfo.getRoaRand());

            FileUtils.saveToFile(PathConfig.tokenDir, resultMsgInfo.getReFreshToken(), DateUtil.getCurrentTime(),
                "token.txt");
            // Resets the stored remaining-attempts count on success before posting 1001.
            PreferenceHelper.getInstance().putInt("leftCounts", 0);
            showLoginSuccess();
        } else {
            handleLoginFailure(resultMsgInfo);
        }
    }

    private void showLoginSuccess() {
        postMessage(1001, this.getString(R.string.loginview_loginsuccess));
    }

    private void reloadVerifyCode() {
        presenter.requestVerifyCode();
    }

    /**
     * Handler target for 1010: shows the text if present and always empties the password box.
     */
    public void onPasswordError(Message msg) {
        String obj = (String) msg.obj;
        if (!TextUtils.isEmpty(obj)) {
            MessageUtils.showCenterToast(obj);
        }
        passwordEdit.setText("");
    }

    @Override
    public void showVerifyCode(ShowVerfyCode showVerfyCode) {
        // A null response leaves verifyStatus unchanged, so the previous status is evaluated
        // again.
        if (showVerfyCode != null) {
            verifyStatus = showVerfyCode.getData();
        }

        if (verifyStatus != null) {
            verifyStatus = verifyStatus.trim();
            Message msg = Message.obtain();
            // Certificate and server problems go to 1017 as toasts, "true" shows the code layout
            // via 1006, and "false" hides it via 1007. Any other status leaves what at 0, which
            // the handler ignores.
            if ("Cert_Path_Validator".equals(verifyStatus)) {
                msg.what = 1017;
                msg.obj = getResources().getString(R.string.certificate_invalid);
            } else if ("Cert_File_Not_Found".equals(verifyStatus)) {
                msg.what = 1017;
                msg.obj = getResources().getString(R.string.certificate_file_not_found);
            } else if ("true".equals(verifyStatus)) {
                msg.what = 1006;
            } else if ("false".equals(verifyStatus)) {
                msg.what = 1007;
            } else if ("Cert_Certificate".equals(verifyStatus)) {
                msg.what = 1017;
                msg.obj = getResources().getString(R.string.certificate_invalid);
            } else if ("Server_Error".equals(verifyStatus)) {
                msg.what = 1017;
                msg.obj = getResources().getString(R.string.server_is_busy);
            }
            handler.sendMessage(msg);
        }
    }

    public void showToastMessage(Message msg) {
        String obj = (String) msg.obj;
        if (!TextUtils.isEmpty(obj)) {
            MessageUtils.showCenterToast(obj);
        }
    }

    @Override
    public void showVerifyImage(Bitmap bitmap) {
        verifyCodeLayout.setVisibility(View.VISIBLE);
        if (bitmap != null) {
            // Set the verification code.
            verifyCodeImage.setImageBitmap(bitmap);
        } else {
            // The verification code is not displayed.
            MessageUtils.showCenterToast(this.getString(R.string.loginview_loginlock));
            verifyCodeImage.setImageResource(R.drawable.addfailedphoto_icon);
        }
        if (verifyCodeEdit != null) {
            verifyCodeEdit.setText("");
        }
    }

    @Override
    public void showLoginError(String tips) {
        MessageUtils.showCenterToast(tips);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void showLoginResult(ResultMsgInfo resultMsgInfo) {
        handleLoginResponse(resultMsgInfo);
    }

    @Override
    protected int getLayoutId() {
        // Picks the layout from the height-to-width ratio: above 1.57 gives activity_login,
        // otherwise activity_login_blank. Example: 1080 × 2340 gives 2.17, so activity_login; 2560
        // × 1600 gives 0.625, so blank. A width of 0 also gives blank.
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        int width = display.widthPixels;
        int height = display.heightPixels;
        if (width != 0) {
            float dis = height * 1.0f / width;
            if (dis > 1.57) {
                return R.layout.activity_login;
            }
        }
        return R.layout.activity_login_blank;
    }

    @Override
    protected void setStatusBarDefault() {
        // Reads userNameEdit and orgNameEdit, so initViews must have run first. It also assigns
        // sessionService, which onResume uses.
        KeyboardScroller.attach(this);
        prefs = getSharedPreferences("loginStatus", MODE_PRIVATE);

        // The user name prefill reads "userName", which handleLoginResponse writes. The
        // organization prefill reads "orgName", which onLoginSuccess writes through saveToHistory.
        String language = Locale.getDefault().getLanguage().trim();
        // The stored language wins; the device locale's language is used only when none is stored.
        LanguageUtil.setLanguage(this, PreferenceHelper.getInstance().getString("language", language));
        userName = PreferenceHelper.getInstance().getString("userName", "");
        if (!userName.equals("")) {
            userNameEdit.setText(userName);
        }
        orgName = PreferenceHelper.getInstance().getString("orgName", "");
        if (!orgName.equals("")) {
            orgNameEdit.setText(orgName);
        }

        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        startLogoAnimation();
        // Any non-empty "loginOutToLogin" extra closes every other activity, leaving only this
        // one.
        String isLoginOut = getIntent().getStringExtra("loginOutToLogin");
        if (!StringUtils.isNullOrEmpty(isLoginOut)) {
            ActivityStack.finishAllExceptLogin();
        }
        sessionService = PushManager.getInstance();
        sessionService.requestPushTokenAsync(this);
        // A rooted-device exit finishes the activity and skips the base status-bar setup.
        if (!checkDeviceAccess()) {
            return;
        }
        super.setStatusBarDefault();
    }

    /**
     * Handler target for 1016: clears the password and secrets, logs out through the presenter,
     * and asks for a new verification code.
     */
    public void onLoginLocked(Message msg) {
        MessageUtils.showCenterToast(getString(R.string.account_locked));
        passwordEdit.setText("");
        SecretsCleaner.clearSecretsData(this);
        presenter.logout();
        reloadVerifyCode();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        AppState.setCurrentActivity(this);

        // Request code 2002 comes from the notification-settings dialog; login proceeds on return
        // whatever the user changed there.
        switch (requestCode) {
            case 2002:
                login();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Each case matches a view wired in initListeners. The refresh button sets ServerAddress
        // from preferences before requesting, because the login click may not have set it yet.
        switch (v.getId()) {
            case R.id.loginactivity_reflesh_verifycode:
                // Refresh the verification code.
                ServerAddress.setAddress(PreferenceHelper.getInstance().getString("ip_address", ""),
                    PreferenceHelper.getInstance().getString("port", ""));
                presenter.requestVerifyImage();
                break;
            case R.id.textview_titlemiddle_textview:
                onLoginClicked();
                break;
            case R.id.loginactivity_setting_button:
                startActivity(new Intent(this.getApplicationContext(), LoginSettingActivity.class));
                break;
            case R.id.loginactivity_username_clean:
                clearEditTextsAndFocus(userNameEdit);
                break;
            case R.id.loginactivity_password_clean:
                clearEditTextsAndFocus(passwordEdit);
                break;
            case R.id.loginactivity_orgname_clean:
                clearEditTextsAndFocus(orgNameEdit);
                break;
            default:
                break;
        }
    }

    /**
     * FLAG_SECURE is added before super.onCreate so the window is marked secure before any content
     * is shown.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Disable screenshots.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event shows the exit dialog; repeats from a held key are
        // ignored. The dialog is attached to AppState's current activity, and confirming exits the
        // whole app.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (event.getRepeatCount() == 0) {
                Dialog closeAppDialog = new ConfirmDialog(AppState.getCurrentActivity(),
                    this.getString(R.string.loginview_logincloseapp), true) {
                    @Override
                    public void onConfirm() {
                        dismiss();
                        ActivityStack.exitApp();
                        finish();
                    }
                };
                closeAppDialog.setCanceledOnTouchOutside(false);
                closeAppDialog.setCancelable(false);
                closeAppDialog.show();
            }
            // Returns false, so the key event is reported as not consumed.
            return false;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results to PermissionRequester, which calls the callback passed in
        // requestStoragePermission.
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Initialize the title label.
        titleText.setText(this.getResources().getString(R.string.loginactivity_title));

        // Cancel notification and cancel alarm clock.
        sessionService.cancelNotifications();
        sessionService.clearAlarms();

        // When a valid account exists, clear the input password and set the cursor to the password input box.
        if (!StringUtils.isNullOrEmpty(userName)) {
            // Runs on every resume, so a returning user always has to retype the password.
            passwordEdit.setText("");
            passwordEdit.setFocusable(true);
            passwordEdit.setFocusableInTouchMode(true);
            passwordEdit.requestFocus();
            passwordEdit.requestFocusFromTouch();
        }
    }

    @Override
    protected void initViews() {
        // Uses a HashSet, so the order in which clearEditTextsAndFocus visits the boxes is not
        // fixed.
        editTexts = new HashSet<>();

        orgNameEdit = this.findViewById(R.id.loginactivity_loginfdn_input);
        editTexts.add(orgNameEdit);
        clearOrgNameButton = this.findViewById(R.id.loginactivity_orgname_clean);
        userNameEdit = this.findViewById(R.id.loginactivity_username);
        editTexts.add(userNameEdit);
        passwordEdit = this.findViewById(R.id.loginactivity_password);
        // Returning false from onCreateActionMode stops the text-selection menu, so cut, copy and
        // paste cannot appear for the password box.
        passwordEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode actionMode) {
            }
        });

        editTexts.add(passwordEdit);
        verifyCodeEdit = this.findViewById(R.id.loginactivity_verifycode_input);
        editTexts.add(verifyCodeEdit);
        verifyCodeLayout = this.findViewById(R.id.loginactivity_verifycode_layout);
        verifyCodeImage = this.findViewById(R.id.loginactivity_verifycode_image);
        titleText = this.findViewById(R.id.textview_titlemiddle_textview);
        settingButton = this.findViewById(R.id.loginactivity_setting_button);
        logoImage = this.findViewById(R.id.loginactivity_logo);
        logoLayout = this.findViewById(R.id.loginactivity_logo_content);
        refreshButton = this.findViewById(R.id.loginactivity_reflesh_verifycode);
        clearUserNameButton = this.findViewById(R.id.loginactivity_username_clean);
        clearPasswordButton = this.findViewById(R.id.loginactivity_password_clean);
        // Created last; nothing may post results before initViews completes.
        handler = new ActivityHandler(this);
    }

    public void onLoginNetworkError(Message msg) {
        // The message text depends on whether the verification layout is showing; in both cases
        // the password, secrets and typed code are cleared and a new image is requested.
        if (verifyCodeLayout != null && verifyCodeLayout.getVisibility() == View.VISIBLE) {
            MessageUtils.showCenterToast(this.getString(R.string.server_addr_crror_toast));
        } else {
            MessageUtils.showCenterToast(this.getString(R.string.domain_server_addr_crror));
        }

        passwordEdit.setText("");
        SecretsCleaner.clearSecretsData(this);
        verifyCodeEdit.setText("");
        // Obtain the verification code.
        presenter.requestVerifyImage();
    }

    @Override
    protected void initListeners() {
        titleText.setOnClickListener(this);
        settingButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
        clearUserNameButton.setOnClickListener(this);
        clearPasswordButton.setOnClickListener(this);

        userNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Any user-name edit that no longer matches the userName field clears the password
                // and stored secrets, so a password never survives a change of account.
                if (!userNameEdit.getText().toString().trim().equals(userName)) {
                    passwordEdit.setText("");
                    SecretsCleaner.clearSecretsData(LoginActivity.this);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only text counts as empty for the clear button; the password watcher
                // below does not trim, so a password of spaces still shows its button.
                if (StringUtils.isNullOrEmpty(s.toString().trim())) {
                    clearUserNameButton.setVisibility(View.GONE);
                } else {
                    clearUserNameButton.setVisibility(View.VISIBLE);
                }
            }
        });

        passwordEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isNullOrEmpty(s.toString())) {
                    clearPasswordButton.setVisibility(View.GONE);
                } else {
                    clearPasswordButton.setVisibility(View.VISIBLE);
                }
            }
        });

        orgNameEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (StringUtils.isNullOrEmpty(s.toString().trim())) {
                    clearOrgNameButton.setVisibility(View.GONE);
                } else {
                    clearOrgNameButton.setVisibility(View.VISIBLE);
                }
            }
        });

        // Registered last; this click routes to the orgname_clean case in onClick.
        clearOrgNameButton.setOnClickListener(this);
    }

    /**
     * Handler target for 1002. A message containing the character "2", or an already visible code
     * layout, triggers a code refresh and makes the layout visible. A null or empty message falls
     * back to the network-disconnect text. In every case the password, secrets and all timers are
     * cleared.
     */
    public void onLoginServerError(Message msg) {
        String obj = (String) msg.obj;
        if (!TextUtils.isEmpty(obj)) {
            MessageUtils.showCenterToast(obj);

            if (obj.contains("2") || verifyCodeLayout.getVisibility() == View.VISIBLE) {
                // Refresh the verification code.
                refreshVerifyCode(true);
                verifyCodeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            MessageUtils.showCenterToast(this.getString(R.string.disconnect_error_network));
        }

        passwordEdit.setText("");
        SecretsCleaner.clearSecretsData(this);
        TimerManager.cancelAll();
    }

    // Need to show the verification code layout
    public void onVerifyCodeRequired(Message msg) {
        String obj = (String) msg.obj;
        if (!TextUtils.isEmpty(obj)) {
            MessageUtils.showCenterToast(obj);
        }
        verifyCodeLayout.setVisibility(View.VISIBLE);
        refreshVerifyCode(true);
    }

    public void hideVerifyCodeLayout(Message msg) {
        verifyCodeLayout.setVisibility(View.GONE);
    }

    /**
     * Handler target for 1003: expects a Bitmap in obj; null shows the offline placeholder. The
     * typed code is cleared either way.
     */
    public void showVerifyCodeMessage(Message msg) {
        Bitmap verifyCodeBitmap = (Bitmap) msg.obj;
        if (verifyCodeBitmap != null) {
            verifyCodeImage.setImageBitmap(verifyCodeBitmap);
        } else {
            MessageUtils.showCenterToast(this.getString(R.string.loginview_loginlock));
            verifyCodeImage.setImageResource(R.drawable.verifycode_netisshitdown);
        }

        if (verifyCodeEdit != null) {
            verifyCodeEdit.setText("");
        }
    }

    public void showVerifyCodeLayout(Message msg) {
        refreshVerifyCode(true);
        verifyCodeLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Handler target for 1001: sets the pending and logged-in flags, hides the code layout, clears
     * the password, marks "isFirstStart" false and opens MainFragmentActivity.
     */
    public void onLoginSuccess(Message msg) {
        boolean flag = true;
        AppState.setPendingFlag(flag);
        // Hides the verification code layout.
        verifyCodeLayout.setVisibility(View.GONE);

        passwordEdit.setText("");
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("isFirstStart", false);
        editor.apply();
        Intent intent = new Intent();
        intent.setClass(this.getApplicationContext(), MainFragmentActivity.class);
        startActivity(intent);
        AppState.setLoggedIn(flag);

        // Cancel the notification before each start.
        PushManager.getInstance().cancelNotifications();
        // handleLoginResponse has just stored "userName", so the first call usually writes
        // nothing; the second stores the organization that setStatusBarDefault prefills next time.
        saveToHistory("userName", AppState.getUserName());
        saveToHistory("orgName", AppState.getOrgName());
    }

    @Override
    protected int getContainerId() {
        return R.id.view_container;
    }

    /**
     * Turns posted integer codes into calls on the activity. It holds its own weak reference, so a
     * pending message cannot keep a destroyed activity in memory.
     */
    private static class ActivityHandler extends WeakHandler<LoginActivity> {
        private WeakReference<LoginActivity> activityRef;

        public ActivityHandler(LoginActivity loginActivity) {
            super(loginActivity);
            activityRef = new WeakReference<>(loginActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LoginActivity mMainActivity = activityRef.get();
            // Messages arriving after the activity has been collected are dropped.
            if (mMainActivity == null) {
                // The Activity is recycled and does not need to be processed.
                return;
            }

            // Code map: 1001 success, 1002 server error, 1003 verification image, 1006 and 1007
            // show or hide the code layout, 1009 network error, 1010 password error, 1016 locked,
            // 1017 plain toast, 1019 code required.
            switch (msg.what) {
                case 1019:
                    mMainActivity.onVerifyCodeRequired(msg);
                    break;
                case 1017:
                    mMainActivity.showToastMessage(msg);
                    break;
                case 1001:
                    mMainActivity.onLoginSuccess(msg);
                    break;
                case 1006:
                    mMainActivity.showVerifyCodeLayout(msg);
                    break;
                case 1003:
                    mMainActivity.showVerifyCodeMessage(msg);
                    break;
                case 1002:
                    mMainActivity.onLoginServerError(msg);
                    break;
                case 1007:
                    mMainActivity.hideVerifyCodeLayout(msg);
                    break;
                case 1009:
                    mMainActivity.onLoginNetworkError(msg);
                    break;
                case 1016:
                    mMainActivity.onLoginLocked(msg);
                    break;
                case 1010:
                    mMainActivity.onPasswordError(msg);
                    break;
                // Includes what 0, sent by showVerifyCode for an unrecognised status.
                default:
                    break;
            }
        }
    }
}
