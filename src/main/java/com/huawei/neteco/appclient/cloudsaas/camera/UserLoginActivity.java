/*
 * Manual camera login screen. Account and password fields are prefilled from intent extras and
 * returned by getDeviceName and getDeviceAddress to the DeviceListPresenter built with this
 * activity. Login runs on a worker thread after a 500 ms pause, either automatically when both
 * fields start non-empty or from the login button. Success copies the returned credentials into
 * HWPuSDK and opens VideoPlayerActivity with the "cameraInfo" extra. Failures close the progress
 * dialog and show an error dialog.
 */
package com.huawei.neteco.appclient.cloudsaas.camera;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.neteco.appclient.cloudsaas.domain.CameraInfo;
import com.huawei.neteco.appclient.cloudsaas.util.EditTextUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.VideoPlayerActivity;
import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.log.query.DeviceListPresenter;
import com.huawei.sdt.ipcset.model.bean.DeviceInfo;
import com.huawei.sdt.ipcset.presenter.contract.ViewCallback;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.LogProgressDialog;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.view.NullMenuEditText;
import com.huawei.sdt.ipcset.view.ParentMiddleActivity;
import com.huawei.sdt.ipcset.view.activity.DeviceView;

import java.io.Serializable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public class UserLoginActivity extends ParentMiddleActivity implements DeviceView, View.OnClickListener {
    private EditText accountInput;
    private NullMenuEditText passwordInput;
    private Button loginButton;
    private ViewCallback loginPresenter;
    private LogProgressDialog loadingDialog;
    private ImageView passwordToggle;
    private CameraInfo cameraInfo;
    /**
     * When true, the next toggle click reveals the password (type 144); when false, it masks it
     * (type 129). Each click flips the flag.
     */
    private boolean passwordVisible = true;

    /**
     * cameraInfo stays null when the intent has no CameraInfo under "cameraInfo".
     */
    private void readCameraInfo() {
        Intent intent = this.getIntent();
        if (intent != null) {
            Serializable obj = intent.getSerializableExtra("cameraInfo");
            if (obj instanceof CameraInfo) {
                this.cameraInfo = (CameraInfo)obj;
            }
        }

    }

    private void initLoginViews() {
        this.accountInput = this.findViewById(2131362464);
        this.passwordInput = this.findViewById(2131362463);
        Intent intent = this.getIntent();
        String account = intent.getStringExtra("account");
        String password = intent.getStringExtra("password");
        // An empty account extra leaves both the field and HWPuSDK.username as they were.
        if (!TextUtils.isEmpty(account)) {
            this.accountInput.setText(account);
            HWPuSDK.getInstance();
            HWPuSDK.username = account;
        }

        // The password extra is applied even when missing, so HWPuSDK.password may become null
        // while the field shows empty.
        this.passwordInput.setText(password);
        HWPuSDK.getInstance();
        HWPuSDK.password = password;
        EditTextUtils.protectPasswordInput(this.passwordInput);
        this.loginButton = this.findViewById(2131362462);
        this.loginPresenter = new DeviceListPresenter(this);
        this.loginButton.setOnClickListener(this);
        this.passwordToggle = this.findViewById(2131362507);
        this.passwordToggle.setOnClickListener(this);
        this.loadingDialog = new LogProgressDialog(this);
        // Auto-login needs both fields non-empty. Unlike the button path, it shows no progress
        // dialog and has no ipAddress fallback.
        if (!TextUtils.isEmpty(this.getDeviceName()) && !TextUtils.isEmpty(this.getDeviceAddress())) {
            Runnable loginTask = () -> {
                try {
                    // The 500 ms pause runs on the worker thread before the presenter call. An
                    // interrupt is only logged, and login still proceeds.
                    TimeUnit.MILLISECONDS.sleep(500L);
                } catch (InterruptedException e) {
                    Log.i("UserLoginActivity", e.toString());
                }

                this.loginPresenter.onHide();
            };
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(loginTask);
        }

    }

    @Override
    public void onLoginSuccess(DeviceInfo deviceInfo) {
        // The device's credentials replace the typed ones in HWPuSDK before VideoPlayerActivity
        // opens.
        this.loadingDialog.dismiss();
        HWPuSDK.getInstance();
        HWPuSDK.ulIdentifyID = deviceInfo.getIdentifyId();
        HWPuSDK.getInstance();
        HWPuSDK.username = deviceInfo.getUsername();
        HWPuSDK.getInstance();
        HWPuSDK.password = deviceInfo.getPassword();
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("cameraInfo", this.cameraInfo);
        this.startActivity(intent);
    }

    @Override
    public String getDeviceName() {
        // Returns the live field text at the moment of the call, so any edits made before login
        // are used.
        return this.accountInput.getText().toString();
    }

    @Override
    public String getDeviceAddress() {
        return this.passwordInput.getText().toString();
    }

    @Override
    public void setDeviceType(int code) {
        // Both failure callbacks close the progress dialog. This one shows a login-failed dialog
        // for the code.
        this.loadingDialog.dismiss();
        DialogUtil.showLoginFailed(this, code);
    }

    @Override
    public void setDeviceState(int code) {
        this.loadingDialog.dismiss();
        DialogUtil.showLoginError(this, code, this.getResources().getString(2131821138));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == 2131362462) {
            // The dialog is null until initLoginViews runs, so an earlier click is ignored.
            if (this.loadingDialog == null) {
                return;
            }

            this.loadingDialog.show();
            // An empty ipAddress falls back to the "deviceIp" preference that CameraConnector
            // saves. A null ipAddress is left alone, because "".equals(null) is false.
            if ("".equals(HWPuSDK.ipAddress)) {
                HWPuSDK.ipAddress = PreferenceUtil.getString2(this, "deviceIp", "");
            }

            Runnable loginTask = () -> {
                try {
                    TimeUnit.MILLISECONDS.sleep(500L);
                } catch (InterruptedException e) {
                    Log.i("UserLoginActivity", e.toString());
                }

                this.loginPresenter.onHide();
            };
            ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.submit(loginTask);
        } else if (id == 2131362507) {
            if (this.passwordVisible) {
                // Type 144 shows the text and type 129 masks it; the icon drawable changes along
                // with it.
                this.passwordInput.setInputType(144);
                this.passwordToggle.setImageDrawable(this.getResources().getDrawable(2131231304));
            } else {
                this.passwordInput.setInputType(129);
                this.passwordToggle.setImageDrawable(this.getResources().getDrawable(2131231303));
            }

            this.passwordVisible ^= true;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Flag 8192 marks the window secure, which blocks screenshots while the password is on
        // screen.
        this.getWindow().addFlags(8192);
        this.requestWindowFeature(1);
        this.setContentView(2131558521);
        this.initTitleBar(2131820684);
        this.initLoginViews();
        // Runs after initLoginViews. The auto-login started there waits 500 ms, and only
        // onLoginSuccess reads cameraInfo.
        readCameraInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onShow is called once on the presenter, then the field is cleared so a repeated destroy
        // skips it.
        if (this.loginPresenter != null) {
            this.loginPresenter.onShow();
            this.loginPresenter = null;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the value "yes" retries login, as if the button were pressed. Any other value, or
        // none, closes the screen.
        if ("yes".equals(intent.getStringExtra("wifiConnect"))) {
            this.onClick(this.loginButton);
        } else {
            this.finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Orientation 1 locks the screen to portrait on every resume.
        this.setRequestedOrientation(1);
    }
}
