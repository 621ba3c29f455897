/*
 * Second wizard page: collects the camera's IPv4 address, subnet mask and gateway, validates them,
 * optionally checks the new address for conflicts, and passes the shared CameraInfo to whichever
 * wizard page the user picked. A click sets nextActivity and calls checkInputAndConnect. That
 * method checks the three fields on the main thread and hands connectTask to a background
 * executor. The task either reports a conflict through handler2 or stores the values and starts
 * the chosen page. Moving back and moving forward both go through this same validation, so
 * stepping back also requires valid input.
 */
package com.huawei.sdt.ipcset.view.activity.imp;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.huawei.sdk.HWPuSDK;
import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.log.query.CameraInfoPresenter;
import com.huawei.sdt.ipcset.util2.DialogUtil;
import com.huawei.sdt.ipcset.util2.LogProgressDialog;
import com.huawei.sdt.ipcset.model.bean.CameraInfo;
import com.huawei.sdt.ipcset.view.IpEditText;
import com.huawei.sdt.ipcset.view.IpcParentActivity;
import com.huawei.sdt.ipcset.view.activity.DetailView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述:引导页面第二步设置ip.<br>
 */
public class GuideIpActivity extends IpcParentActivity implements DetailView, View.OnClickListener {
    /**
     * 下一步按钮
     */
    private Button nextButton;

    /**
     * 第三步按钮
     */
    private ImageView step3Image;

    /**
     * 第四步按钮
     */
    private ImageView step4Image;

    /**
     * 第一步按钮
     */
    private ImageView step1Image;

    /**
     * 上一步按钮
     */
    private Button preButton;

    /**
     * Ip地址4个文本框
     */
    private IpEditText ipEdit;

    /**
     * 子网掩码4个文本框
     */
    private IpEditText subnetEdit;

    /**
     * 网关4个文本框
     */
    private IpEditText gateEdit;

    /**
     * 下一个跳转页面
     */
    private Class<?> nextActivity = null;

    /**
     * 连接进度条
     */
    private LogProgressDialog loadingDialog;

    // 展示配置信息的Presenter
    private CameraInfoPresenter presenter;

    // 配置信息
    private CameraInfo cameraInfo;

    /**
     * This Handler is created while the activity is constructed on the main thread, so the
     * no-argument Handler is bound to the main looper. It turns the codes posted from
     * connectTask's worker thread into toasts: what is 1 for an address conflict and -1 for a
     * failed check, and any other value is ignored.
     */
    private Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                DialogUtil.showToast(GuideIpActivity.this,
                        GuideIpActivity.this.getString(R.string.ipc_camera_ip_conflict), false);
            } else if (msg.what == -1) {
                DialogUtil.showToast(GuideIpActivity.this,
                        GuideIpActivity.this.getString(R.string.ipc_camera_ip_conflict_except), false);
            }
        }
    };

    /**
     * 异步任务实例
     */
    private Runnable connectTask = new Runnable() {
        // This runs on the executor thread. The conflict check runs only when the typed IP differs
        // from HWPuSDK.ipAddress, so keeping the current address skips verifyCamera and goes
        // straight to saving. Any code other than 1 or -1 counts as success.
        @Override
        public void run() {
            String ip = getIpText();
            String subn = getSubnetText();
            String gate = getGateText();
            // IP有变化时检查冲突
            HWPuSDK.getInstance();
            if (!ip.equals(HWPuSDK.ipAddress)) {
                int code = presenter.verifyCamera(ip, subn, gate);
                // The dialog is dismissed before the result is inspected, so it closes on both the
                // conflict path and the success path of the check.
                loadingDialog.dismiss();
                // 1：IP冲突，-1：检测异常
                if (code == 1 || code == -1) {
                    // The code goes to handler2 because this runs off the main thread and the
                    // toast has to be shown on the main looper. Returning here leaves the page
                    // open with the entered values so the user can correct them.
                    Message message = Message.obtain();
                    message.what = code;
                    handler2.sendMessage(message);
                    return;
                }
            }
            // 保存信息
            cameraInfo.setIp(ip);
            // The subnet string is stored through setPort and the gateway through setMac, so later
            // pages that read this CameraInfo find them under those fields.
            cameraInfo.setPort(subn);
            cameraInfo.setMac(gate);
            // The updated CameraInfo travels inside a Bundle under the same "bundle" and
            // "cameraInfo" keys that initViews reads. This page then finishes instead of staying
            // under the next one.
            Intent it = new Intent();
            Bundle bd = new Bundle();
            bd.putParcelable("cameraInfo", cameraInfo);
            it.setClass(GuideIpActivity.this, nextActivity);
            it.putExtra("bundle", bd);
            startActivity(it);
            GuideIpActivity.this.finish();
        }
    };

    /**
     * The checks run in a fixed order and stop at the first problem with a single toast: empty IP,
     * empty subnet, empty gateway, then each field's format, then an IP equal to the gateway. The
     * null-safe getters turn a missing text into "", which the empty checks catch before the regex
     * runs.
     */
    private void checkInputAndConnect() {
        String ip = getIpText();
        String subn = getSubnetText();
        String gate = getGateText();
        // 检验IP地址格式
        if ("".equals(ip)) {
            DialogUtil.showToast(this, getString(R.string.ipc_camera_ip_empty_input), false);
            return;
        }
        if ("".equals(subn)) {
            DialogUtil.showToast(this, getString(R.string.ipc_camera_subn_empty_input), false);
            return;
        }
        if ("".equals(gate)) {
            DialogUtil.showToast(this, getString(R.string.ipc_camera_gate_empty_input), false);
            return;
        }
        Pattern pattern = Pattern.compile("^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$");
        Matcher matcher = pattern.matcher(ip);
        Matcher matcher2 = pattern.matcher(subn);
        Matcher matcher3 = pattern.matcher(gate);
        if (!matcher.matches()) {
            DialogUtil.showToast(this, getString(R.string.ipc_camera_ip_invalidate), false);
            return;
        }
        if (!matcher2.matches()) {
            DialogUtil.showToast(this, getString(R.string.ipc_camera_subn_invalidate), false);
            return;
        }
        if (!matcher3.matches()) {
            DialogUtil.showToast(this, getString(R.string.ipc_camera_gate_invalidate), false);
            return;
        }
        if (ip.equals(gate)) {
            DialogUtil.showToast(this, getString(R.string.ipc_camera_ip_gate_same), false);
            return;
        }
        if (loadingDialog == null) {
            return;
        }
        // Each click creates a new single-thread executor that runs connectTask off the main
        // thread, so the blocking work in the task does not run on the UI thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(connectTask);
        loadingDialog.show();
    }

    /**
     * Binds the views, creates the presenter with this activity as its view, and restores the
     * CameraInfo passed by the previous page. showCameraInfo receives true when the passed IP is
     * empty and false otherwise. Without a "bundle" extra, cameraInfo is not assigned here, and
     * connectTask relies on it being set.
     */
    private void initViews() {
        nextButton = findViewById(R.id.ipc_guide_next);
        preButton = findViewById(R.id.ipc_guide_pre);
        ipEdit = findViewById(R.id.ipc_guide_camera_ipv4addr);
        subnetEdit = findViewById(R.id.ipc_guide_camera_ipv4subn);
        gateEdit = findViewById(R.id.ipc_guide_camera_ipv4gate);
        step1Image = findViewById(R.id.setting_step_1);
        step3Image = findViewById(R.id.setting_step_3);
        step4Image = findViewById(R.id.setting_step_4);
        presenter = new CameraInfoPresenter(this, this);
        if (getIntent().getExtras() != null) {
            Bundle bundle = (Bundle)getIntent().getExtras().get("bundle");
            if (bundle != null) {
                cameraInfo = bundle.getParcelable("cameraInfo");
                String ipStr = cameraInfo.getIp();
                if (TextUtils.isEmpty(ipStr)) {
                    presenter.showCameraInfo(cameraInfo, true);
                } else {
                    presenter.showCameraInfo(cameraInfo, false);
                }
            }
        }
        nextButton.setOnClickListener(this);
        preButton.setOnClickListener(this);
        ipEdit.getEdit3().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(ipEdit.getTextGate())) {
                        showDetail("255.255.255.0");
                        showSummary(ipEdit.getTextGate());
                    }
                }
            }
        });
        ipEdit.getEdit2().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(ipEdit.getTextGate())) {
                        showDetail("255.255.255.0");
                        showSummary(ipEdit.getTextGate());
                    }
                }
            }
        });
        ipEdit.getEdit1().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!TextUtils.isEmpty(ipEdit.getTextGate())) {
                        showDetail("255.255.255.0");
                        showSummary(ipEdit.getTextGate());
                    }
                }
            }
        });

        step1Image.setOnClickListener(this);
        step3Image.setOnClickListener(this);
        step4Image.setOnClickListener(this);
        // The dialog is created last; checkInputAndConnect does nothing while it is still null.
        loadingDialog = new LogProgressDialog(this);
    }

    /**
     * 功能描述: 获取Ip输入框中的输入的文本.<br>
     * 
     */
    public String getIpText() {
        // Returns "" instead of null so callers can call equals safely and the empty checks in
        // checkInputAndConnect apply.
        if (ipEdit.getText() == null) {
            return "";
        } else {
            return ipEdit.getText().toString();
        }
    }

    /**
     * 功能描述: 获取网关输入框中的输入的文本.<br>
     * 
     */
    public String getGateText() {
        if (gateEdit.getText() == null) {
            return "";
        } else {
            return gateEdit.getText().toString();
        }
    }

    /**
     * 功能描述: 获取子网输入框中的输入的文本.<br>
     * 
     */
    public String getSubnetText() {
        if (subnetEdit.getText() == null) {
            return "";
        } else {
            return subnetEdit.getText().toString();
        }
    }

    /**
     * 功能描述: 更新Ip输入框中的输入的文本.<br>
     * 
     * @param msg
     *            设置文本
     */
    @Override
    public void setIpText(String msg) {
        // DetailView callback that writes a whole dotted address into the four-box editor.
        ipEdit.setText(msg);
    }

    /**
     * 功能描述: 显示状态码对应的提示.<br>
     *
     * @param statusNum
     *            状态码
     */
    @Override
    public void setStatusCode(int statusNum) {
        // Shows the login-error dialog for the given status code, together with the prompt1
        // string.
        DialogUtil.showLoginError(GuideIpActivity.this, statusNum, getResources().getString(R.string.prompt1));
    }

    /**
     * Every view registered with this listener sets nextActivity before validation. The next
     * button or step 3 lead to GuideTimeActivity, the previous button or step 1 to
     * GuideNameActivity, and step 4 to GuideProtocolActivity. connectTask reads the field later on
     * its worker thread.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ipc_guide_next || v.getId() == R.id.setting_step_3) {
            nextActivity = GuideTimeActivity.class;
        } else if (v.getId() == R.id.ipc_guide_pre || v.getId() == R.id.setting_step_1) {
            nextActivity = GuideNameActivity.class;
        } else if (v.getId() == R.id.setting_step_4) {
            nextActivity = GuideProtocolActivity.class;
        }
        checkInputAndConnect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView; the platform throws if it is
        // requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ipc_guide_camera_ip);
        initTitleBar(R.string.config2);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This also closes the dialog when connectTask skipped the conflict check and finished the
        // page without dismissing it.
        loadingDialog.dismiss();
        if (presenter != null) {
            presenter.detachView();
            presenter = null;
        }
    }

    /**
     * showSummary fills the gateway field and showDetail fills the subnet field; the focus
     * listeners above reuse both to auto-fill.
     */
    @Override
    public void showSummary(String msg) {
        gateEdit.setText(msg);
    }

    @Override
    public void showDetail(String msg) {
        subnetEdit.setText(msg);
    }
}
