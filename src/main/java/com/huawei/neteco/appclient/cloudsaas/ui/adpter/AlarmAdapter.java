/*
 * Binds each AlarmInfo in the adapter's list to a BaseAlarmItemView row, reusing recycled rows.
 * Callers swap the data with refreshData, which redraws the list, and can set a history flag that
 * getView hands to every row it binds. The three-argument constructor also gives each row a result
 * listener; the two-argument one sets none.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.listener.ItemListener;
import com.huawei.neteco.appclient.cloudsaas.domain.AlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseListAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.view.BaseAlarmItemView;

import java.util.List;

/**
 * Alarm Adapter
 */
public class AlarmAdapter extends BaseListAdapter<AlarmInfo> {
    /**
     * Passed to each bound row only when non-null; it stays null with the two-argument
     * constructor.
     */
    private ItemListener<AlarmInfo> alarmResultCallback;
    /**
     * Read on each getView, so a change shows only on rows bound afterwards, through refreshData
     * or scrolling.
     */
    private boolean history;

    public AlarmAdapter(Context context, List<AlarmInfo> items) {
        super(context);
        this.context = context;
        this.items = items;
    }

    public void refreshData(List<AlarmInfo> list) {
        // The caller's list is kept by reference, and later changes to it show on the next redraw.
        items = list;
        this.notifyDataSetChanged();
    }

    public void setHistoryMode(boolean isHistory) {
        history = isHistory;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAlarmItemView baseAlarmItemView = null;
        if (convertView == null) {
            baseAlarmItemView = new BaseAlarmItemView(context);
            // The row is its own tag, so the else branch gets it back by casting getTag.
            baseAlarmItemView.setTag(baseAlarmItemView);
            convertView = baseAlarmItemView;
        } else {
            baseAlarmItemView = (BaseAlarmItemView) convertView.getTag();
        }
        AlarmInfo info = items.get(position);
        if (baseAlarmItemView != null) {
            baseAlarmItemView.setData(info);
            // The position is stored under the R.id.alarm_Item_Contain key, where the row reads it,
            // so it does not replace the view's main tag.
            baseAlarmItemView.setTag(R.id.alarm_Item_Contain, position);
            if (alarmResultCallback != null) {
                baseAlarmItemView.setAlarmResultIntf(alarmResultCallback);
            }
            // Set on every bind so a recycled row always takes the current mode.
            baseAlarmItemView.setHistory(history);
        }

        return convertView;
    }

    public AlarmAdapter(Context context, List<AlarmInfo> items, ItemListener<AlarmInfo> resultCallback) {
        super(context);
        this.context = context;
        this.items = items;
        this.alarmResultCallback = resultCallback;
    }
}
