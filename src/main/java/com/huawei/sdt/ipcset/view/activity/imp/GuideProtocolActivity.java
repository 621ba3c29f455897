/*
 * Last wizard page: shows three toggles for the camera's protocol options and either returns to an
 * earlier page or completes the configuration. Toggle states are written into the shared
 * CameraInfo before moving to another page, so coming back restores them. The finish button hands
 * the CameraInfo to the presenter. The ToggleView callbacks implemented here show or hide the
 * progress dialog, report an error code, or open the preview or login screen.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.log.query.CameraEditPresenter;
import com.huawei.sdt.ipcset.util2.OneClickConfigDialog;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.PreferenceUtil;
import com.huawei.sdt.ipcset.model.bean.CameraInfo;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.activity.ToggleView;

/**
 * 功能描述:引导页面第四步设置协议.<br>
 */
public class GuideProtocolActivity extends IpcParentActivity implements ToggleView, View.OnClickListener {

    /**
     * 普通摄像机开关
     */
    private ToggleButton genToggle;

    /**
     * ONVIF摄像机开关
     */
    private ToggleButton onvifToggle;

    /**
     * SDK摄像机开关
     */
    private ToggleButton sdkToggle;

    /**
     * 上一步按钮
     */
    private Button preButton;

    /**
     * 第一步按钮
     */
    private ImageView step1Image;

    /**
     * 第二步按钮
     */
    private ImageView step2Image;

    /**
     * 第三步按钮
     */
    private ImageView step3Image;

    // 展示配置信息的Presenter
    private CameraEditPresenter presenter;

    // 配置信息
    private CameraInfo cameraInfo;

    // 启动时的Intent
    private Intent launchIntent;

    // 加载进度条
    private OneClickConfigDialog progressDialog;

    /**
     * 完成按钮
     */
    private Button finishButton;

    /**
     * Each flag goes into the CameraInfo field the code uses: ONVIF into hasAudio, general into
     * hasPtz, SDK into hasAlarm.
     */
    private void saveAndGoto(Class<?> nextActivity) {
        cameraInfo.setHasAudio(isOnvifChecked());
        cameraInfo.setHasPtz(isGenChecked());
        cameraInfo.setHasAlarm(isSdkChecked());
        // Stores the ONVIF state as "true" or "false", so password is non-empty when this page
        // reopens with this CameraInfo, and initViews then calls showCameraConfig with false.
        cameraInfo.setPassword(isOnvifChecked() + "");
        // 保存信息
        Intent it = new Intent();
        Bundle bd = new Bundle();
        bd.putParcelable("cameraInfo", cameraInfo);
        it.setClass(GuideProtocolActivity.this, nextActivity);
        it.putExtra("bundle", bd);
        startActivity(it);
        GuideProtocolActivity.this.finish();
    }

    private void initViews() {
        launchIntent = getIntent();
        progressDialog = new OneClickConfigDialog(this);
        preButton = findViewById(R.id.ipc_guide_pre);
        finishButton = findViewById(R.id.ipc_guide_finish);
        onvifToggle = findViewById(R.id.ipc_guide_camera_protocol_ONVIF);
        genToggle = findViewById(R.id.ipc_guide_camera_protocol_GEN);
        sdkToggle = findViewById(R.id.ipc_guide_camera_protocol_SDK);
        step1Image = findViewById(R.id.setting_step_1);
        step2Image = findViewById(R.id.setting_step_2);
        step3Image = findViewById(R.id.setting_step_3);
        // One listener serves all three toggles and swaps the on or off background whenever a tap
        // or setChecked changes the state.
        CompoundButton.OnCheckedChangeListener listener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 开关的样式
                    Drawable drawable = GuideProtocolActivity.this.getResources().getDrawable(R.drawable.state_on);
                    buttonView.setBackgroundDrawable(drawable);
                } else {
                    // 开关的样式
                    Drawable drawable = GuideProtocolActivity.this.getResources().getDrawable(R.drawable.state_off);
                    buttonView.setBackgroundDrawable(drawable);
                }
            }
        };
        onvifToggle.setOnCheckedChangeListener(listener);
        genToggle.setOnCheckedChangeListener(listener);
        sdkToggle.setOnCheckedChangeListener(listener);
        presenter = new CameraEditPresenter(this, this);
        // showCameraConfig receives true when password is empty and false otherwise; saveAndGoto
        // is what makes it non-empty.
        if (getIntent().getExtras() != null) {
            Bundle bundle = (Bundle)getIntent().getExtras().get("bundle");
            if (bundle != null) {
                cameraInfo = bundle.getParcelable("cameraInfo");
                String ipStr = cameraInfo.getPassword();
                if (TextUtils.isEmpty(ipStr)) {
                    presenter.showCameraConfig(cameraInfo, true);
                } else {
                    presenter.showCameraConfig(cameraInfo, false);
                }
            }
        }
        preButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        step1Image.setOnClickListener(this);
        step2Image.setOnClickListener(this);
        step3Image.setOnClickListener(this);
        // The dialog starts dismissed; only showProgress opens it.
        hideProgress();
    }

    /**
     * 功能描述:是否是onvif,view层显示 .<br>
     * 
     * @param isOnviFlag
     */
    @Override
    public void setSwitchEnabled(boolean isOnviFlag) {
        // The background is set here directly because setChecked fires the change listener only
        // when the state actually changes. If the toggle already holds the value, the drawable
        // would not be refreshed otherwise. setChecked and setGenChecked follow the same pattern
        // for their toggles.
        if (isOnviFlag) {
            // 开关的样式
            Drawable drawable = GuideProtocolActivity.this.getResources().getDrawable(R.drawable.state_on);
            onvifToggle.setBackgroundDrawable(drawable);
        } else {
            // 开关的样式
            Drawable drawable = GuideProtocolActivity.this.getResources().getDrawable(R.drawable.state_off);
            onvifToggle.setBackgroundDrawable(drawable);
        }
        onvifToggle.setChecked(isOnviFlag);
    }

    /**
     * 功能描述: 是否是sdk,view层显示.<br>
     * 
     */
    @Override
    public void setChecked(boolean isSdkChecked) {
        if (isSdkChecked) {
            // 开关的样式
            Drawable drawable = GuideProtocolActivity.this.getResources().getDrawable(R.drawable.state_on);
            sdkToggle.setBackgroundDrawable(drawable);
        } else {
            // 开关的样式
            Drawable drawable = GuideProtocolActivity.this.getResources().getDrawable(R.drawable.state_off);
            sdkToggle.setBackgroundDrawable(drawable);
        }
        sdkToggle.setChecked(isSdkChecked);
    }

    /**
     * 功能描述: 是否是普通摄像机,view层显示 .<br>
     * 
     */
    @Override
    public void setGenChecked(boolean isVisibleVisible) {
        if (isVisibleVisible) {
            Drawable drawable = GuideProtocolActivity.this.getResources().getDrawable(R.drawable.state_on);
            genToggle.setBackgroundDrawable(drawable);
        } else {
            Drawable drawable = GuideProtocolActivity.this.getResources().getDrawable(R.drawable.state_off);
            genToggle.setBackgroundDrawable(drawable);
        }
        genToggle.setChecked(isVisibleVisible);
    }

    /**
     * 功能描述: 显示成功.<br>
     * 
     */
    @Override
    public void setEditable(boolean isIpChange) {
        // This callback completes the wizard. When isIpChange is true it sets both the isIpChange
        // and isFirst preferences, then shows the success toast and replaces this page with the
        // preview main screen.
        Log.i("GuideProtocolActivity", "showSuccessMsg isIpChange:" + isIpChange);
        if (isIpChange) {
            PreferenceUtil.putBoolean(this, "isIpChange", true);
            PreferenceUtil.putBoolean(this, "isFirst", true);
        }
        // 设置完成,进入预览主页面.
        DialogUtil.showToast(this, getString(R.string.config_success), true);
        Intent it = new Intent(this, IpcPreviewCommissionMainActivity.class);
        startActivity(it);
        this.finish();
    }

    /**
     * 功能描述: 设置参数时所代表的返回码.<br>
     * 
     */
    @Override
    public void showStatusCode(int code) {
        DialogUtil.showLoginError(GuideProtocolActivity.this, code, getResources().getString(R.string.prompt1));
    }

    /**
     * 功能描述: 完成重新登录.<br>
     * 
     */
    @Override
    public void goToLogin() {
        // Unlike setEditable, this sets only isFirst and opens the login screen instead of the
        // preview.
        DialogUtil.showToast(this, getString(R.string.config_success), true);
        Intent it = new Intent(this, UserLoginActivity.class);
        PreferenceUtil.putBoolean(this, "isFirst", true);
        startActivity(it);
        this.finish();
    }

    /**
     * 功能描述:关闭进度框.<br>
     * 
     */
    @Override
    public void hideProgress() {
        progressDialog.dismiss();
    }

    /**
     * 功能描述:显示配置中的进度框.<br>
     * 
     */
    @Override
    public void showProgress() {
        // The message and the outside-touch rule are applied before show, so the dialog appears
        // already configured and a touch outside it does not close it.
        progressDialog.setMessageRes(R.string.config_in_progress);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        progressDialog.showProgress();
    }

    @Override
    public void onClick(View v) {
        // The previous button and step 3 both lead to the time page. Every navigation route saves
        // the toggle states first.
        if (v.getId() == R.id.ipc_guide_pre || v.getId() == R.id.setting_step_3) {
            saveAndGoto(GuideTimeActivity.class);
        } else if (v.getId() == R.id.setting_step_2) {
            saveAndGoto(GuideIpActivity.class);
        } else if (v.getId() == R.id.setting_step_1) {
            saveAndGoto(GuideNameActivity.class);
        } else if (v.getId() == R.id.ipc_guide_finish) {
            // Finish copies the three toggle states but leaves password unchanged, and this branch
            // does not navigate. The screen changes only through the ToggleView callbacks.
            cameraInfo.setHasAudio(isOnvifChecked());
            cameraInfo.setHasPtz(isGenChecked());
            cameraInfo.setHasAlarm(isSdkChecked());
            presenter.deleteCamera(cameraInfo);
        }
    }

    /**
     * 功能描述:onCreate方法.<br>
     * 
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ipc_guide_camera_protocol);
        initTitleBar(R.string.config2);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * 功能描述: 获取genToggle的选中状态.<br>
     * 
     */
    public boolean isGenChecked() {
        return genToggle.isChecked();
    }

    /**
     * 功能描述: 获取onvifToggle的选中状态.<br>
     * 
     */
    public boolean isOnvifChecked() {
        return onvifToggle.isChecked();
    }

    /**
     * 功能描述: 获取sdkToggle的选中状态.<br>
     * 
     */
    public boolean isSdkChecked() {
        return sdkToggle.isChecked();
    }
}
