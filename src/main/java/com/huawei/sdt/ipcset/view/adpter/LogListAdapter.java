/*
 * Adapts a list of LogEntry items to a ListView, with one row per entry showing its number, time
 * and content. getView inflates listview_log_item only when no recycled view is given. It keeps
 * the row's three TextViews in a LogViewHolder tag, so recycled rows are rebound without lookups.
 */
package com.huawei.sdt.ipcset.view.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.model.bean.LogEntry;

import java.util.List;

public class LogListAdapter extends BaseAdapter {
    private class LogViewHolder {
        private TextView numberText, timeText, contentText;
    }

    private Context context;

    /**
     * The caller's list is kept as given, so the count and rows follow its current contents
     * whenever the list is redrawn.
     */
    private List<LogEntry> logs;

    public LogListAdapter(Context context, List<LogEntry> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogViewHolder viewHolder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.listview_log_item, null);
            viewHolder = new LogViewHolder();
            viewHolder.numberText = convertView.findViewById(R.id.log_number);
            viewHolder.timeText = convertView.findViewById(R.id.log_time);
            viewHolder.contentText = convertView.findViewById(R.id.log_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LogViewHolder) convertView.getTag();
        }

        // When the list is empty, binding is skipped and the row keeps its previous text.
        if (!logs.isEmpty()) {
            LogEntry log = logs.get(position);
            viewHolder.numberText.setText(log.getNumber());
            viewHolder.timeText.setText(log.getTime());
            viewHolder.contentText.setText(log.getContent());
        }
        return convertView;
    }

}
