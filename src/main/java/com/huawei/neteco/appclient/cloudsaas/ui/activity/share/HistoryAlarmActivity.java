/*
 * Shows historical alarms in a list. initViews binds an AlarmAdapter to alarmInfoDetailList.
 * setStatusBarDefault calls loadAlarmHistoryData and hands the same list to the adapter.
 * initListeners wires the back button and the title text.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.activity.share;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.AlarmAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 历史警告
 *
 */
public class HistoryAlarmActivity extends BaseActivity {
    private ListView listView;

    private AlarmAdapter alarmAdapter;

    private List<AlarmInfo> alarmInfoDetailList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_alarm_history;
    }

    @Override
    protected int getContainerId() {
        return R.id.main_layout;
    }

    @Override
    protected void setStatusBarDefault() {
        super.setStatusBarDefault();
        // Uses alarmAdapter from initViews, so initViews must have run before this method.
        loadAlarmHistoryData();
        alarmAdapter.refreshData(alarmInfoDetailList);
    }


    private void loadAlarmHistoryData() {
    }


    @Override
    public void onClick(View arg0) {
        super.onClick(arg0);
    }

    @Override
    protected void initViews() {
        listView = findViewById(R.id.history_alarm_listview);
        alarmAdapter = new AlarmAdapter(HistoryAlarmActivity.this, alarmInfoDetailList);
        listView.setAdapter(alarmAdapter);
    }

    @Override
    protected void initListeners() {
        View titleBgView = findViewById(R.id.layout_title);
        titleBgView.findViewById(R.id.iv_back).setOnClickListener(this);
        // The title here uses the tv_alarm_title id, not the tv_title id the other screens use.
        TextView title = titleBgView.findViewById(R.id.tv_alarm_title);
        title.setText(getString(R.string.history_alarm));
    }
}
