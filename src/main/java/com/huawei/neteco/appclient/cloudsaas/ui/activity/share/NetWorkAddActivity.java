/*
 * Screen for adding a network site. It collects a name, an ESN, coordinates, an optional customer
 * unit and an optional address, validates them, and passes them as a parameter map to
 * NetworkAddPresenter, whose reply comes back through showNetworkAddResult. Text watchers bound in
 * initListeners check fields as they are typed, and checkInputs repeats the empty and ESN checks
 * on submit. Coordinates can be filled from a map picker and the ESN from a scanner; each is
 * opened after a runtime permission grant and answered in onActivityResult. An alarm count
 * listener is registered with PushManager in initListeners and removed in onDestroy.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.util.AppHelper;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.NumberValidator;
import com.huawei.neteco.appclient.cloudsaas.util.RegexUtil;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.permission.PermissionDialogUtils;
import com.huawei.neteco.appclient.cloudsaas.permission.PermissionGroups;
import com.huawei.neteco.appclient.cloudsaas.permission.PermissionRequester;
import com.huawei.neteco.appclient.cloudsaas.domain.NetWorkAddResult;
import com.huawei.neteco.appclient.cloudsaas.mvp.MVPBaseActivity;
import com.huawei.neteco.appclient.cloudsaas.mvp.network.NetworkAddPresenter;
import com.huawei.neteco.appclient.cloudsaas.mvp.network.NetworkAddView;
import com.huawei.neteco.appclient.cloudsaas.service.PushManager;
import com.huawei.neteco.appclient.cloudsaas.ui.view.PushAlarmImgCornerMarkView;
import com.huawei.neteco.appclient.cloudsaas.util.qrcode.EsnCaptureActivity;
import com.huawei.neteco.appclient.cloudsaas.common.SimpleTextWatcher;
import com.huawei.neteco.appclient.cloudsaas.common.ValidatingTextWatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves as both the MVP view and the click listener for its own buttons; the presenter it creates
 * receives the submit request.
 */
public class NetWorkAddActivity extends MVPBaseActivity<NetworkAddView, NetworkAddPresenter> implements NetworkAddView {
    private ImageView scanEsnButton;
    private EditText esnInput;
    private EditText longitudeInput;
    private EditText latitudeInput;
    private ImageView backButton;
    private TextView titleView;
    private ImageView positionButton;
    private TextView submitButton;
    private EditText nameInput;
    private EditText customerNameInput;
    private EditText addressInput;

    /**
     * Registered with the PushManager singleton in initListeners; the same instance is passed to
     * removeListener in onDestroy so the singleton drops this activity.
     */
    private PushManager.AlarmCountListener alarmListener;

    private PushAlarmImgCornerMarkView alarmMarkView;

    @Override
    protected NetworkAddPresenter createPresenter() {
        return new NetworkAddPresenter();
    }

    @Override
    public void showError(String msg) {
        MessageUtils.showToast(msg);
    }

    /*
    处理添加成功的逻辑
    * */
    private void handleSuccess() {
        // Returns RESULT_OK with a "success" extra to the caller, closes the loading dialog and
        // finishes with the app's exit animation.
        MessageUtils.showToast(getString(R.string.fus_add_device_sucessful));
        Intent intent = new Intent();
        intent.putExtra("success", "success");
        setResult(Activity.RESULT_OK, intent);
        LoadingDialogManager.dismissDialog();
        AppHelper.finishWithAnimation(this);
    }

    @Override
    public void showNetworkAddResult(NetWorkAddResult result) {
        // A "success" result wins over any error code. Otherwise the error code picks the toast,
        // and any unrecognised or null code falls to the generic server-failure message. Example:
        // result "fail" with code "1002" shows the fus_psw_sn_mismatch string.
        String netWorkAddResult = result.getResult();
        String netWorkAddResultErrorCode = result.getErrorCode();
        if ("success".equals(netWorkAddResult)) {
            handleSuccess();
        } else if ("409".equals(netWorkAddResultErrorCode)) {
            MessageUtils.showToast(getResources().getString(R.string.network_add_result_code_409));
        } else if ("1001".equals(netWorkAddResultErrorCode)) {
            MessageUtils.showToast(getResources().getString(R.string.network_add_result_code_1001));
        } else if ("400".equals(netWorkAddResultErrorCode)) {
            MessageUtils.showToast(getResources().getString(R.string.network_add_failed));
        } else if ("500".equals(netWorkAddResultErrorCode)) {
            MessageUtils.showToast(getResources().getString(R.string.fus_eccesn_error));
        } else if ("1002".equals(netWorkAddResultErrorCode)) {
            MessageUtils.showToast(getResources().getString(R.string.fus_psw_sn_mismatch));
        } else {
            MessageUtils.showToast(getResources().getString(R.string.fus_app_failure_server));
        }
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        // The title is set after the base status-bar setup, so titleView must already be bound by
        // initViews.
        titleView.setText(R.string.fus_title_add_network);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code. 1001 is what
        // NetWorkPositionSelectActivity sets, RESULT_OK is read as a reply carrying "esn", and
        // 10003 only moves focus to the ESN field. A cancelled result matches no branch and leaves
        // the fields untouched.
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 是选择地址后返回的结果码
        if (resultCode == 1001) {
            // 选择地点后数据回显
            String latitude = data.getStringExtra("latitude");
            String longitude = data.getStringExtra("longitude");
            // A missing extra clears the field instead of keeping old text.
            setTextOrEmpty(latitude, latitudeInput);
            setTextOrEmpty(longitude, longitudeInput);
        } else if (resultCode == Activity.RESULT_OK) {
            String esn = data.getStringExtra("esn");
            // 扫一扫后数据回显
            // 校验ESN格式，不合法则聚焦输入框
            if (checkEsn(esn)) {
                // A scanned ESN that fails checkEsn is not written; checkEsn has already shown the
                // reason, and focus moves to the field for manual entry.
                setTextOrEmpty(esn, esnInput);
            } else {
                esnInput.requestFocus();
            }
        } else if (resultCode == 10003) {
            esnInput.requestFocus();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Ids not matched below get no handling beyond super.onClick.
        int id = v.getId();
        if (id == R.id.btnSubmit) {
            // 验证输入是否有问题
            if (checkInputs()) {
                // Submission happens only when every check in checkInputs passes.
                submitAdd();
            }
        } else if (id == R.id.fragment_srver) {
            // 跳转到地理位选择
            openPositionSelect();
        } else if (id == R.id.btnScan) {
            // 扫码逻辑
            openEsnScanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PushManager.getInstance().removeListener(alarmListener);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the grant results to PermissionRequester, which holds the callbacks given in
        // openPositionSelect and openEsnScanner.
        PermissionRequester.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    protected void initViews() {
        // initListeners and the checks dereference these views, so they must be found first.
        backButton = findViewById(R.id.fragment_back);
        titleView = findViewById(R.id.tvTitle);
        nameInput = findViewById(R.id.etNetworkName);
        esnInput = findViewById(R.id.etEsn);
        scanEsnButton = findViewById(R.id.btnScan);
        longitudeInput = findViewById(R.id.etLongitude);
        latitudeInput = findViewById(R.id.etLatitude);
        positionButton = findViewById(R.id.fragment_srver);
        submitButton = findViewById(R.id.btnSubmit);
        customerNameInput = findViewById(R.id.etCustomerUnit);
        addressInput = findViewById(R.id.etDetailAddress);
        alarmMarkView = findViewById(R.id.fragment_utp_alarm);
    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        scanEsnButton.setOnClickListener(this);
        positionButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);

        longitudeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty field is let through so the user can clear it; the empty check on
                // submit catches it later.
                if (StringUtils.isNullOrEmpty(s.toString())) {
                    return;
                }

                // On an invalid value the last character is removed. setText fires this watcher
                // again, so the shortened text is re-checked; once it is valid, the cursor is
                // moved to the end because setText resets it. Example: if "12x" is rejected it
                // becomes "12", which is then checked again.
                if (!NumberValidator.isValidCoordinate(s
                        .toString(), "longitude")) {
                    // 格式不符合规范,弹出Toast
                    MessageUtils.showToast(getString(R.string.fus_add_station_longitudevalue));
                    // 删除最后输入的字符
                    longitudeInput.setText(s.toString().substring(0,
                            s.length() - 1));
                } else {
                    // 设置光标的位置
                    longitudeInput.setSelection(s.toString().length());
                }
            }
        });

        // Binds the latitude, ESN, address, customer-unit and name watchers.
        bindValidators();

        // The count is posted to the UI thread so the listener may be called from any thread while
        // the view is only changed on the main one.
        alarmListener = count -> runOnUiThread(() -> alarmMarkView.setMaxTenNum(count));
        PushManager.getInstance().addListener(alarmListener);
        // Tapping the mark opens PushManager's popup, anchored in the root container.
        alarmMarkView.setOnClickListener(view -> PushManager.getInstance().showPopup(this, findViewById(R.id.rootContainer)));

    }

    private void setTextOrEmpty(String esn, EditText textView) {
        // Null and empty both clear the field.
        if (StringUtils.isNullOrEmpty(esn)) {
            textView.setText("");
        } else {
            textView.setText(esn);
        }
    }

    /*
     * 校验输入
     */
    private boolean checkInputs() {
        // Checks run in screen order and stop at the first failure, which shows its own toast and
        // takes focus. The name is only checked for emptiness here; its format is checked by the
        // watcher while typing.
        if (StringUtils.isNullOrEmpty(nameInput.getText().toString())) {
            // 非空校验
            MessageUtils.showToast(getResources().getString(R.string.fus_network_name));
            nameInput.requestFocus();
            return false;
        }

        String esn = esnInput.getText().toString();
        if (StringUtils.isNullOrEmpty(esn)) {
            // 非空校验
            MessageUtils.showToast(getResources().getString(R.string.fus_add_ecc_esn));
            esnInput.requestFocus();
            return false;
        }
        // checkEsn shows its own toast when it fails.
        if (!checkEsn(esn)) {
            esnInput.requestFocus();
            return false;
        }
        if (StringUtils.isNullOrEmpty(longitudeInput.getText().toString())) {
            // 非空校验
            MessageUtils.showToast(getResources()
                    .getString(R.string.fus_add_station_longitude));
            longitudeInput.requestFocus();
            return false;
        }
        if (StringUtils.isNullOrEmpty(latitudeInput.getText().toString())) {
            // 非空校验
            MessageUtils.showToast(getResources()
                    .getString(R.string.fus_latitude));
            latitudeInput.requestFocus();
            return false;
        }

        String customerName = customerNameInput.getText().toString();
        // Customer unit and address are optional, so only non-empty values are validated.
        if (!TextUtils.isEmpty(customerName) && !checkCustomerName(customerName)) {
            customerNameInput.requestFocus();
            return false;
        }

        String address = addressInput.getText().toString();
        if (!TextUtils.isEmpty(address) && !checkAddress(address)) {
            addressInput.requestFocus();
            return false;
        }

        return true;
    }

    private boolean checkAddress(String address) {
        // Length counts UTF-16 chars; exactly 128 passes and 129 fails.
        if (address.length() > 128) {
            MessageUtils.showToast(getString(R.string.fus_edit_device_detailed_address_length_error));
            return false;
        }
        return true;
    }

    private boolean checkCustomerName(String customerName) {
        // Accepts 0 to 32 characters, none of them from the listed ASCII and full-width
        // punctuation set. On a mismatch the length picks the toast: 33 or more characters get the
        // length error, and shorter text gets the format error with the forbidden characters
        // appended.
        if (!RegexUtil.matches(customerName, "^([^!#%&+{}';<>/\\?！@#%+{}‘；’？]){0,32}$")) {
            if (customerName.length() > 32) {
                MessageUtils.showToast(getString(R.string.fus_edit_device_owner_length_error));
            } else {
                MessageUtils.showToast(getString(R.string.fus_edit_device_owner_error) + "!#%&+{}';/<>\\?！@#%+{}‘；’？");
            }
            return false;
        }
        return true;
    }

    /*
     * 校验esn
     */
    private boolean checkEsn(String esn) {
        // Accepts 1 to 20 letters, digits or colons. Example: "AB12:34" passes, "AB-12" fails with
        // the format toast, and 21 valid characters fail with the length toast. Shared by the scan
        // result, the ESN watcher and checkInputs, so each failure shows a toast.
        if (!RegexUtil.matches(esn, "^([a-zA-Z0-9:]){1,20}$")) {
            if (esn.length() > 20) {
                MessageUtils.showToast(getString(R.string.fus_network_esn_length_error));
            } else {
                MessageUtils.showToast(getString(R.string.fus_network_esn_error));
            }
            return false;
        }
        return true;
    }

    /*
     * 添加网络
     */
    private void submitAdd() {
        // 拿到界面填写值
        // 网络名称
        String netdcName = nameInput.getText().toString();
        // esn
        String esn = esnInput.getText().toString();
        // 经度
        String longitude = longitudeInput.getText().toString();
        // 纬度
        String latitude = latitudeInput.getText().toString();

        // 客户单位
        String customerName = customerNameInput.getText().toString();

        String address = addressInput.getText().toString();

        // 封装参数
        Map<String, Object> params = new HashMap<String, Object>();
        // Keys are the request field names sent by the presenter. Coordinates go in as doubles, so
        // the submit path relies on the empty checks and coordinate watchers to keep these fields
        // holding text Double.parseDouble accepts.
        params.put("netdcName", netdcName);
        params.put("eccesn", esn);
        params.put("longitude", Double.parseDouble(longitude));
        params.put("latitude", Double.parseDouble(latitude));
        params.put("customerName", customerName);
        params.put("address", address);
        presenter.requestNetworkAdd(this, params);
    }

    /*
     * 跳转到选择地点的Activity
     */
    private void openPositionSelect() {
        // Location permission is requested under code 10004. Only on grant is the map picker
        // started with request code 1001; its answer carries result code 1001 back to
        // onActivityResult. On denial a dialog explains the need instead.
        PermissionRequester.requestPermissions(this, 10004, PermissionGroups.locationPermissions, new PermissionRequester.PermissionCallback() {
            @Override
            public void onDenied(int requestCode) {
                PermissionDialogUtils.showPermissionDialog(NetWorkAddActivity.this, getString(R.string.permission_position_message));
            }

            @Override
            public void onGranted(int requestCode) {
                Intent intent = new Intent(NetWorkAddActivity.this, NetWorkPositionSelectActivity.class);
                NetWorkAddActivity.this.startActivityForResult(intent, 1001);
            }
        });

    }

    /*
     * 打开扫一扫获取esn
     */
    private void openEsnScanner() {
        // Camera permission is requested under code 10003, and the scanner starts with request
        // code 1002 only on grant. The extras are option flags that EsnCaptureActivity reads.
        PermissionRequester.requestPermissions(this, 10003, PermissionGroups.cameraPermissions, new PermissionRequester.PermissionCallback() {
            @Override
            public void onDenied(int requestCode) {
                PermissionDialogUtils.showPermissionDialog(NetWorkAddActivity.this, getString(R.string.permission_camera_message));
            }

            @Override
            public void onGranted(int requestCode) {
                Intent intent = new Intent(NetWorkAddActivity.this, EsnCaptureActivity.class);
                intent.putExtra("inputUnable", 0x00);
                intent.putExtra("lightUnable", 0x01);
                intent.putExtra("albumUnable", 0x00);
                intent.putExtra("cancleUnable", 0x01);
                intent.putExtra("notInput", true);
                intent.putExtra("use_defualt_esn_activity", true);
                NetWorkAddActivity.this.startActivityForResult(intent, 1002);
            }
        });

    }

    private void bindValidators() {
        // Same trim-last-character handling as the longitude watcher, validated as latitude.
        latitudeInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (StringUtils.isNullOrEmpty(s.toString())) {
                    return;
                }

                if (!NumberValidator.isValidCoordinate(s
                        .toString(), "latitude")) {
                    // 格式不符合规范,弹出Toast
                    MessageUtils.showToast(getString(R.string.fus_add_station_latitudevalue));
                    // 删除最后输入的字符
                    latitudeInput.setText(s.toString().substring(0,
                            s.length() - 1));
                } else {
                    // 设置光标的位置
                    latitudeInput.setSelection(s.toString().length());
                }
            }
        });

        // These watchers reuse the check methods from the submit path, which show their toasts
        // whenever they return false.
        esnInput.addTextChangedListener(new ValidatingTextWatcher(esnInput) {
            @Override
            public boolean isValid(String txt) {
                return checkEsn(txt);
            }
        });

        addressInput.addTextChangedListener(new ValidatingTextWatcher(addressInput) {
            @Override
            public boolean isValid(String txt) {
                return checkAddress(txt);
            }
        });

        customerNameInput.addTextChangedListener(new ValidatingTextWatcher(customerNameInput) {
            @Override
            public boolean isValid(String txt) {
                return checkCustomerName(txt);
            }
        });

        nameInput.addTextChangedListener(new ValidatingTextWatcher(nameInput) {
            @Override
            public boolean isValid(String txt) {
                // The name format check lives only in this watcher, not in checkInputs.
                return checkNetdcName(txt);
            }
        });
    }

    private boolean checkNetdcName(String netdcName) {
        // The first character must not be whitespace or fall in the listed character ranges, and
        // up to 128 further characters must avoid the same ranges. On a mismatch, a lone space
        // gets the space toast, more than 128 characters get the length toast, and anything else
        // gets the general format toast.
        if (!RegexUtil.matches(netdcName, "^[^\\s|[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\ud83e\udd00-\ud83e\udfff]]([^[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\ud83e\udd00-\ud83e\udfff]]){0,128}$")) {
            if (" ".equals(netdcName)) {
                MessageUtils.showToast(getString(R.string.network_name_space_error));
            } else if (netdcName.length() > 128) {
                MessageUtils.showToast(getString(R.string.network_name_length_error));
            } else {
                MessageUtils.showToast(getString(R.string.network_name_error));
            }
            return false;
        }
        return true;
    }

    @Override
    protected int getContainerId() {
        return R.id.base_content_container;
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain every id looked up in initViews, plus rootContainer for the
        // popup anchor.
        return R.layout.fusion_activity_network_add;
    }
}
