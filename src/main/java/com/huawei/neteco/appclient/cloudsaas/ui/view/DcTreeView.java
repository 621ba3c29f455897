/*
 * Shows a site tree as a vertical stack of levels and keeps a selection of its nodes in each
 * node's select and half-select flags plus selectedNodes. setTreeList or loadSiteTree wraps the
 * given list under a synthetic root, links each node to its parent, restores a saved selection and
 * adds level 0. Tapping a grid item collapses the levels below it and, if the item was collapsed,
 * adds its children as a new level. The ImageListener callbacks change the selection and then call
 * refreshViews. Zone mode, column count and scroll view must be set before building, since both
 * builders read them.
 */
package com.huawei.neteco.appclient.cloudsaas.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.huawei.neteco.appclient.cloudsaas.R;
import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.domain.RootSiteInfo;
import com.huawei.neteco.appclient.cloudsaas.listener.ImageListener;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.RootSiteAdapter;
import com.huawei.neteco.appclient.cloudsaas.util.KeyboardUtils;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class DcTreeView extends LinearLayout implements ImageListener {
    private String currentFdn;

    /**
     * Recomputed by every addLevel from the header height, 38dp and four item heights, so it
     * reflects the most recently added level.
     */
    private int threeLevelHeight;

    private Context context;

    /**
     * Index in levelLists of the level holding selectedNodes, or -1 when nothing is selected; it
     * moves down one when a parent selection is split back into its children and up one when
     * children are promoted to their parent.
     */
    private int selectedLevel = -1;

    /**
     * Index of the deepest level being shown or built. collapseNode resets it to the tapped grid's
     * level, expandNode adds one, and addLevel stamps it on the new adapter and grid.
     */
    private int level;

    /**
     * Gets one adapter per added level; refreshViews notifies each of them.
     */
    private LinkedList<RootSiteAdapter> adapters = new LinkedList<>();

    /**
     * Item list of each shown level, index 0 being the root's children; kept in step with the
     * child views because every level owns exactly four of them.
     */
    private LinkedList<List<RootSiteInfo>> levelLists = new LinkedList<>();

    /**
     * Current selection; onNodeClicked refuses a node whose parent fdn differs from the first
     * entry's parentDn, and once every child of a parent is selected the list is replaced by the
     * parent alone.
     */
    private List<RootSiteInfo> selectedNodes = new ArrayList<>();

    private SettingRelativeLayout rootLayout = null;

    private int numColumns = 3;

    /**
     * When true, picking a node clears every other selection, its descendants stay unselected and
     * the root check box is hidden.
     */
    private boolean zoneView = false;

    /**
     * Lets searchSelected apply a saved selection only to the first sibling list that matches; it
     * is set false on that match and not set back.
     */
    private boolean searchPending = true;

    private boolean selectBoxVisible = false;

    /**
     * Scratch buffer filled by appendFdns; saveSelection clears it first.
     */
    private StringBuffer dataBuffer = new StringBuffer(1024);

    private ScrollView scrollView;

    /**
     * Synthetic node above the supplied list, built by setTreeList or loadSiteTree;
     * updateRootCheckbox and onImageBound need it to exist.
     */
    private RootSiteInfo rootNode;

    public DcTreeView(Context context) {
        super(context);
        this.context = context;
    }

    public DcTreeView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    public DcTreeView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
    }

    /**
     * Builds one level as four child views (header, divider, grid, divider), the count
     * collapseNode relies on. Deeper levels label the header with the parent name of the first
     * item, so the list must be non-empty, which setTreeList, loadSiteTree and expandNode ensure.
     */
    private void addLevel(int index) {
        final SettingRelativeLayout relativeLayout = new SettingRelativeLayout(context);
        final SettingGridView settingGridView;

        // 为根目录的时候
        if (index == 0) {
            rootLayout = relativeLayout;
            rootLayout.setSelectBoxIsVisible(selectBoxVisible);
            rootLayout.setOnClicRegionSettingListner(this);
            updateRootCheckbox();
        }
        final List<RootSiteInfo> list = levelLists.get(index);
        if (list.get(0).getParentNode() != null) {
            relativeLayout.setTextLevel(list.get(0).getParentNode().getName());
        }
        addView(relativeLayout);
        addView(getDcDividerView());
        settingGridView = new SettingGridView(context);
        if (list.size() > 0) {
            settingGridView.setParentScrollView(scrollView);
        }
        final RootSiteAdapter adapter = new RootSiteAdapter(context, list);
        settingGridView.setAdapter(adapter);
        adapter.setListener(this);
        adapters.add(adapter);
        adapter.setGroupId(level);
        // The grid carries its level so the click handler, collapseNode and expandNode can find
        // the matching levelLists entry.
        settingGridView.setTag(R.id.user_log_text, level);
        settingGridView.setNumColumns(this.numColumns);
        settingGridView.setVerticalSpacing(10);
        settingGridView.setHorizontalSpacing(10);
        settingGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        settingGridView.setVerticalScrollBarEnabled(false);
        settingGridView.setParams(this.numColumns);
        addView(settingGridView);
        addView(getDcDividerView());
        final int itemHeight = adapter.getItemHeight();
        relativeLayout.measure(0, 0);
        // Header height plus 38dp plus four item heights, measured after the header is built; for
        // example a 60px header, 38dp as 114px and 100px items give 574.
        threeLevelHeight =
            relativeLayout.getMeasuredHeight() + KeyboardUtils.dp2px(context, 38.0F) + 4 * itemHeight;
        // Collapsing first means tapping an expanded item only closes its descendants, while
        // tapping a collapsed one closes any open branch at or below this level and then opens its
        // children.
        settingGridView.setOnItemClickListener((adapterView, view, position, l) -> {
            RootSiteInfo item = adapter.getItem(position);
            boolean isExpand = item.isExpand();
            collapseNode(adapterView, position);
            item.setExpand(!isExpand);
            if (!isExpand) {
                expandNode(adapterView, position);
            }
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        });
    }

    /**
     * Mirrors rootNode's flags on the root header check box as checked, half-checked or empty.
     */
    private void updateRootCheckbox() {
        if (rootNode.isSelect()) {
            rootLayout.setCheckState(true, false);
        }
        else if (rootNode.isHalfSelect()) {
            rootLayout.setCheckState(false, true);
        }
        else {
            rootLayout.setCheckState(false, false);
        }
    }

    /**
     * Clears both flags on every node of the list and on all its descendants.
     */
    private void deselectAll(List<RootSiteInfo> list) {
        for (RootSiteInfo node : list) {
            node.setSelect(false);
            node.setHalfSelect(false);
            List<RootSiteInfo> childluleList = node.getChildNodeList();
            if (childluleList != null && !childluleList.isEmpty()) {
                deselectAll(childluleList);
            }
        }
    }

    /**
     * Empty 7dp spacer placed before and after each grid.
     */
    private View getDcDividerView() {
        ImageView imageView = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, KeyboardUtils.dp2px(context, 7.0F));
        imageView.setLayoutParams(lp);
        return imageView;
    }

    /**
     * Applies a check-box tap on item position of levelLists entry level. A half-selected node
     * becomes the whole selection with every descendant selected; a selected node goes to
     * deselectNode; any other node must pass the sibling rules, which show an error toast and
     * change nothing when they fail.
     */
    private void onNodeClicked(int position, int level) {
        List<RootSiteInfo> list = levelLists.get(level);
        RootSiteInfo rootTreeNode = list.get(position);
        if (rootTreeNode.isHalfSelect()) {
            updateChildSelection(rootTreeNode, true);
            selectedNodes.clear();
            rootTreeNode.setHalfSelect(false);
            rootTreeNode.setSelect(true);
            selectedNodes.add(rootTreeNode);
            selectedLevel = level;
            return;
        }

        if (rootTreeNode.isSelect()) {
            deselectNode(rootTreeNode);
        }
        else {
            if (zoneView) {
                selectedNodes.clear();
                deselectAll(levelLists.get(0));
            }
            // Refuses a node whose parent differs from the parent recorded on the first selected
            // node, when both are known.
            if (!selectedNodes.isEmpty() && rootTreeNode.getParentNode() != null
                && !StringUtils.isNullOrEmpty(selectedNodes.get(0).getParentDn())
                && !selectedNodes.get(0).getParentDn().equals(rootTreeNode.getParentNode().getFdn())) {
                MessageUtils.showToast(getResources().getString(R.string.fus_choose_error));
                return;
            }

            // Refuses a node when some other branch above it, or a sibling, is already partly or
            // fully selected.
            if (hasSelectedInAncestorSiblings(rootTreeNode) || hasHalfSelectedSibling(rootTreeNode)) {
                MessageUtils.showToast(getResources().getString(R.string.fus_choose_error));
                return;
            }

            rootTreeNode.setSelect(true);

            if (!zoneView) {
                // Ancestors are marked half-selected only on the first pick; updateParentSelection
                // itself does nothing once selectedNodes is non-empty.
                if (selectedNodes.isEmpty()) {
                    updateParentSelection(rootTreeNode, true);
                }

                updateChildSelection(rootTreeNode, true);
                selectedNodes.add(rootTreeNode);
                selectedLevel = level;

                // May replace the selection with the parent when this pick completes the parent's
                // children.
                updateParentChain(level, rootTreeNode);
            }
            else {
                // selectedNodes was cleared above, so the ancestor walk runs and marks the chain
                // half-selected.
                updateParentSelection(rootTreeNode, true);
                selectedNodes.add(rootTreeNode);
            }
        }
    }

    /**
     * Walks up from the node, setting each ancestor unselected and its half-select to isSelected,
     * but only while selectedNodes is empty; the check is repeated at every step.
     */
    private void updateParentSelection(RootSiteInfo rootTreeNode, boolean isSelected) {
        RootSiteInfo parent = rootTreeNode.getParentNode();
        if (parent != null && selectedNodes.isEmpty()) {
            parent.setHalfSelect(isSelected);
            parent.setSelect(false);
            updateParentSelection(parent, isSelected);
        }
    }

    /**
     * Sets every descendant to isSelected and clears its half-select; in zone mode a selection
     * leaves descendants unselected instead.
     */
    private void updateChildSelection(RootSiteInfo rootTreeNode, boolean isSelected) {
        List<RootSiteInfo> childNodeList = rootTreeNode.getChildNodeList();
        if (childNodeList != null && !childNodeList.isEmpty()) {
            for (RootSiteInfo node : childNodeList) {
                if (zoneView && isSelected) {
                    node.setSelect(false);
                }
                else {
                    node.setSelect(isSelected);
                }
                node.setHalfSelect(false);
                updateChildSelection(node, isSelected);
            }
        }
    }

    /**
     * When selectedNodes holds at least as many nodes as the parent has children, the parent
     * replaces them and the check repeats one level up. Example: parent with 3 children, two
     * selected, third picked: 3 >= 3, so selectedNodes becomes [parent] and selectedLevel is level
     * - 1; a grandparent with only that one child is then promoted too.
     */
    private void updateParentChain(int level, RootSiteInfo rootTreeNode) {
        if (rootTreeNode != null && rootTreeNode.getParentNode() != null
            && rootTreeNode.getParentNode().getChildNodeList() != null) {
            if (selectedNodes.size() >= rootTreeNode.getParentNode().getChildNodeList().size()) {
                selectedNodes.clear();
                rootTreeNode.getParentNode().setSelect(true);
                rootTreeNode.getParentNode().setHalfSelect(false);
                selectedNodes.add(rootTreeNode.getParentNode());
                selectedLevel = level - 1;
                updateParentChain(selectedLevel, rootTreeNode.getParentNode());
            }
        }
    }

    /**
     * Selects each node of the list whose normalized fdn is a substring of fdns, with its
     * descendants; only the first match marks ancestors, because updateParentSelection stops once
     * selectedNodes is non-empty.
     */
    private void selectMatchingNodes(String fdns, List<RootSiteInfo> childNodeList) {
        for (RootSiteInfo node : childNodeList) {
            String normalizedFdn = StringUtils.normalizeString(node.getFdn());
            if (fdns.contains(normalizedFdn)) {
                node.setSelect(true);
                updateParentSelection(node, true);
                updateChildSelection(node, true);
                selectedNodes.add(node);
            }
        }
    }

    /**
     * Unselects a node, refused with a toast when the grandparent is selected or another branch
     * above is marked. If the parent was the selection, it turns half-selected and selectedNodes
     * becomes all its children before this node is removed, so the siblings stay selected. Needs a
     * parent node, which setParentTreeNode gives every node below the root.
     */
    private void deselectNode(RootSiteInfo rootTreeNode) {
        if (rootTreeNode.getParentNode() != null && rootTreeNode.getParentNode().getParentNode() != null
            && rootTreeNode.getParentNode().getParentNode().isSelect()) {
            MessageUtils.showToast(getResources().getString(R.string.fus_choose_error));
            return;
        }

        if (hasSelectedInAncestorSiblings(rootTreeNode)) {
            MessageUtils.showToast(getResources().getString(R.string.fus_choose_error));
            return;
        }

        rootTreeNode.setSelect(false);

        if (rootTreeNode.getParentNode().isSelect()) {
            rootTreeNode.getParentNode().setSelect(false);
            rootTreeNode.getParentNode().setHalfSelect(true);
            selectedNodes.clear();
            selectedNodes.addAll(rootTreeNode.getParentNode().getChildNodeList());
            selectedLevel = selectedLevel + 1;
        }

        selectedNodes.remove(rootTreeNode);

        // Last node removed: the parent loses both flags, the level resets, and the ancestor walk
        // below clears half-select up the chain.
        if (selectedNodes.isEmpty()) {
            rootTreeNode.getParentNode().setSelect(false);
            rootTreeNode.getParentNode().setHalfSelect(false);
            selectedLevel = -1;
        }

        updateParentSelection(rootTreeNode, false);
        updateChildSelection(rootTreeNode, false);
    }

    /**
     * True when a half-selected node sits under the same parent, skipping any child whose fdn
     * equals the parent's fdn.
     */
    private boolean hasHalfSelectedSibling(RootSiteInfo rootTreeNode) {
        if (rootTreeNode.getParentNode() != null && rootTreeNode.getParentNode().getChildNodeList() != null) {
            for (RootSiteInfo child : rootTreeNode.getParentNode().getChildNodeList()) {
                if (!child.getFdn().equals(rootTreeNode.getParentNode().getFdn()) && child.isHalfSelect()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * At each step up, checks the children of the grandparent other than the parent for either
     * flag and returns true on the first hit.
     */
    private boolean hasSelectedInAncestorSiblings(RootSiteInfo rootTreeNode) {
        if (rootTreeNode.getParentNode() != null && rootTreeNode.getParentNode().getParentNode() != null
            && rootTreeNode.getParentNode().getParentNode().getChildNodeList() != null) {
            for (RootSiteInfo child : rootTreeNode.getParentNode().getParentNode().getChildNodeList()) {
                if (!child.getFdn().equals(rootTreeNode.getParentNode().getFdn())
                    && (child.isHalfSelect() || child.isSelect())) {
                    return true;
                }
            }
            return hasSelectedInAncestorSiblings(rootTreeNode.getParentNode());
        }
        return false;
    }

    /**
     * Sets the parent link of every descendant depth first, so the selection rules can walk
     * upward.
     */
    private void setParentTreeNode(RootSiteInfo node) {
        if (node == null) {
            return;
        }

        List<RootSiteInfo> childNodeList = node.getChildNodeList();
        if (childNodeList != null && !childNodeList.isEmpty()) {
            for (RootSiteInfo child : childNodeList) {
                child.setParentNode(node);
                setParentTreeNode(child);
            }
        }
    }

    public void setScrollViewForTreeView(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    public RootSiteInfo getRootTreeDode() {
        return this.rootNode;
    }

    public void setNumColumns(int columns) {
        this.numColumns = columns;
    }

    public void setZoneView(boolean zoneView) {
        this.zoneView = zoneView;
    }

    public int getNumColumns() {
        return this.numColumns;
    }

    /**
     * Treats groupPosition as the item position and childPosition as the levelLists index, applies
     * the tap, then redraws every level.
     */
    @Override
    public void onSizeChanged(int groupPosition, int childPosition) {
        onNodeClicked(groupPosition, childPosition);
        refreshViews();
    }

    @Override
    public void onImageBound(ImageView imageView) {
        // A fully selected root clears the whole tree; any other state selects the whole tree with
        // the root as the only selection.
        if (rootNode.isSelect() && !rootNode.isHalfSelect()) {
            rootNode.setSelect(false);
            updateChildSelection(rootNode, false);
            selectedNodes.remove(rootNode);
        }
        else {
            rootNode.setSelect(true);
            updateChildSelection(rootNode, true);
            selectedNodes.clear();
            selectedNodes.add(rootNode);
        }

        rootNode.setHalfSelect(false);
        refreshViews();
    }

    /**
     * Adds the tapped item's children as the next level, returning quietly when the grid has no
     * level tag, the level or position is out of range, or the item has no children. It runs after
     * collapseNode, which sets level to the tapped grid's level, so the increment names the new
     * last level.
     */
    protected void expandNode(AdapterView<?> adapterView, int position) {
        if (adapterView == null) {
            return;
        }
        Object levelTagTemp = adapterView.getTag(R.id.user_log_text);
        if (levelTagTemp == null) {
            return;
        }
        int levelTag = (int) levelTagTemp;
        if (levelTag >= this.levelLists.size()) {
            return;
        }

        List<RootSiteInfo> rootSiteInfoList = this.levelLists.get(levelTag);
        if (rootSiteInfoList == null || position >= rootSiteInfoList.size()) {
            return;
        }

        RootSiteInfo rootSite = rootSiteInfoList.get(position);
        if (rootSite == null || rootSite.getChildNodeList() == null || rootSite.getChildNodeList().size() == 0) {
            return;
        }
        List<RootSiteInfo> childList = rootSite.getChildNodeList();
        if (childList.isEmpty()) {
            return;
        }
        this.level = this.level + 1;
        this.levelLists.add(childList);
        addLevel(this.levelLists.size() - 1);
    }

    /**
     * Depth-first search for the first sibling list holding a node whose normalized fdn occurs in
     * fdns; that list is then passed once to selectMatchingNodes. Matching uses contains, so fdns
     * may hold several fdns joined by any separator.
     */
    public void searchSelected(String fdns, RootSiteInfo parent) {
        if (parent == null) {
            return;
        }
        List<RootSiteInfo> childTreeNodeList = parent.getChildNodeList();
        if (childTreeNodeList == null || childTreeNodeList.isEmpty()) {
            return;
        }
        for (RootSiteInfo child : parent.getChildNodeList()) {
            String normalizedFdn = StringUtils.normalizeString(child.getFdn());
            if (fdns.contains(normalizedFdn) && searchPending) {
                searchPending = false;
                selectMatchingNodes(fdns, parent.getChildNodeList());
            }
            searchSelected(fdns, child);
        }
    }

    /**
     * Comma-joined fdns of selectedNodes, with any ';' inside an fdn also turned into ','; null
     * when nothing is selected.
     */
    public String getData() {
        StringBuffer buffer = new StringBuffer(1024);
        if (selectedNodes.isEmpty()) {
            return null;
        }
        for (int i = 0; i < selectedNodes.size(); i++) {
            buffer.append(selectedNodes.get(i).getFdn());
            if (i != selectedNodes.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString().replaceAll(";", ",");
    }

    /**
     * Like getData, but each entry is the fdn and name joined by ':'.
     */
    public String getSiteInfo() {
        StringBuffer buffer = new StringBuffer(1024);
        if (selectedNodes.isEmpty()) {
            return null;
        }
        for (int i = 0; i < selectedNodes.size(); i++) {
            RootSiteInfo data = selectedNodes.get(i);
            buffer.append(selectedNodes.get(i).getFdn());
            buffer.append(":");
            buffer.append(selectedNodes.get(i).getName());
            if (i != selectedNodes.size() - 1) {
                buffer.append(",");
            }
        }
        return buffer.toString().replaceAll(";", ",");
    }

    public int getThreeLevelHeight() {
        return threeLevelHeight;
    }

    /**
     * Keeps the views of levels 0 to the tapped grid's level, four per level, and drops the rest.
     * Example: three levels (12 views) and a tap in level 1 give remainderCount 8, remove views 8
     * to 11, and loopCount (12 - 8) / 4 = 1 pops one list. With nothing below, loopCount is zero
     * or negative and nothing is popped. Without a tag, the previous level value is used.
     */
    protected void collapseNode(AdapterView<?> adapterView, int position) {
        Object levelTemp = adapterView.getTag(R.id.user_log_text);
        if (levelTemp != null) {
            this.level = (int) levelTemp;
        }
        int childCount = getChildCount();
        // 每一级别为4个 layout
        int remainderCount = (this.level + 1) * 4;
        // 子节点个数大于当前层级个数时需要移除子节点
        if (childCount > remainderCount) {
            removeViews(remainderCount, childCount - remainderCount);
        }
        int i = 0;
        int loopCount = (childCount - remainderCount) / 4;
        while (i < loopCount) {
            levelLists.removeLast();
            i++;
        }
    }

    /**
     * Appends to dataBuffer, so each call adds to what earlier calls wrote since it was last
     * cleared. Each fdn ends with ';'.
     */
    public void appendFdns(List<RootSiteInfo> TreeNodeList) {
        if (TreeNodeList == null || TreeNodeList.isEmpty()) {
            return;
        }
        for (RootSiteInfo node : TreeNodeList) {
            String normalizedFdn = StringUtils.normalizeString(node.getFdn());
            dataBuffer.append(normalizedFdn).append(";");
            appendFdns(node.getChildNodeList());
        }
    }

    /**
     * Stores the selected normalized fdns joined by deli under key. With nothing selected it
     * stores "" for alarms, otherwise "/" and turns isSettingSubnet off. When something is
     * selected, every selected fdn and all its descendants, each ending in ';', are also stored
     * under the session's allFdn key.
     */
    public void saveSelection(String key, String deli, boolean isAlarm) {
        StringBuilder sb = new StringBuilder(1024);
        if (selectedNodes.isEmpty()) {
            if (isAlarm) {
                PreferenceHelper.getInstance().putString(key, "");
            }
            else {
                PreferenceHelper.getInstance().putString(key, "/");
                PreferenceHelper.getInstance().putBoolean("isSettingSubnet", false);
            }

            return;
        }

        for (int i = 0; i < selectedNodes.size(); i++) {
            sb.append(StringUtils.normalizeString(selectedNodes.get(i).getFdn()));
            if (i != selectedNodes.size() - 1) {
                sb.append(deli);
            }
        }

        PreferenceHelper.getInstance().putString(key, sb.toString());
        dataBuffer.setLength(0);
        appendFdns(selectedNodes);
        PreferenceHelper.getInstance().putString(AppState.getSessionKey() + "allFdn",
            dataBuffer.toString());
    }

    /**
     * Builds a checkable tree under a root with fdn "/". Outside zone mode it shows the root check
     * box and restores the selection saved under the session's DcFdnListParam key, where "/" (also
     * the default) selects the whole tree. levelLists is filled only when empty, so a later call
     * builds level 0 from the list already stored there. Dismisses the loading dialog at the end.
     */
    public void setTreeList(List<RootSiteInfo> TreeNodeList) {
        if (TreeNodeList == null || TreeNodeList.isEmpty()) {
            return;
        }
        rootNode = new RootSiteInfo();
        rootNode.setChildNodeList(TreeNodeList);

        rootNode.setFdn("/");
        rootNode.setName(context.getResources().getString(R.string.fus_main_view));
        setParentTreeNode(rootNode);
        if (!zoneView) {
            selectBoxVisible = true;
            String fdnListParam = PreferenceHelper.getInstance().getString(
                AppState.getSessionKey() + "DcFdnListParam", "/");
            searchSelected(fdnListParam, rootNode);
            if (fdnListParam.equals("/")) {
                rootNode.setSelect(true);
                updateChildSelection(rootNode, true);
                selectedNodes.clear();
                selectedNodes.add(rootNode);
            }
            else {
                rootNode.setSelect(false);
            }
        }
        else {
            selectBoxVisible = false;
        }

        // Reset so addLevel tags the first grid and adapter as level 0.
        this.level = 0;
        if (levelLists.isEmpty()) {
            for (RootSiteInfo child : TreeNodeList) {
                child.setParentNode(rootNode);
            }
            levelLists.add(TreeNodeList);
        }
        addLevel(0);
        LoadingDialogManager.dismissDialog();
    }

    /**
     * Builds a tree without a root check box; the root takes fdn and name from the first item's
     * parentDn and parentTitle when present. Nodes matching the saved dcHistoryFdn or dcCurrentFdn
     * value are marked selected. Unlike setTreeList, the list is appended to levelLists every
     * time.
     */
    public void loadSiteTree(List<RootSiteInfo> TreeNodeList, boolean isDcHistory) {
        selectBoxVisible = false;
        if (TreeNodeList == null || TreeNodeList.isEmpty()) {
            return;
        }
        rootNode = new RootSiteInfo();
        rootNode.setChildNodeList(TreeNodeList);

        if (!StringUtils.isNullOrEmpty(TreeNodeList.get(0).getParentDn())) {
            rootNode.setFdn(TreeNodeList.get(0).getParentDn());
        }
        else {
            rootNode.setFdn("");
        }
        if (!StringUtils.isNullOrEmpty(TreeNodeList.get(0).getParentTitle())) {
            rootNode.setName(TreeNodeList.get(0).getParentTitle());
        }
        else {
            rootNode.setName(context.getResources().getString(R.string.fus_main_view));
        }
        if (isDcHistory) {
            this.currentFdn = PreferenceHelper.getInstance().getString("dcHistoryFdn", "");
        }
        else {
            this.currentFdn = PreferenceHelper.getInstance().getString("dcCurrentFdn", "");
        }
        setParentTreeNode(rootNode);

        searchSelected(currentFdn, rootNode);

        this.level = 0;
        levelLists.add(TreeNodeList);
        addLevel(0);
    }

    /**
     * <刷新view>
     */
    public void refreshViews() {
        // The root check box is updated first, then every level's adapter, since one selection
        // change can alter flags on any level.
        updateRootCheckbox();
        for (RootSiteAdapter adapter : this.adapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
