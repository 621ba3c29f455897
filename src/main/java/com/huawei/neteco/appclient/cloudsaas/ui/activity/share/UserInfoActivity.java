/*
 * Shows the user name from AppState and a text passed in the "data" intent extra, under a titled
 * bar whose back arrow uses this activity as its click listener.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

public class UserInfoActivity extends BaseActivity
{
    private TextView titleTextView;

    private TextView userNameView;

    private TextView dataView;

    private String userData;

    @Override
    protected void setStatusBarDefault()
    {
        // Uses dataView, so initViews must have run first. A missing extra leaves the text view
        // empty.
        super.setStatusBarDefault();
        Intent intent = getIntent();
        userData = intent.getStringExtra("data");
        dataView.setText(userData);
    }

    @Override
    protected void initViews()
    {
        View titleBar = findViewById(R.id.include_head_title);
        titleTextView = titleBar.findViewById(R.id.topbar_title);
        titleTextView.setText(getResources().getString(R.string.userinfo));
        userNameView = findViewById(R.id.username_textView);
        userNameView.setText(AppState.getUserName());
        dataView = findViewById(R.id.tv_data);
    }

    @Override
    protected void initListeners()
    {
        View titleBar = findViewById(R.id.include_head_title);
        // Back arrow clicks go to the onClick this activity inherits from BaseActivity.
        titleBar.findViewById(R.id.toolbar_setting_back).setOnClickListener(this);
    }

    @Override
    protected int getContainerId()
    {
        return R.id.container_set_ip_and_port;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_user;
    }
}
