/*
 * Settings screen reached from login, with two rows: one opens the server address and port screen,
 * the other opens the certificate screen. initViews finds the title text and both rows.
 * initListeners then attaches this activity as click listener to those rows and to the title back
 * view, and onClick routes each click by view id. initListeners uses the rows found in initViews,
 * so initViews must run first.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.dc;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.ChangeCertActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.SetIpAndPortActivity;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

public class LoginSettingActivity extends BaseActivity {
    private LinearLayout llSetIpAndPort;
    private LinearLayout llChangeCert;

    @Override
    protected int getContainerId() {
        return R.id.setting_content_layout;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login_setting;
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
    }


    @Override
    public void onClick(View v) {
        // Each row starts its target screen with the application context. Every click, matched or
        // not, including one on the title back view, is then handed to super.onClick.
        int i = v.getId();
        if (i == R.id.ll_ip_port) {
            Intent intent = new Intent(getApplicationContext(), SetIpAndPortActivity.class);
            startActivity(intent);
        } else if (i == R.id.ll_change_cert) {
            Intent intent = new Intent(getApplicationContext(), ChangeCertActivity.class);
            startActivity(intent);
        }
        super.onClick(v);
    }

    @Override
    protected void initViews() {
        TextView tvTitle = findViewById(R.id.layout_title).findViewById(R.id.title_middle);
        tvTitle.setText(getString(R.string.fus_settings));
        llSetIpAndPort = findViewById(R.id.ll_ip_port);
        llChangeCert = findViewById(R.id.ll_change_cert);
    }

    @Override
    protected void initListeners() {
        View iVBack = findViewById(R.id.layout_title).findViewById(R.id.title_back);
        iVBack.setOnClickListener(this);
        llSetIpAndPort.setOnClickListener(this);
        llChangeCert.setOnClickListener(this);
    }
}
