/*
 * Shows a list of CheckableItem labels as a single-choice picker that fills an EditText. getView
 * reuses rows through ConfigViewHolder tags and sets each row's check icon from its item's checked
 * flag. A row click moves the selection. It clears the previous item's flag and, if that row is on
 * screen, its icon. It then checks the tapped item, copies its label into the target field and
 * hides the list.
 */
package com.huawei.sdt.ipcset.view.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.sdt.ipcset.R;
import com.huawei.sdt.ipcset.model.bean.CheckableItem;

import java.util.List;

public class ConfigListAdapter extends BaseAdapter {
    /**
     * Stored as the row view's tag, so recycled rows skip findViewById and the click handler can
     * reach another visible row's icon.
     */
    static public class ConfigViewHolder {
        private LinearLayout layout;

        private ImageView checkIcon;

        private TextView label;
    }

    /**
     * Adapter position of the last tapped item, or -1 until a row has been tapped.
     */
    private int selectedPosition = -1;

    private Context context;

    private EditText targetEdit;

    private List<CheckableItem> configs;

    private LayoutInflater inflater;

    private ListView listView;

    public ConfigListAdapter(List<CheckableItem> configs, Context context, ListView listView, EditText etRight) {
        this.configs = configs;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.targetEdit = etRight;
        this.listView = listView;
    }

    @Override
    public int getCount() {
        // A null list is shown as empty.
        return configs != null ? configs.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return configs.get(position);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ConfigViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.listview_config_item, parent, false);
            viewHolder = new ConfigViewHolder();
            viewHolder.layout = convertView.findViewById(R.id.config_layout);
            viewHolder.checkIcon = convertView.findViewById(R.id.ivSelect);
            viewHolder.label = convertView.findViewById(R.id.tvconfig);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ConfigViewHolder) convertView.getTag();
        }
        viewHolder.checkIcon.setSelected(configs.get(position).isChecked());
        viewHolder.label.setText(configs.get(position).getLabel());
        final ConfigViewHolder tempHolder = viewHolder;
        viewHolder.layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the list stays open.
                if (position != selectedPosition) {
                    // Converts the visible range to adapter positions by removing headers. For
                    // example, a first visible position of 5 with 1 header gives FirstPos 4, so a
                    // previously selected position 6 is child index 2.
                    int FirstPos = listView.getFirstVisiblePosition() - listView.getHeaderViewsCount();
                    int LastPos = listView.getLastVisiblePosition() - listView.getHeaderViewsCount();
                    // An off-screen old row needs no icon change here, because getView redraws it
                    // from the cleared flag when it scrolls back into view.
                    if (selectedPosition >= FirstPos && selectedPosition <= LastPos) {
                        ConfigViewHolder holder =
                                (ConfigViewHolder) listView.getChildAt(selectedPosition - FirstPos).getTag();
                        holder.checkIcon.setSelected(false);
                    }
                    if (selectedPosition >= 0) {
                        configs.get(selectedPosition).setChecked(false);
                    }
                    tempHolder.checkIcon.setSelected(true);
                    configs.get(position).setChecked(true);
                    selectedPosition = position;
                    targetEdit.setText(configs.get(position).getLabel());
                    listView.setVisibility(View.GONE);
                }
            }
        });
        return convertView;
    }

}
