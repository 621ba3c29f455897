/*
 * Draws one level of the site tree as list rows with a two-line name, an expand icon for nodes
 * with children, and a three-state check icon. When auto-login is on, binding a row also removes
 * from that node's own child list each child whose type is outside siteTypeFilter, so the data
 * changes as rows are drawn and a node left with no children shows as a leaf. collapseOthers keeps
 * the expand flag only on the node at selectedPosition. Check-icon taps go to the ImageListener
 * with the row position and the group set by setGroupId.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.adpter;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.listener.ImageListener;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.RootSiteInfo;
import com.huawei.neteco.appclient.cloudsaas.ui.base.BaseListAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.tools.ScreenAdapter;
import com.huawei.neteco.appclient.cloudsaas.ui.view.JustifyTextView;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Adapter for the root site tree list
 */
public class RootSiteAdapter extends BaseListAdapter<RootSiteInfo> {
    /**
     * -1 means none selected; every expanded node is then collapsed at the next bind of a parent
     * row.
     */
    private int selectedPosition = -1;

    private LayoutInflater inflater;

    private ImageListener listener;

    /**
     * Set through setGroupId and handed to the listener with every check tap.
     */
    private int selectedGroup;

    /**
     * Holds the height of the row measured last in getView.
     */
    private int itemHeight;

    /**
     * Matched with String.contains, so a type is kept when it appears anywhere in this
     * comma-joined text, not only as a whole entry: "Floor" passes, and so does "Build", found
     * inside "Building".
     */
    private String siteTypeFilter = "Room,module,Building,Floor,jiqun,GeneralContainer,District";

    public RootSiteAdapter(final Context ctx, final List<RootSiteInfo> dataList) {
        super(ctx);
        inflater = LayoutInflater.from(ctx);
        this.items = dataList;
    }

    private void bindView(final RootSiteHolder holder, final int position) {
        RootSiteInfo root = this.items.get(position);

        // node name
        String str = root.getName();
        holder.nameText.setText(str);

        // Names longer than two lines end with an ellipsis.
        holder.nameText.setMaxLines(2);
        holder.nameText.setEllipsize(TextUtils.TruncateAt.END);

        // children list
        List<RootSiteInfo> list = root.getChildNodeList();

        // Removal goes through the iterator so the list can change while it is walked; the removed
        // children are gone from the node itself, not just from this row.
        if (AppState.isAutoLogin() && null != list && list.size() > 0) {
            Iterator<RootSiteInfo> it = list.iterator();
            while (it.hasNext()) {
                RootSiteInfo data = it.next();
                // The type checked is the second piece StringUtils.split returns for "}", so each
                // child's meType needs that separator.
                String[] element = StringUtils.split(data.getMeType(), "}");
                if (!siteTypeFilter.contains(element[1])) {
                    it.remove();
                }
            }
        }

        // leaf node
        if (null == list || list.size() == 0) {
            // Leaves, including nodes whose children were all filtered out above, get the plain
            // background and an INVISIBLE icon that still keeps its space.
            holder.container.setBackgroundResource(R.drawable.childnode_selector);

            holder.expandIcon.setVisibility(View.INVISIBLE);
        } else {
            holder.expandIcon.setVisibility(View.VISIBLE);

            bindExpandState(position, holder, root);
        }

        if (root.isSelect()) {
            holder.checkIcon.setImageResource(R.drawable.check_all);
        } else {
            // Full selection wins; the half-selected image shows only when the node is not fully
            // selected.
            if (root.isHalfSelect()) {
                holder.checkIcon.setImageResource(R.drawable.check_half);
            } else {
                holder.checkIcon.setImageResource(R.drawable.check_none);
            }
        }
        // The tag is read at tap time, so a recycled icon reports the position it shows now.
        holder.checkIcon.setTag(position);
        holder.checkIcon.setOnClickListener(view -> {
            int pos = (Integer) view.getTag();
            listener.onSizeChanged(pos, selectedGroup);
        });
    }

    /**
     * A row is drawn expanded only when its flag is set and it is the selected position.
     */
    private void bindExpandState(final int position, final RootSiteHolder holder, final RootSiteInfo root) {
        collapseOthers(position);

        // expand state
        if (root.isExpand() && selectedPosition == position) {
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
            == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? ScreenAdapter.getLandscape() : ScreenAdapter
            .getPortrait()).adapt(vg);
    }

    /**
     * The position argument plays no part; only selectedPosition keeps its flag. Example: nodes 0
     * and 2 expanded with selectedPosition 0 leaves node 2 collapsed.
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final RootSiteHolder holder;
        if (convertView == null) {
            holder = new RootSiteHolder();

            convertView = inflater.inflate(R.layout.farmlistview_item, null);
            holder.container = convertView.findViewById(R.id.container);

            holder.checkIcon = convertView.findViewById(R.id.childnode_checkbox);

            holder.expandIcon = convertView.findViewById(R.id.childnode_expand_icon);

            holder.nameText = convertView.findViewById(R.id.childnode_text);

            convertView.setTag(holder);
        } else {
            holder = (RootSiteHolder) convertView.getTag();
        }

        // Both zero specs mean UNSPECIFIED, giving the row's natural height; this runs before
        // bindView sets the content.
        convertView.measure(0, 0);
        itemHeight = convertView.getMeasuredHeight();

        // The row is bound before applyLayout, so the parent is adapted after this row's content
        // is set.
        bindView(holder, position);

        applyLayout(parent);

        return convertView;
    }

    public void setGroupId(int groupId) {
        this.selectedGroup = groupId;
    }

    private static class RootSiteHolder {
        public ImageView expandIcon;

        public ImageView checkIcon;

        public JustifyTextView nameText;

        public RelativeLayout container;
    }

}
