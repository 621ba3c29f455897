/*
 * Collects a camera user name and password, turns the camera URL into a host string and asks the
 * presenter for a play URL; a usable answer opens VideoPlayerActivity and closes this screen. The
 * CameraInfo comes from the launch intent in setStatusBarDefault and is read again in checkInputs,
 * handleLogin and openPlayer. One TextWatcher on both fields keeps the login button enabled only
 * while both hold text. Any request failure shows a toast and closes the screen.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraInfo;
import com.huawei.neteco.appclient.cloudsaas.domain.CameraPlayInfo;
import com.huawei.neteco.appclient.cloudsaas.util.KeyboardUtils;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseActivity;
import com.huawei.neteco.appclient.cloudsaas.mvp.camera.CameraPlayPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.camera.CameraPlayView;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.dc.VideoPlayerActivity;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CameraLoginActivity extends MVPBaseActivity<CameraPlayView, CameraPlayPresenter> implements CameraPlayView
{
    /**
     * 日志标志
     */
    private static final String TAG = CameraLoginActivity.class.getSimpleName();

    private ImageView backButton;

    private TextView titleText;

    private EditText userName;

    private EditText password;

    private Button btnLogin;

    /**
     * 摄像头信息
     */
    private CameraInfo cameraInfo;

    /**
     * set login enabled
     *
     * @param isEnabled isEnabled
     */
    private void setLoginEnabled(boolean isEnabled) {
        btnLogin.setEnabled(isEnabled);
    }

    /**
     * 校验输入
     *
     * @return 校验输入结果
     */
    private boolean checkInputs() {
        String strUserName = userName.getText().toString();
        String strPwd = password.getText().toString();
        // 判断用户名或者密码是否有输入
        if (StringUtils.isEmpty(strUserName) || StringUtils.isEmpty(strPwd)) {
            MessageUtils.showCenterToast(this.getString(R.string.username_or_password_empty));
            return false;
        }
        // 判断地址是否为空
        if (StringUtils.isEmpty(cameraInfo.getUrl().toLowerCase(Locale.ROOT))) {
            MessageUtils.showCenterToast(this.getString(R.string.camera_address_empty));
            return false;
        }
        return true;
    }

    /**
     * 处理登录操作
     */
    private void handleLogin() {
        // A missing presenter or a failed input check logs and returns without sending anything;
        // checkInputs has already shown its own toast for bad input.
        if (presenter == null) {
            LogManager.error(TAG, "handleLogin mPresenter is null");
            return;
        }
        if (!checkInputs()) {
            LogManager.error(TAG, "handleLogin camera login params wrong.");
            return;
        }
        String url = cameraInfo.getUrl().toLowerCase(Locale.ROOT);
        String ip = url.replaceFirst("^(http://www\\.|https://www\\.|http://|https://|www\\.)", "").split("/")[0];
        // Credentials are sent exactly as typed, without trimming; dn goes alongside the derived
        // cameraIp.
        Map<String, String> params = new HashMap<>();
        params.put("cameraName", userName.getText().toString());
        params.put("password", password.getText().toString());
        params.put("cameraIp", ip);
        params.put("dn", cameraInfo.getDn());
        presenter.requestCameraPlayUrl(params);
    }

    private void initTitle() {
        backButton = findViewById(R.id.back_button);
        titleText = findViewById(R.id.common_center_text);
        titleText.setText(getString(R.string.onvif_login));
    }

    /**
     * 初始化监听器
     */
    private void bindTextWatchers() {
        // Shared by both fields, so editing either one re-evaluates the pair; only
        // afterTextChanged acts.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setLoginEnabled(!StringUtils.isNullOrEmpty(userName.getText().toString())
                    && !StringUtils.isNullOrEmpty(password.getText().toString()));
            }
        };
        // 登录按钮使能监听
        password.addTextChangedListener(textWatcher);
        userName.addTextChangedListener(textWatcher);
    }


    /**
     * Hands the FLV URL and the same CameraInfo to the player screen.
     */
    private void openPlayer(CameraPlayInfo cameraPlayInfo) {
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        intent.putExtra("playUrl", cameraPlayInfo.getFlvUrl());
        intent.putExtra("cameraInfo", cameraInfo);
        startActivity(intent);
    }

    /**
     * createPresenter <br/>
     *
     * @return 数据层回调接口
     */
    @Override
    protected CameraPlayPresenter createPresenter() {
        return new CameraPlayPresenter();
    }

    /**
     * showCameraPlayInfo <br/>
     *
     * @param cameraPlayInfo 推流信息
     */
    @Override
    public void showCameraPlayInfo(CameraPlayInfo cameraPlayInfo) {
        // A null or unsuccessful result does nothing, which leaves this screen open for another
        // try; only success opens the player and finishes.
        if (cameraPlayInfo != null && cameraPlayInfo.isResult()) {
            openPlayer(cameraPlayInfo);
            finish();
        }
    }

    @Override
    public void onRequestFailed(String s, int errCode, String json) {
        // Every request failure ends this screen after the toast, whatever its code.
        MessageUtils.showToastById(R.string.camera_play_error);
        finish();
    }

    /**
     * dispatchTouchEvent <br/>
     *
     * @param ev 按键事件
     * @return 事件分发
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hides the keyboard when a press starts outside the focused EditText; the event is always
        // passed on, so the tap still reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = this.getCurrentFocus();
            if (KeyboardUtils.isTouchOutsideEditText(view, ev)) {
                KeyboardUtils.hideSoftInput(this, view);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        Intent intent = getIntent();
        // Later methods use cameraInfo without a null check, so callers are expected to supply
        // this extra.
        cameraInfo = (CameraInfo) intent.getSerializableExtra("securityCameraInfo");
    }

    /**
     * onClick <br/>
     *
     * @param v View
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the login button is handled here; other ids are left to super.onClick.
        if (id == R.id.btn_login) {
            handleLogin();
        }
    }

    @Override
    protected void initViews() {
        initTitle();
        userName = findViewById(R.id.et_username);
        password = findViewById(R.id.et_password);
        btnLogin = findViewById(R.id.btn_login);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        bindTextWatchers();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_camera_login;
    }

    @Override
    protected int getContainerId() {
        return R.id.login_container;
    }
}
