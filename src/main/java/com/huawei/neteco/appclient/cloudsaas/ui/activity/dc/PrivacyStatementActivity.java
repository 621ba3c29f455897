/*
 * Shows the privacy statement and records consent in the isShowPrivacyStatement preference, which
 * defaults to true. While the flag is true, the full text appears with agree and disagree
 * controls, and agree stays disabled until the checkbox is ticked. Agreeing stores false and moves
 * on to login or server setup, while disagreeing exits the app. Once the flag is false, only the
 * close button and the refuse link remain, and refusing opens PrivacyDialog to withdraw consent.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.dc;

import android.app.Dialog;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.util.ActivityStack;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.LoginActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.SetIpAndPortActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

import java.util.Locale;

public class PrivacyStatementActivity extends BaseActivity {
    /**
     * Fills the three placeholders of the statement resource with link strings; Locale.ENGLISH
     * keeps the formatting independent of the device language.
     */
    private String getPrivacyText() {
        String text = getString(R.string.fus_privacy_statement_text);
        return String.format(Locale.ENGLISH,
                text, "https://www.vendor.example/cn/contact-us?tab=Offices",
                "https://www.vendor.example",
                "http://ec.europa.eu");
    }

    private Button agreeButton;
    private CheckBox agreeCheckBox;
    private Button disagreeButton;
    private TextView refuseText;
    private ImageView closeButton;
    private View contentLayout;
    private View bottomLayout;

    @Override
    protected int getContainerId() {
        return R.id.content_main;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_privacy_statement;
    }

    @Override
    protected void setStatusBarDefault() {
        // Does not call super. It records this activity as the current one, which the refuse
        // handler later passes to PrivacyDialog as its context.
        AppState.setCurrentActivity(this);
    }

    @Override
    public void onClick(View v) {
        // The checkbox also sends its clicks here. Its id matches neither branch, so only
        // super.onClick sees it, and enabling agree is left to the checked-change listener.
        super.onClick(v);
        if (v.getId() == R.id.btn_agree) {
            // save state
            PreferenceHelper.getInstance()
                    .putBoolean("isShowPrivacyStatement", false);
            Intent intent = new Intent();
            String ipAddress = PreferenceHelper.getInstance().getString("ip_address", "");
            String port = PreferenceHelper.getInstance().getString("port", "");
            // Login is chosen only when both address and port are non-empty. After PrivacyDialog
            // has blanked them, for example, the user goes to the address and port screen instead.
            if (!StringUtils.isNullOrEmpty(ipAddress) && !StringUtils.isNullOrEmpty(port)) {
                intent.setClass(PrivacyStatementActivity.this, LoginActivity.class);
            } else {
                intent.setClass(PrivacyStatementActivity.this, SetIpAndPortActivity.class);
            }
            startActivity(intent);
            finish();
        }
        if (v.getId() == R.id.btn_disagree) {
            ActivityStack.exitApp();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen disables agree and unticks the box, so consent has to be
        // ticked again. setChecked(false) also fires the listener, which disables the button the
        // same way.
        agreeButton.setBackgroundResource(R.drawable.button_disenable_bg);
        agreeButton.setClickable(false);
        agreeButton.setFocusable(false);
        agreeCheckBox.setChecked(false);
    }

    @Override
    protected void initViews() {
        TextView privacyStatement = findViewById(R.id.tv_privacy_statement_text);
        privacyStatement.setMovementMethod(ScrollingMovementMethod.getInstance());
        privacyStatement.setClickable(false);
        privacyStatement.setText(getPrivacyText());
        agreeButton = findViewById(R.id.btn_agree);
        disagreeButton = findViewById(R.id.btn_disagree);
        agreeCheckBox = findViewById(R.id.check_box_agree);
        agreeButton.setClickable(false);
        agreeButton.setFocusable(false);
        agreeButton.setBackgroundResource(R.drawable.button_disenable_bg);
        contentLayout = findViewById(R.id.included_content_layout);
        bottomLayout = findViewById(R.id.rl_agree_layout);
        closeButton = findViewById(R.id.title_back);
        closeButton.setOnClickListener(view -> finish());
        refuseText = findViewById(R.id.text_refuse);
        refuseText.setOnClickListener(view -> {
            Dialog dialog = new PrivacyDialog(PrivacyStatementActivity.this,
                    AppState.getCurrentActivity(),
                    getString(R.string.fus_login_out), true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            dialog.show();
        });
        // When the preference is missing, the default true applies, so on first launch the
        // statement and its agree controls are shown.
        boolean show = PreferenceHelper.getInstance()
                .getBoolean("isShowPrivacyStatement", true);
        if (!show) {
            contentLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            closeButton.setVisibility(View.VISIBLE);
            refuseText.setVisibility(View.VISIBLE);
        } else {
            contentLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.GONE);
            refuseText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initListeners() {
        // setOnClickListener makes a view clickable, which undoes the setClickable(false) from
        // initViews. The reset in onResume disables the button again.
        agreeButton.setOnClickListener(this);
        agreeCheckBox.setOnClickListener(this);
        disagreeButton.setOnClickListener(this);
        // Keeps the agree button's background, clickability and focus in step with the checkbox,
        // so agree only reacts while the box is ticked.
        agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    agreeButton.setBackgroundResource(R.drawable.button_bg);
                    // set the button to be clickable
                    agreeButton.setClickable(true);
                    agreeButton.setFocusable(true);
                } else {
                    agreeButton.setBackgroundResource(R.drawable.button_disenable_bg);
                    // set the button is not clickable
                    agreeButton.setClickable(false);
                    agreeButton.setFocusable(false);
                }
            }
        });
    }
}
