/*
 * Multi-level region picker built as a vertical stack in which each level adds three children: a
 * SettingRelativeLayout header, a 7 dp white divider and a SettingGridView of that level's nodes.
 * setTreeList wraps the given list under a new root with fdn "/", restores the selection saved
 * under "SubDnListParam" and shows level 0. Tapping a grid item removes deeper levels and, if the
 * node was not expanded, appends its children as a new level. Selection changes arrive through
 * onSizeChanged and through onImageBound from the root header; both update node flags and
 * selectedNodes, then refreshAll redraws every level. saveSelection writes the selected fdns to
 * preferences.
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
import com.huawei.neteco.appclient.cloudsaas.listener.ImageListener;
import com.huawei.neteco.appclient.cloudsaas.domain.DefaultTreeNode;
import com.huawei.neteco.appclient.cloudsaas.util.LoadingDialogManager;
import com.huawei.neteco.appclient.cloudsaas.util.PreferenceHelper;
import com.huawei.neteco.appclient.cloudsaas.util.KeyboardUtils;
import com.huawei.neteco.appclient.cloudsaas.util.StringUtils;
import com.huawei.neteco.appclient.cloudsaas.util.MessageUtils;
import com.huawei.neteco.appclient.cloudsaas.ui.adpter.DefaultTreeAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 设置-区域设置树形视图，开始时绑定父子节点，用来上下级联动，
 * 需要点击才能生成子目录
 * 
 */
public class SettingTreeView extends LinearLayout implements ImageListener
{
    
    private int numColumns = 3;
    
    /**
     * Level index of the current selection, or -1 when nothing is selected.
     */
    private int selectedPosition = -1;
    
    private Context context;
    
    /**
     * One adapter per level shown, in the order the levels were added; refreshAll notifies each of
     * them.
     */
    private LinkedList<DefaultTreeAdapter> adapters = new LinkedList<DefaultTreeAdapter>();
    
    // 分级存储List<DefaultTreeNode>
    private LinkedList<List<DefaultTreeNode>> levelLists = new LinkedList<List<DefaultTreeNode>>();
    
    // 记录被选节点
    private List<DefaultTreeNode> selectedNodes = new ArrayList<DefaultTreeNode>();
    
    /**
     * Created by setTreeList; updateRootCheckBox and onImageBound dereference it, so setTreeList
     * must run before any level is shown or clicked.
     */
    private DefaultTreeNode rootNode;
    
    /**
     * Recomputed on each addLevel, so it reflects the level added last; 0 before any level exists.
     */
    private int threeLevelHeight;
    
    /**
     * Index of the last tapped level, or of the newest level after expandNode; used as the grid
     * tag and the adapter group id.
     */
    private int currentLevel;
    
    private ScrollView scrollView;
    
    private SettingRelativeLayout firstLevelLayout = null;
    
    /**
     * Set only by setTreeList; decides whether the level-0 header shows its select box.
     */
    private boolean rootLoaded = false;
    /**
     * 循环取出subDn属性标记变量
     */
    private boolean firstSubDnPending = true;
    
    public SettingTreeView(Context context)
    {
        super(context);
        this.context = context;
    }
    
    public SettingTreeView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        this.context = context;
    }
    
    public SettingTreeView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        this.context = context;
    }

    
    //动态添加布局
    private void addLevel(int level)
    {
        // Each level adds exactly three children in this order (header, divider, grid);
        // collapseLevelsAfter depends on that count of three.
        SettingRelativeLayout itemlayout = new SettingRelativeLayout(context);
        
        // Only the level-0 header is wired to this view as listener and mirrors the root's state;
        // clicks on deeper headers reach no listener.
        if (level == 0)
        {
            firstLevelLayout = itemlayout;
            itemlayout.setSelectBoxIsVisible(rootLoaded);
            itemlayout.setOnClicRegionSettingListner(this);
            updateRootCheckBox();
        }
        final List<DefaultTreeNode> list = levelLists.get(level);
        
        // The header shows the parent's name. Level-0 nodes have the root as parent, so that
        // header shows the root's name. list.get(0) needs a non-empty level, which setTreeList and
        // expandNode ensure.
        if (list.get(0).getParentNode() != null) 
        {
            //更改除根节点以外的节点名字
            itemlayout.setTextLevel(list.get(0).getParentNode().getName());
        }
        
        this.addView(itemlayout);
        
        // 间隔
        View dividerLayout = getDividerView();
        this.addView(dividerLayout);

        final SettingGridView gridView = new SettingGridView(context);
        // Only grids with more than numColumns times 10 items, for example over 30 with 3 columns,
        // share scrolling with the outer ScrollView; smaller grids show all rows at full height.
        if (list.size() > (this.numColumns * 10)) 
        {
            gridView.setParentScrollView(scrollView);
        }
        final DefaultTreeAdapter adapter = new DefaultTreeAdapter(context, list);
        gridView.setAdapter(adapter);
        adapter.setListener(this);
        adapters.add(adapter);
        
        // Group id and grid tag both hold the same level index, which expandNode and
        // collapseLevelsAfter read back from the grid.
        adapter.setGroupId(currentLevel);
        
        gridView.setTag(R.id.tag_adapter, currentLevel);
        
        gridView.setNumColumns(this.numColumns);
        gridView.setVerticalSpacing(10);
        gridView.setHorizontalSpacing(10);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridView.setVerticalScrollBarEnabled(false);
        // Called after setAdapter because setParams measures the adapter's first item.
        gridView.setParams(numColumns);

        this.addView(gridView);
        
        int itemHeight = adapter.getItemHeight();
        
        itemlayout.measure(0, 0);

        // Header height plus 38 dp plus four item heights: a 120 px header, 38 dp at density 3
        // (114 px) and 100 px items give 634 px.
        threeLevelHeight = itemlayout.getMeasuredHeight() + KeyboardUtils.dp2px(context, 38.0F) + 4
            * itemHeight;
        
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                DefaultTreeNode defaultTreeNode = (DefaultTreeNode) adapter.getItem(position);
                // Deeper levels are removed before the toggle. A node is expanded only if it was
                // collapsed, so a second tap on it just leaves its levels removed.
                boolean oldValue = defaultTreeNode.isExpand();
                collapseLevelsAfter(parent, position);
                defaultTreeNode.setExpand(!oldValue);
                if (!oldValue)
                {
                    expandNode(parent, position);
                }
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
            }
        });
    }
    
    /**
     * 更新根节点勾选状态
     */
    private void updateRootCheckBox()
    {
        // Same precedence as setCheckState: full wins over half, otherwise the box shows as empty.
        if (rootNode.isSelect()) 
        {
            firstLevelLayout.setCheckState(true, false);
        }
        else if (rootNode.isHalfSelect()) 
        {
            firstLevelLayout.setCheckState(false, true);
        }
        else
        {
            firstLevelLayout.setCheckState(false, false);
        }
    }
    
    //点击Item触发事件
    private void selectNode(int position, int level)
    {
        // level indexes levelLists and position indexes that level's node list, matching the
        // tapped grid.
        DefaultTreeNode treenode = levelLists.get(level).get(position);
        // Tapping a half-selected node makes it fully selected with all descendants, and it
        // becomes the only entry in selectedNodes.
        if (treenode.isHalfSelect())
        {
            setChildrenSelected(treenode, true);
            this.selectedNodes.clear();
            treenode.setHalfSelect(false);
            treenode.setSelect(true);
            this.selectedNodes.add(treenode);
            this.selectedPosition = level;
            return;
        }
        if (treenode.isSelect())
        {
            deselectNode(treenode);
        }
        else
        {
            // All selections must share one parent: when the first selected node's parentDn is set
            // and differs from this node's parent fdn, a toast rejects the tap.
            if (!selectedNodes.isEmpty() && treenode.getParentNode() != null
                && !StringUtils.isNullOrEmpty(selectedNodes.get(0).getParentDn())
                && !selectedNodes.get(0).getParentDn().equals(treenode.getParentNode().getFdn()))
            {
                MessageUtils.showToast(getResources().getString(R.string.fus_setting_info_outsize));
                return;
            }
            // Also rejected when any sibling of an ancestor is selected or half-selected, or a
            // node under the same parent is half-selected.
            if (hasSelectedAncestorSibling(treenode) || hasHalfSelectedSibling(treenode))
            {
                MessageUtils.showToast(getResources().getString(R.string.fus_setting_info_outsize));
                return;
            }
            treenode.setSelect(true);
            // Ancestors are marked half-selected only for the first selection; later selections
            // leave their flags as already set.
            if (selectedNodes.isEmpty())
            {
                updateParentState(treenode, true);
            }
            setChildrenSelected(treenode, true);
            this.selectedNodes.add(treenode);
            this.selectedPosition = level;
            // May promote the parent once every one of its children has been selected.
            selectParents(level, treenode);
        }
    }
    
    private View getDividerView()
    {
        ImageView signalRelatedBatteryView = new ImageView(context);
        signalRelatedBatteryView.setBackgroundColor(Color.parseColor("#FFFFFF"));
        LinearLayout.LayoutParams dividerParams =
            new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, KeyboardUtils.dp2px(context,
                7.0F));
        signalRelatedBatteryView.setLayoutParams(dividerParams);
        return signalRelatedBatteryView;
    }
    
    private void selectParents(int level, DefaultTreeNode node)
    {
        // Example: with a parent of 3 children, the third selection makes the size 3, so
        // selectedNodes becomes just the parent. The recursion then checks a list of size 1, so
        // the grandparent is promoted only if it has a single child.
        if (node != null && node.getParentNode() != null && node.getParentNode().getChildList() != null
            && selectedNodes.size() >= node.getParentNode().getChildList().size())
        {
            this.selectedNodes.clear();
            node.getParentNode().setSelect(true);
            node.getParentNode().setHalfSelect(false);
            this.selectedNodes.add(node.getParentNode());
            this.selectedPosition = level - 1;
            selectParents(level - 1, node.getParentNode());
        }
    }
    
    private void updateParentState(DefaultTreeNode node, boolean isHalf)
    {
        DefaultTreeNode parent = node.getParentNode();
        // Runs only while selectedNodes is empty and walks up to the root, giving every ancestor
        // the half flag and clearing its full flag.
        if (parent != null && selectedNodes.isEmpty())
        {
            parent.setHalfSelect(isHalf);
            parent.setSelect(false);
            updateParentState(parent, isHalf);
        }
    }
    
    private void selectMatchingNodes(String subDn, List<DefaultTreeNode> list)
    {
        for (DefaultTreeNode treeNode : list)
        {
            // Substring test: with subDn "A;B", nodes whose fdn is "A" or "B", or any fdn
            // contained in that text, are selected.
            if (subDn.contains(treeNode.getFdn()))
            {
                treeNode.setSelect(true);
                updateParentState(treeNode, true);
                setChildrenSelected(treeNode, true);
                selectedNodes.add(treeNode);
            }
        }
    }
    
    /**
     * 
     * @param treeNode
     *            treeNode
     * @param isChildSelect
     *            isChildSelect
     */
    private void setChildrenSelected(DefaultTreeNode treeNode, boolean isChildSelect)
    {
        List<DefaultTreeNode> children = treeNode.getChildList();
        // Recursion ends at null or empty child lists; every descendant gets the flag and loses
        // any half selection.
        if (children == null || children.isEmpty())
        {
            return;
        }
        for (DefaultTreeNode child : children)
        {
            child.setSelect(isChildSelect);
            child.setHalfSelect(false);
            setChildrenSelected(child, isChildSelect);
        }
    }
    
    // 取消选中某节点
    private void deselectNode(DefaultTreeNode treeNode)
    {
        // Deselection is refused while the grandparent is fully selected or a sibling of an
        // ancestor holds a selection.
        if (treeNode.getParentNode() != null && treeNode.getParentNode().getParentNode() != null
            && treeNode.getParentNode().getParentNode().isSelect())
        {
            MessageUtils.showToast(getResources().getString(R.string.fus_setting_info_outsize));
            return;
        }
        if (hasSelectedAncestorSibling(treeNode))
        {
            MessageUtils.showToast(getResources().getString(R.string.fus_setting_info_outsize));
            return;
        }

        treeNode.setSelect(false);
        // 1.如果父节点处于选中状态，那么父节点 那么取消选择->状态变为“半选”  selectedNodes改变，selectedPosition改变
        if (treeNode.getParentNode().isSelect())
        {
            treeNode.getParentNode().setSelect(false);
            treeNode.getParentNode().setHalfSelect(true);
            this.selectedNodes.clear();
            // Example: parent fully selected with children A, B and C; deselecting B leaves
            // selectedNodes as A and C and marks the parent half-selected.
            this.selectedNodes.addAll(treeNode.getParentNode().getChildList());
            this.selectedPosition += 1;
        }
        // 2.从已选列表中选择移除
        this.selectedNodes.remove(treeNode);
        // 3.如果已选列表为空，父节点更新为非选中状态，selectedPosition变为-1
        if (this.selectedNodes.isEmpty())
        {
            treeNode.getParentNode().setSelect(false);
            treeNode.getParentNode().setHalfSelect(false);
            this.selectedPosition = -1;
        }
        // 4.更新祖先节点的半选和选择状态值
        updateParentState(treeNode, false);
        // 5.更新子类选择状态，全部为未选中状态
        setChildrenSelected(treeNode, false);
    }
    
    /**
     * 查找选中节点的是否有为半选状态的兄弟节点
     * 
     * @param treeNode
     *            treeNode
     * @return boolean 是否有半选状态的兄弟节点
     */
    private boolean hasHalfSelectedSibling(DefaultTreeNode treeNode)
    {
        boolean result = false;
        if (treeNode.getParentNode() == null || treeNode.getParentNode().getChildList() == null)
        {
            return false;
        }
        for (DefaultTreeNode defaultTreeNode : treeNode.getParentNode().getChildList())
        {
            // Children whose fdn equals the parent's own fdn are skipped; the loop stops at the
            // first half-selected child.
            if (!defaultTreeNode.getFdn().equals(treeNode.getParentNode().getFdn()))
            {
                if (defaultTreeNode.isHalfSelect())
                {
                    result = true;
                    break;
                }
            }
        }
        return result;
    }
    
    /**
     * 查找选中节点的兄弟父节点是否有被选中的节点
     * 
     * @param treeNode
     *            treeNode
     * @return boolean
     */
    private boolean hasSelectedAncestorSibling(DefaultTreeNode treeNode)
    {
        boolean result = false;
        if (treeNode.getParentNode() == null || treeNode.getParentNode().getParentNode() == null
            || treeNode.getParentNode().getParentNode().getChildList() == null)
        {
            return false;
        }
        // Checks the parent's siblings, then recurses one level up. For a level-2 node it checks
        // the level-1 siblings of its parent, then the level-0 siblings of its grandparent, and
        // stops when a node's grandparent is missing.
        for (DefaultTreeNode defaultTreeNode : treeNode.getParentNode().getParentNode().getChildList())
        {
            if (!defaultTreeNode.getFdn().equals(treeNode.getParentNode().getFdn()))
            {
                if (defaultTreeNode.isHalfSelect() || defaultTreeNode.isSelect())
                {
                    result = true;
                    return result;
                }
            }
        }
        
        result = hasSelectedAncestorSibling(treeNode.getParentNode());
        
        return result;
    }
    
    @Override
    public void onSizeChanged(int position, int level)
    {
        // The adapter callback for a node's box: selection is applied first, then every level is
        // redrawn.
        selectNode(position, level);
        refreshAll();
    }
    
    @Override
    public void onImageBound(ImageView imageView)
    {
        
        // The root header toggles. A fully selected root clears the whole tree. From none or half,
        // everything is selected and the root becomes the only entry. Both paths end with no half
        // flag on the root.
        if (rootNode.isSelect() && !rootNode.isHalfSelect())
        {
            rootNode.setSelect(false);
            setChildrenSelected(rootNode, false);
            selectedNodes.remove(rootNode);
        }
        else
        {
            rootNode.setSelect(true);
            setChildrenSelected(rootNode, true);
            selectedNodes.clear();
            selectedNodes.add(rootNode);
        }
        rootNode.setHalfSelect(false);
        refreshAll();
    }
    
    protected void expandNode(AdapterView<?> parent, int position)
    {
        if (parent == null)
        {
            return;
        }
        // 获取cruentLevel
        Object tag = parent.getTag(R.id.tag_adapter);
        if (tag == null)
        {
            return;
        }
        
        // The tag holds the tapped grid's level. After collapseLevelsAfter, levelLists has level +
        // 1 entries, so the children become level + 1.
        int level = (Integer) tag;
        if (level >= levelLists.size())
        {
            return;
        }
        // 获取当前展开的层
        List<DefaultTreeNode> list = levelLists.get(level);
        if (list == null || position >= list.size())
        {
            return;
        }
        
        DefaultTreeNode treeNode = list.get(position);
        if (treeNode == null || treeNode.getChildList() == null || treeNode.getChildList().size() == 0)
        {
            return;
        }
        
        List<DefaultTreeNode> sizeList = treeNode.getChildList();

        if (sizeList.isEmpty())
        {
            return;
        }
        // Raised before addLevel so the new grid's tag and group id equal its level index.
        currentLevel++;
        // 将下一层数据插入队列
        for (DefaultTreeNode childNode : sizeList)
        {
            // Links the children to their parent here too, since bindParentsAndSubDn runs only
            // when a saved selection exists.
            childNode.setParentNode(treeNode);
        }
        
        levelLists.add(sizeList);
        addLevel(levelLists.size() - 1);
        
    }
    
    /**
     * 
     * @param subDn
     *            subDn
     * @param treeNode
     *            treeNode
     */
    public void bindParentsAndSubDn(String subDn, DefaultTreeNode treeNode)
    {
        // Depth-first: a child's subtree is linked and searched before the child's own fdn is
        // tested. At the first match, selectMatchingNodes marks every matching node in that child
        // list. firstSubDnPending is never reset here, so this restore happens at most once per
        // view.
        if (treeNode == null || treeNode.getChildList().isEmpty())
        {
            return;
        }
        for (DefaultTreeNode chilDefaultTreeNode : treeNode.getChildList())
        {
            chilDefaultTreeNode.setParentNode(treeNode);
            bindParentsAndSubDn(subDn, chilDefaultTreeNode);
            //第一次subDn.contains(chilDefaultTreeNode.getFdn())判断成功时，标记标记处理，避免之后循环继续进入
            if (subDn.contains(chilDefaultTreeNode.getFdn()) && firstSubDnPending)
            {
                firstSubDnPending = false;
                selectMatchingNodes(subDn, treeNode.getChildList());
            }
        }
    }
    
    public int getNumColumns()
    {
        return numColumns;
    }
    
    public DefaultTreeNode getRootTreeDode()
    {
        return rootNode;
    }
    
    public int getThreeLevelHeight()
    {
        return threeLevelHeight;
    }
    
    /**
     * 
     * @param parent
     *            parent
     * @param position
     *            position
     */
    protected void collapseLevelsAfter(AdapterView<?> parent, int position)
    {
        Object tag = parent.getTag(R.id.tag_adapter);
        if (tag != null)
        {
            currentLevel = (Integer) tag;
        }
        int count = getChildCount();
        
        // Each level owns three children. Tapping level 1 with 4 levels shown (12 children) gives
        // delta 6, removing 6 views and 2 level lists. When the child count is at most delta,
        // nothing is removed.
        int delta = 3 * (currentLevel + 1);
        
        if (count > delta)
        {
            removeViews(delta, count - delta);
        }
        int poor = (count - delta) / 3;
        for (int i = 0; i < poor; ++i)
        {
            levelLists.removeLast();
        }
        
    }
    
    /**
     * 将选中节点的fdn用分隔符拼接后保存
     */
    public void saveSelection(String key, String separator, boolean allNumberKeep)
    {
        StringBuffer mSbuffer = new StringBuffer(1024);
        
        // With an empty selection, "/" is stored and isSettingSubnet set false unless
        // allNumberKeep, which stores an empty string instead; historyFdn and currentFdn are left
        // unchanged.
        if (selectedNodes.isEmpty())
        {
            if (!allNumberKeep) 
            {
                PreferenceHelper.getInstance().putString(key, "/");
                PreferenceHelper.getInstance().putBoolean("isSettingSubnet",false);
            }
            else 
            {
                PreferenceHelper.getInstance().putString(key, "");
            }
            return;
        }

        // Joins the fdns in selection order, for example A and B with ";" give "A;B".
        for (int i = 0; i < selectedNodes.size(); i++)
        {
            mSbuffer.append(selectedNodes.get(i).getFdn());
            if (selectedNodes.size() - 1 != i)
            {
                mSbuffer.append(separator);
            }
        }
        PreferenceHelper.getInstance().putString(key, mSbuffer.toString());
        
        // A lone root selection, "/", clears both fdn keys. Any other selection is copied with
        // semicolons turned into commas, whatever separator was passed.
        if ("/".equals(mSbuffer.toString()))
        {
            PreferenceHelper.getInstance().putString("historyFdn", "");
            PreferenceHelper.getInstance().putString("currentFdn", "");
        }
        else
        {
            PreferenceHelper.getInstance().putString("historyFdn",
                mSbuffer.toString().replaceAll(";", ","));
            PreferenceHelper.getInstance().putString("currentFdn",
                mSbuffer.toString().replaceAll(";", ","));
        }
        
        // A joined string that contains "Others" or the escaped literal and has no comma also
        // clears both fdn keys.
        if ((mSbuffer.toString().contains("Others") || mSbuffer.toString().contains(
            "\u5176\u4ed6"))
            && !mSbuffer.toString().contains(","))
        {
            PreferenceHelper.getInstance().putString("historyFdn", "");
            PreferenceHelper.getInstance().putString("currentFdn", "");
        }

    }
    
    public void refreshAll()
    {
        // The root box is recomputed first, then every level adapter is notified so all grids
        // redraw their nodes' flags.
        updateRootCheckBox();
        for (DefaultTreeAdapter childAdapter : adapters)
        {
            childAdapter.notifyDataSetChanged();
        }
    }
    
    public void setNumColumns(int numColumns)
    {
        this.numColumns = numColumns;
    }
    
    public void setScrollViewForTreeView(ScrollView scrollView)
    {
        this.scrollView = scrollView;
    }
    
    public void setTreeList(List<DefaultTreeNode> list)
    {
        // A null or empty list is ignored and the view stays as it was.
        if (list == null || list.isEmpty())
        {
            return;
        }
        // Each call builds a new root, so selection flags held on an earlier root are not carried
        // over.
        rootNode = new DefaultTreeNode();
        rootNode.setChildList(list);
        rootNode.setFdn("/");
        rootNode.setName(context.getResources().getString(R.string.fus_settting_order));
        
        rootLoaded = true;
        
        String subDn = PreferenceHelper.getInstance().getString("SubDnListParam", "");
        
        if (!StringUtils.isNullOrEmpty(subDn))
        {
            bindParentsAndSubDn(subDn, rootNode);
        }
        
        // Only a saved value of exactly "/" selects the whole tree; otherwise the root stays
        // unselected, though bindParentsAndSubDn may already have selected some of its
        // descendants.
        if (subDn.equals("/"))
        {
            rootNode.setSelect(true);
            setChildrenSelected(rootNode, true);
            selectedNodes.clear();
            selectedNodes.add(rootNode);
        }
        else
        {
            rootNode.setSelect(false);
        }
        
        currentLevel = 0;

        // Parents are linked and the list stored only when no level exists yet; otherwise level 0
        // keeps the list already held.
        if (levelLists.isEmpty())
        {

            for (DefaultTreeNode addTreeNode : list)
            {
                addTreeNode.setParentNode(rootNode);
            }
            levelLists.add(list);
        }

        addLevel(0);
        // The loading dialog is closed only after level 0 has been built.
        LoadingDialogManager.dismissDialog();
    }
    
}
