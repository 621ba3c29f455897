/*
 * Draws one level of a selectable tree as list rows: name, an expand icon only for nodes with
 * children, and a three-state check icon. Expansion is shared between the nodes' expand flags and
 * selectedPosition: each bind of a parent row calls collapseOthers, which clears the flag on every
 * node except the one at selectedPosition, so only that node can stay expanded and highlighted.
 * Check-icon taps go to the ImageListener with the row position and the id from setGroupId, so
 * setListener must be called before any tap. getItemHeight reports the row measured last in
 * getView.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.adpter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.listener.ImageListener;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.DefaultTreeNode;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseListAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;

import java.util.List;

/**
 * TreeAdapter
 */
public class DefaultTreeAdapter extends BaseListAdapter<DefaultTreeNode> {
    private LayoutInflater inflater;

    /**
     * -1 means no row is selected; collapseOthers then clears the expand flag on every node.
     */
    private int selectedPosition = -1;

    private ImageListener listener;

    /**
     * Not used for layout; only handed back to the listener with each check tap so the caller can
     * tell the groups apart.
     */
    private int groupId;

    /**
     * Overwritten by each getView, so it holds the height of whichever row was measured last.
     */
    private int itemHeight;
    public DefaultTreeAdapter(Context ctx, List<DefaultTreeNode> data) {
        super(ctx);
        this.items = data;
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * A row is drawn expanded only when its node's flag is set and it is the selected position;
     * the flag on any other node has just been cleared by collapseOthers.
     */
    private void bindExpandState(final int position, final DefaultTreeHolder holder, final DefaultTreeNode data) {
        collapseOthers(position);

        // expand state
        if (data.isExpand() && selectedPosition == position) {
            holder.container.setBackgroundResource(R.drawable.rootnode_expand_selector);
            holder.expandIcon.setBackgroundResource(R.drawable.icon_rootnode_expand);
            holder.nameText.setTextColor(Color.parseColor("#FF5001"));
        } else {
            holder.container.setBackgroundResource(R.drawable.childnode_selector);
            holder.expandIcon.setBackgroundResource(R.drawable.icon_rootnode_collapse);
            holder.nameText.setTextColor(Color.BLACK);
        }
    }

    private void applyLayout(ViewGroup vg) {
        (AppState.getCurrentActivity().getRequestedOrientation()
            == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ScreenAdapter.getLandscape() : ScreenAdapter.getPortrait())
            .adapt(vg);
    }

    /**
     * The position argument plays no part; only selectedPosition decides which node keeps its
     * flag. Example: nodes 1 and 3 expanded with selectedPosition 3 leaves node 1 collapsed and
     * node 3 expanded; with selectedPosition -1 both are collapsed.
     */
    private void collapseOthers(final int position) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isExpand() && i != selectedPosition) {
                items.get(i).setExpand(false);
            }
        }
    }

    public void setListener(ImageListener l) {
        listener = l;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final DefaultTreeHolder holder;
        if (convertView == null) {
            holder = new DefaultTreeHolder();
            convertView = inflater.inflate(R.layout.farmlistview_item, null);
            holder.container = convertView.findViewById(R.id.container);
            holder.checkIcon = convertView.findViewById(R.id.childnode_checkbox);
            holder.expandIcon = convertView.findViewById(R.id.childnode_expand_icon);
            holder.nameText = convertView.findViewById(R.id.childnode_text);
            convertView.setTag(holder);
        } else {
            holder = (DefaultTreeHolder) convertView.getTag();
        }
        // Both specs of 0 mean UNSPECIFIED, so the row reports its natural height rather than one
        // limited by the parent.
        convertView.measure(0, 0);
        itemHeight = convertView.getMeasuredHeight();

        applyLayout(parent);
        DefaultTreeNode data = this.items.get(position);

        // node name
        String str = data.getName();
        holder.nameText.setText(str);

        // children list
        List<DefaultTreeNode> list = data.getChildNodeList();
        // A null or empty child list marks a leaf: the icon is GONE and takes no space, and
        // bindExpandState is skipped.
        if (null == list || list.size() == 0) {
            holder.expandIcon.setVisibility(View.GONE);
        } else {
            holder.expandIcon.setVisibility(View.VISIBLE);
            bindExpandState(position, holder, data);
        }

        // selection state
        if (data.isSelect()) {
            holder.checkIcon.setImageResource(R.drawable.check_all);
        } else {
            // Full selection wins; the half-selected image shows only when the node is not fully
            // selected.
            if (data.isHalfSelect()) {
                holder.checkIcon.setImageResource(R.drawable.check_half);
            } else {
                holder.checkIcon.setImageResource(R.drawable.check_none);
            }
        }
        // The position is stored on the icon and read back at tap time, so a recycled icon reports
        // the row it shows now, not the one it was created for.
        holder.checkIcon.setTag(position);
        holder.checkIcon.setOnClickListener(view -> {
            int pos = (Integer) view.getTag();
            listener.onSizeChanged(pos, groupId);
        });

        return convertView;
    }

    private static class DefaultTreeHolder {
        public ImageView expandIcon;

        public ImageView checkIcon;

        public TextView nameText;

        public RelativeLayout container;
    }

}
