/*
 * Shows push alarm notifications as rows with name, source, formatted time and a level icon,
 * keeping its own list and implementing the BaseAdapter methods directly. setItems refills the
 * held list in place; getView binds by position through a view holder kept in the row's tag.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.digitalpower.loglibrary.LogManager;
import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.domain.push.PushNotificationAlarmInfo;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.TextViewUtils;
import com.huawei.neteco.appclient.cloudsaas.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class PushAlarmAdapter extends BaseAdapter {
    private Context context;
    private List<PushNotificationAlarmInfo> items;

    public PushAlarmAdapter(Context context, List<PushNotificationAlarmInfo> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Creates a list when none is held; otherwise the held list is cleared and the given entries
     * are copied into it.
     */
    public void setItems(List<PushNotificationAlarmInfo> items) {
        if (this.items == null) {
            this.items = new ArrayList<PushNotificationAlarmInfo>();
        } else {
            // The held list may be the one passed to the constructor, kept by reference, so
            // clearing it also empties the caller's list.
            this.items.clear();
        }
        this.items.addAll(items);
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position at or past the end gives null instead of throwing.
        return items != null && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they are not stable across data changes.
        return position;
    }

    private static class PushAlarmHolder {
        public TextView alarmNameText;

        public TextView alarmSourceText;

        public TextView timeText;
        public ImageView alarmIcon;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PushAlarmHolder holder;
        if (convertView == null) {
            holder = new PushAlarmHolder();
            convertView = View.inflate(context, R.layout.push_alarm_item, null);
            holder.alarmIcon = convertView.findViewById(R.id.alarmLevelIcon);
            holder.alarmNameText = convertView.findViewById(R.id.alarmNameText);
            holder.alarmSourceText = convertView.findViewById(R.id.alarmSourceText);
            holder.timeText = convertView.findViewById(R.id.timeText);
            convertView.setTag(holder);
        } else {
            holder = (PushAlarmHolder) convertView.getTag();
        }
        PushNotificationAlarmInfo info = items.get(position);
        TextViewUtils.setTextSafe(holder.alarmNameText, info.getAlarmName());

        TextViewUtils.setTextSafe(holder.alarmSourceText, info.getAlarmSource());

        try {
            // The time string is parsed as a decimal long and formatted by DateUtil; a null or
            // empty time leaves the time view unchanged.
            if (!TextUtils.isEmpty(info.getTime())) {
                long time = Long.parseLong(info.getTime());
                TextViewUtils.setTextSafe(holder.timeText, DateUtil.formatDateTime(time));
            }
        } catch (NumberFormatException e) {
            LogManager.error("PushAlarmAdapter", "time:" + info.getTime());
        }
        int alarmLevelImg = info.getAlarmLevelImg();
        // -1 marks no level icon, and the icon's background is then left as it was.
        if (alarmLevelImg != -1) {
            holder.alarmIcon.setBackgroundResource(alarmLevelImg);
        }

        return convertView;
    }
}
