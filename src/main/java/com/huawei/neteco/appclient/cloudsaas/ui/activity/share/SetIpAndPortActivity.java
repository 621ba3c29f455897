/*
 * Lets the user enter the server IP address, checks it and, when it is valid, stores it with a
 * fixed port and opens the login screen. The title, validator and saved address are set up in
 * setStatusBarDefault. That method uses views bound in initViews, so initViews must run first.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.alarm.checklist.IpValidator;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.SecretsCleaner;
import com.huawei.neteco.appclient.cloudsaas.network.ServerAddress;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

/**
 * 设备服务器地址初始化
 *
 */

public class SetIpAndPortActivity extends BaseActivity implements View.OnClickListener
{
    private ImageView backButton;

    private TextView titleView;

    private EditText ipEditText;

    private IpValidator ipValidator;

    private TextView confirmButton;

    @Override
    protected void setStatusBarDefault()
    {
        super.setStatusBarDefault();
        titleView.setText(getString(R.string.setting_ip_address));
        ipValidator = new IpValidator();

        // Prefills the field when an address was saved before.
        PreferenceHelper preferenceHelper = PreferenceHelper.getInstance();
        String lastIpAddress = preferenceHelper.getString("ip_address", "");
        if (!lastIpAddress.equals(""))
        {
            ipEditText.setText(lastIpAddress);
        }
    }

    @Override
    public void onClick(View view)
    {
        super.onClick(view);
        if (view.getId() == R.id.set_ip_button)
        {
            // The input is trimmed and then checked in order: an empty field shows one toast, and
            // an address rejected by IpValidator shows another. Only a valid address goes further.
            String ipAddress = ipEditText.getText().toString().trim();
            if (ipAddress.equals(""))
            {
                MessageUtils.showCenterToast(getResources().getString(R.string.neteco_mainte_ip_address_empty));
            }
            else if (!ipValidator.isValidIp(ipAddress))
            {
                MessageUtils.showCenterToast(getResources().getString(R.string.invaild_ip));
            }
            else
            {
                // On success, stored secrets are cleared first and then the new address is saved.
                // The host and the fixed port are set on ServerAddress, and the login screen
                // replaces this one.
                SecretsCleaner.clearSecretsData(this);
                PreferenceHelper.getInstance().putString("ip_address", ipAddress);

                ServerAddress.setHost(ipAddress);
                // The user does not enter the port; the same fixed value goes to ServerAddress and
                // to the "port" preference.
                ServerAddress.setPort("32800");
                PreferenceHelper.getInstance().putString("port", "32800");
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    @Override
    protected void initViews()
    {
        View titleBar = findViewById(R.id.include_head_title);
        backButton = titleBar.findViewById(R.id.toolbar_setting_back);
        titleView = titleBar.findViewById(R.id.topbar_title);
        ipEditText = findViewById(R.id.ip_address_editText);
        confirmButton = findViewById(R.id.set_ip_button);
    }

    @Override
    protected void initListeners()
    {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    @Override
    protected int getContainerId()
    {
        return R.id.container_set_ip_and_port;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_set_ip_and_port;
    }
}
