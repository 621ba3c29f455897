/*
 * First wizard page: edits the camera name, validates it and passes the shared CameraInfo to the
 * page the user picks. initViews takes the CameraInfo from the launching Intent or, when there is
 * none, loads it through the presenter. Every navigation click runs checkNameAndGoto, which leaves
 * the page only after the name passes all of its checks.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.log.query.CameraDetailPresenter;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.model.bean.CameraInfo;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.activity.StateView;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述:引导页面第一步设置名字.<br>
 */
public class GuideNameActivity extends IpcParentActivity implements StateView, View.OnClickListener {
    /**
     * 下一步按钮
     */
    private Button nextButton;

    /**
     * 第二步按钮
     */
    private ImageView step2Image;

    /**
     * 第三步按钮
     */
    private ImageView step3Image;

    /**
     * 第四步按钮
     */
    private ImageView step4Image;

    /**
     * 摄像机名字输入框
     */
    private EditText nameEdit;

    // 展示配置信息的Presenter
    private CameraDetailPresenter presenter;

    // 配置信息
    private CameraInfo cameraInfo;

    /**
     * The name checks run in order: non-empty after trimming, at most 44 bytes in GBK, then the
     * character pattern. The first failure shows a toast and keeps the user on this page.
     */
    private void checkNameAndGoto(Class<?> nextActivity) {
        String name = getNameText().trim();
        if (TextUtils.isEmpty(name)) {
            DialogUtil.showToast(this, getString(R.string.ipc_camera_name_empty_input), false);
            return;
        }
        // 中文占2个字节，最多22个中文字符
        try {
            // GBK encodes ASCII in one byte and CJK ideographs in two. So 44 ASCII characters or
            // 22 Chinese characters fit, while 23 Chinese characters (46 bytes) are rejected. If
            // the charset is unsupported, the exception is only logged and the pattern check still
            // runs.
            byte[] bytes = name.getBytes("GBK");
            if (bytes.length > 44) {
                DialogUtil.showToast(this, getString(R.string.ipc_camera_name_length), false);
                return;
            }
        } catch (UnsupportedEncodingException e) {
            Log.i("GuideNameActivity", "goto next step" + e.toString());
        }
        // 校验名字类型，44个字符
        Pattern commonPattern = Pattern.compile("[A-Za-z0-9\\(\\)\\s_\\s-\u4e00-\u9fa5]{1,44}");
        // matches() requires the whole trimmed name to be 1 to 44 characters from the class, which
        // includes ASCII letters and digits, parentheses, underscore, whitespace and U+4E00 to
        // U+9FA5. For example, "Gate 2 (east)" passes and "cam#1" fails on '#'.
        Matcher commonMatcher = commonPattern.matcher(name);
        if (!commonMatcher.matches()) {
            DialogUtil.showToast(this, getString(R.string.ipc_camera_name_invalid), false);
            return;
        }
        // 保存信息
        cameraInfo.setName(getNameText().trim());
        // The Intent keys match the ones initViews reads on the next page, and this page finishes
        // instead of staying under it.
        Intent it = new Intent();
        Bundle bd = new Bundle();
        bd.putParcelable("cameraInfo", cameraInfo);
        it.setClass(GuideNameActivity.this, nextActivity);
        it.putExtra("bundle", bd);
        startActivity(it);
        GuideNameActivity.this.finish();
    }

    private void initViews() {
        nameEdit = findViewById(R.id.ipc_camera_name);
        nextButton = findViewById(R.id.ipc_guide_next);
        step2Image = findViewById(R.id.setting_step_2);
        step3Image = findViewById(R.id.setting_step_3);
        step4Image = findViewById(R.id.setting_step_4);
        presenter = new CameraDetailPresenter(this, this);
        // With a "bundle" extra, the CameraInfo carried from another wizard page is shown. Without
        // one, presenter.loadCameraInfo supplies it.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("bundle") != null) {
            Bundle bundle = (Bundle)getIntent().getExtras().get("bundle");
            cameraInfo = bundle.getParcelable("cameraInfo");
            presenter.showCameraName(cameraInfo);
        } else {
            cameraInfo = presenter.loadCameraInfo();
        }
        nextButton.setOnClickListener(this);
        step2Image.setOnClickListener(this);
        step3Image.setOnClickListener(this);
        step4Image.setOnClickListener(this);
    }

    /**
     * 功能描述: 显示状态码对应的提示.<br>
     *
     * @param code
     *            状态码
     */
    @Override
    public void setState(int code) {
        DialogUtil.showLoginError(GuideNameActivity.this, code, getResources().getString(R.string.prompt1));
    }

    /**
     * StateView callback that replaces the text in the name box.
     */
    @Override
    public void showMessage(String msg) {
        nameEdit.setText(msg);
    }

    /**
     * Every route validates the name first. The next button and the step-2 image both lead to the
     * IP page.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ipc_guide_next || v.getId() == R.id.setting_step_2) {
            checkNameAndGoto(GuideIpActivity.class);
        } else if (v.getId() == R.id.setting_step_3) {
            checkNameAndGoto(GuideTimeActivity.class);
        } else if (v.getId() == R.id.setting_step_4) {
            checkNameAndGoto(GuideProtocolActivity.class);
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
        setContentView(R.layout.ipc_guide_camera_name);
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
     * 功能描述: 获取name输入框中的输入的文本.<br>
     * 
     */
    public String getNameText() {
        // Read twice per successful click, once for validation and once for the saved value; both
        // uses trim it.
        return nameEdit.getText().toString();
    }
}
