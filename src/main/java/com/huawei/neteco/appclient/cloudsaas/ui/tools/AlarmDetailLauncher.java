/*
 * Opens the detail screen for one current alarm, passing its serial number, site dn, title and
 * times as extras.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.tools;

import android.content.Context;
import android.content.Intent;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.ui.activity.share.AlarmDetailActivity;

public class AlarmDetailLauncher
{

    private Context context;

    private AlarmInfo alarmInfo;

    public AlarmDetailLauncher(Context context, AlarmInfo alarmInfo)
    {
        this.context = context;
        this.alarmInfo = alarmInfo;
    }

    public void openAlarmDetail()
    {
        // The site dn is cleared from AppState messages and set as the current page before the
        // screen starts; is_current is always sent as true.
        String fdn = alarmInfo.getSiteDn();
        AppState.clearMessage(fdn);
        AppState.setCurrentPage(fdn);
        Intent intent = new Intent(context, AlarmDetailActivity.class);
        intent.putExtra("alarm_sn", alarmInfo.getAlarmSN());
        intent.putExtra("fdn", alarmInfo.getSiteDn());
        intent.putExtra("is_current", true);
        intent.putExtra("title", alarmInfo.getTitle());
        intent.putExtra("occurred_time", alarmInfo.getTime());
        intent.putExtra("clear_time", alarmInfo.getClearedTime());
        // context must be able to start an activity, because no new-task flag is added.
        context.startActivity(intent);
    }
}
