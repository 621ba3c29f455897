/*
 * Binds AlarmInfo entries to MyCurrentAlarmView rows and, on every bind, re-applies the screen
 * layout for the current activity's requested orientation to the list's parent. refreshData
 * replaces the list and redraws.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.adpter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseListAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.view.MyCurrentAlarmView;

import java.util.List;

public class CurrentAlarmAdapter extends BaseListAdapter<AlarmInfo> {
    private Context alarmViewContext;

    public CurrentAlarmAdapter(Context context, List<AlarmInfo> items) {
        super(context);
        this.alarmViewContext = context;
        this.items = items;
    }

    /**
     * Picks the landscape adapter only when the current activity requested
     * SCREEN_ORIENTATION_LANDSCAPE; any other value, including unspecified or sensor orientations,
     * gets the portrait one. AppState must hold a current activity.
     */
    private void applyLayout(ViewGroup vg) {
        (AppState.getCurrentActivity().getRequestedOrientation()
            == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ScreenAdapter.getLandscape() : ScreenAdapter.getPortrait())
            .adapt(vg);
    }

    public void refreshData(List<AlarmInfo> list) {
        items = list;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyCurrentAlarmView myCurrentAlarm = null;
        if (convertView == null) {
            myCurrentAlarm = new MyCurrentAlarmView(alarmViewContext);
            // Tagged with itself so a recycled row is recovered by casting getTag.
            myCurrentAlarm.setTag(myCurrentAlarm);
            convertView = myCurrentAlarm;
        } else {
            myCurrentAlarm = (MyCurrentAlarmView) convertView.getTag();
        }
        AlarmInfo alarmInfo = items.get(position);
        if (myCurrentAlarm != null) {
            myCurrentAlarm.setData(alarmInfo);
        }
        // Runs for every row and adapts the whole parent each time, not only this row.
        applyLayout(parent);
        return convertView;
    }
}
