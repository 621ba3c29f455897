/*
 * Collects credentials for one camera and starts a login. onCreate sets up the window and calls
 * initView. initView prefills the fields, copies the values into the shared HWPuSDK instance and
 * creates a DeviceListPresenter bound to this activity. Tapping confirm, or an onNewIntent with
 * wifiConnect "yes", shows the progress dialog and calls the presenter's onHide on a worker
 * thread. The DeviceView callbacks close the dialog and then either open
 * IpcPreviewCommissionMainActivity or show an error dialog; onDestroy calls the presenter's onShow
 * and drops it.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.model.bean.DeviceInfo;
import com.huawei.sdt.ipcset.presenter.contract.ViewCallback;
import com.huawei.sdt.ipcset.log.query.DeviceListPresenter;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.LogProgressDialog;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.view.NullMenuEditText;
import com.huawei.sdt.ipcset.view.ParentMiddleActivity;
import com.huawei.sdt.ipcset.view.activity.DeviceView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * Login screen for one device. It is prefilled from the "account" and "password" extras, and login
 * results come back through the DeviceView methods below.
 */
public class UserLoginActivity extends ParentMiddleActivity implements DeviceView, OnClickListener {
    /**
     * Created in initView with this activity as its view, and set to null in onDestroy right after
     * onShow.
     */
    private ViewCallback loginPresenter;

    private NullMenuEditText etPsw;

    private Button iBCommit;

    private ImageView ivRightPwd;

    /**
     * True means the password is hidden now, so the next tap on the eye icon reveals it.
     */
    private boolean isShow = true;

    private LogProgressDialog logProgressDialog;

    private EditText etName;

    // 初始化控件
    private void initView() {
        etName = findViewById(R.id.ipc_login_username);
        etPsw = findViewById(R.id.ipc_login_password);
        Intent intent = getIntent();
        String account = intent.getStringExtra("account");
        String pwd = intent.getStringExtra("password");
        // An empty or missing account leaves the name field and the SDK username unchanged, but
        // the password extra is copied even when it is absent.
        if (!TextUtils.isEmpty(account)) {
            etName.setText(account);
            HWPuSDK.getInstance().username = account;
        }
        etPsw.setText(pwd);
        HWPuSDK.getInstance().password = pwd;
        iBCommit = findViewById(R.id.ipc_login_confirm);
        loginPresenter = new DeviceListPresenter(this);
        iBCommit.setOnClickListener(this);
        ivRightPwd = findViewById(R.id.ipc_see_pwd_iv);
        ivRightPwd.setOnClickListener(this);
        logProgressDialog = new LogProgressDialog(this);
    }

    @Override
    public void onLoginSuccess(DeviceInfo deviceInfo) {
        logProgressDialog.dismiss();
        Intent intent = new Intent(this, IpcPreviewCommissionMainActivity.class);
        // The identify id, username and password from the result overwrite the shared SDK instance
        // before the next screen starts.
        HWPuSDK.getInstance().ulIdentifyID = deviceInfo.getIdentifyId();
        HWPuSDK.getInstance().username = deviceInfo.getUsername();
        HWPuSDK.getInstance().password = deviceInfo.getPassword();
        startActivity(intent);
    }

    @Override
    public String getDeviceName() {
        // Reads the name field at call time, so edits made after the prefill are returned.
        return etName.getText().toString();
    }

    @Override
    public void setDeviceState(int errorCode) {
        logProgressDialog.dismiss();
        DialogUtil.showLoginError(this, errorCode, getResources().getString(R.string.login_fail));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ipc_login_confirm) {
            // Only null before initView has run.
            if (logProgressDialog == null) {
                return;
            }

            logProgressDialog.show();

            // An empty shared IP is replaced by the stored "deviceIp" preference, the same key
            // DeviceRecAdapter writes when a device is tapped; a missing preference leaves it
            // empty.
            if ("".equals(HWPuSDK.ipAddress)) {
                HWPuSDK.ipAddress = PreferenceUtil.getString2(this, "deviceIp", "");
            }

            // The presenter call runs off the main thread after a 500 ms pause; an interrupt is
            // only logged and the call still happens.
            Runnable runnable = new Runnable() {

                @Override
                public void run() {
                    try {
                        TimeUnit.MILLISECONDS.sleep(500);
                    } catch (InterruptedException e) {
                        Log.i("UserLoginActivity", e.toString());
                    }
                    loginPresenter.onHide();
                }
            };
            // Each confirm tap creates a new single-thread executor for this one task.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            executorService.submit(runnable);
        } else if (id == R.id.ipc_see_pwd_iv) {
            // The open-eye icon marks the visible state and the closed-eye icon the hidden state.
            if (isShow) {
                etPsw.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                ivRightPwd.setImageDrawable(getResources().getDrawable(R.drawable.lol_icon_eye_open));
            } else {
                etPsw.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                ivRightPwd.setImageDrawable(getResources().getDrawable(R.drawable.lol_icon_eye_close));
            }
            isShow = !isShow;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 禁止截屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ipc_login);
        initTitleBar(R.string.camera_login);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy before initView, and clearing the field means onShow
        // runs only once.
        if (loginPresenter != null) {
            loginPresenter.onShow();
            loginPresenter = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // "yes" replays the confirm tap through onClick; any other value, including a missing
        // extra, closes the screen.
        String wifiConnect = intent.getStringExtra("wifiConnect");
        if ("yes".equals(wifiConnect)) {
            onClick(iBCommit);
        } else {
            finish();
        }
    }

    @Override
    public String getDeviceAddress() {
        // Returns the text of the password field.
        return etPsw.getText().toString();
    }

    @Override
    public void setDeviceType(int type) {
        // Passes the type code to DialogUtil.showLoginFailed, while setDeviceState uses
        // showLoginError with the login_fail string.
        logProgressDialog.dismiss();
        DialogUtil.showLoginFailed(this, type);
    }
}
