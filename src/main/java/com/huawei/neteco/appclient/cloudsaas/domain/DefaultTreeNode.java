/*
 * Node of a tree of named items keyed by fdn, with a parent link, a child list and selection,
 * expansion and visibility flags. addChildeData appends children, deleteChildSite recursively
 * prunes every child subtree whose root has meType "neteco.siteRoom", and judgeSelfHalfSelect
 * lifts the half-selected flag from children to this node. getDn and getFdn read the same field,
 * as do getChildList and getChildNodeList, so the paired setters are interchangeable. The class is
 * Serializable, so the parent, the children and the source object are written along with a node.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DefaultTreeNode extends ResponseData implements Serializable
{
    /**
     * Fixed serial id, so serialized nodes stay readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = 12313121256132L;
    
    /**
     * 站点域路径下的总子站点数目
     */
    private int totalSiteNum;
    
    /**
     * 上级节点名称
     */
    private String parentName;
    
    /**
     * 归属的父节点名称
     */
    private String parentTitle;
    
    /**
     * 版本号
     */
    protected int versionId = 1;
    
    protected String fdn;
    
    /**
     * 标题名称
     */
    protected String name;
    
    /**
     * 节点类型
     */
    protected String nodeType;
    
    protected String nodeIcon;
    
    /**
     * 上级节点的Dn
     */
    protected String parentDn;
    
    /**
     * 上级节点
     */
    protected DefaultTreeNode parentNode;
    
    protected String meType;
    
    protected String protocolType;
    
    /**
     * 子节点
     */
    protected List<DefaultTreeNode> childNodeList = new ArrayList<DefaultTreeNode>();
    
    /**
     * Defaults to true and is not updated by addChildeData, so code that adds children has to
     * clear it itself if it relies on this flag.
     */
    protected boolean isLeaf = true;
    
    protected int devTypeId;
    
    /**
     * 是否展开
     */
    protected boolean isExpand = false;
    
    /**
     * 是否选择
     */
    protected boolean isSelect;
    
    protected boolean isCanSelect = true;
    
    protected boolean isHalfSelect = false;
    
    /**
     * Starts at -1 until setMocId is called; dnId below uses the same starting value.
     */
    protected int mocId = -1;
    
    protected String monitorUnitDn;
    
    protected long dnId = -1;
    
    /**
     * Any object may be attached; Java serialization throws NotSerializableException if the value
     * held here is not Serializable when the node is written.
     */
    protected Object source;
    
    protected boolean visible = true;
    
    /**
     * Ignores null children and recreates the list if it was set to null; it sets neither
     * parentNode on the child nor isLeaf on this node.
     */
    public void addChildeData(DefaultTreeNode childNode)
    {
        if (this.childNodeList == null)
        {
            this.childNodeList = new ArrayList<DefaultTreeNode>();
        }
        
        if (childNode != null)
        {
            this.childNodeList.add(childNode);
        }
    }
    
    /**
     * <p>
     * 过滤掉站点
     * </p>
     * 
     */
    public void deleteChildSite()
    {
        // Builds a new list instead of removing in place, which avoids
        // ConcurrentModificationException during the loop; the old list object is left unchanged
        // for anyone still holding it. A null childNodeList makes the loop throw
        // NullPointerException.
        List<DefaultTreeNode> list = new ArrayList<DefaultTreeNode>();
        for (DefaultTreeNode node : this.childNodeList)
        {
            // A matching child is dropped with its whole subtree, so the recursion never visits
            // it; e.g. children A (siteRoom) and B with grandchild C (siteRoom) leave only B, now
            // with no children.
            if ("neteco.siteRoom".equals(node.meType))
            {
                continue;
            }
            else
            {
                node.deleteChildSite();
                list.add(node);
            }
        }
        
        this.setChildNodeList(list);
    }
    
    public List<DefaultTreeNode> getChildList()
    {
        return childNodeList;
    }
    
    public List<DefaultTreeNode> getChildNodeList()
    {
        return this.childNodeList;
    }
    
    public int getDevTypeId()
    {
        return devTypeId;
    }
    
    /**
     * Alias of getFdn; setDn and setFdn write the same field.
     */
    public String getDn()
    {
        return fdn;
    }
    
    public long getDnId()
    {
        return dnId;
    }
    
    public String getFdn()
    {
        return fdn;
    }
    
    public String getMeType()
    {
        return meType;
    }
    
    public int getMocId()
    {
        return mocId;
    }
    
    public String getMonitorUnitDn()
    {
        return monitorUnitDn;
    }
    
    public String getName()
    {
        return name;
    }
    
    public String getNodeIcon()
    {
        return nodeIcon;
    }
    
    public String getNodeType()
    {
        return nodeType;
    }
    
    public String getParentDn()
    {
        return parentDn;
    }
    
    public String getParentName()
    {
        return parentName;
    }
    
    public DefaultTreeNode getParentNode()
    {
        return parentNode;
    }
    
    public String getParentTitle()
    {
        return parentTitle;
    }
    
    public String getProtocolType()
    {
        return protocolType;
    }
    
    public Object getSource()
    {
        return source;
    }
    
    public int getTotalSiteNum()
    {
        return totalSiteNum;
    }
    
    public int getVersionId()
    {
        return versionId;
    }
    
    public boolean isCanSelect()
    {
        return isCanSelect;
    }
    
    public boolean isExpand()
    {
        return isExpand;
    }
    
    public boolean isHalfSelect()
    {
        return isHalfSelect;
    }
    
    public boolean isLeaf()
    {
        return isLeaf;
    }
    
    public boolean isSelect()
    {
        return isSelect;
    }
    
    public boolean isVisible()
    {
        return visible;
    }
    
    /**
     * Only ever sets the flag to true. One half-selected child makes this node half-selected, and
     * the flag stays true after that child clears, since nothing here resets it.
     */
    public boolean judgeSelfHalfSelect()
    {
        for (DefaultTreeNode node : this.childNodeList)
        {
            if (node.isHalfSelect)
            {
                this.isHalfSelect = true;
            }
        }
        
        return this.isHalfSelect;
    }
    
    public void setCanSelect(boolean isCanSelect)
    {
        this.isCanSelect = isCanSelect;
    }
    
    /**
     * Writes the same field as setChildNodeList.
     */
    public void setChildList(List<DefaultTreeNode> childList)
    {
        this.childNodeList = childList;
    }
    
    public void setChildNodeList(List<DefaultTreeNode> childList)
    {
        this.childNodeList = childList;
    }
    
    public void setDevTypeId(int devTypeId)
    {
        this.devTypeId = devTypeId;
    }
    
    public void setDn(String dn)
    {
        this.fdn = dn;
    }
    
    public void setDnId(long dnId)
    {
        this.dnId = dnId;
    }
    
    public void setExpand(boolean isExpand)
    {
        this.isExpand = isExpand;
    }
    
    public void setFdn(String fdn)
    {
        this.fdn = fdn;
    }
    
    public void setHalfSelect(boolean isHalfSelect)
    {
        this.isHalfSelect = isHalfSelect;
    }
    
    public void setLeaf(boolean isLeaf)
    {
        this.isLeaf = isLeaf;
    }
    
    public void setMeType(String meType)
    {
        this.meType = meType;
    }
    
    public void setMocId(int mocId)
    {
        this.mocId = mocId;
    }
    
    public void setMonitorUnitDn(String monitorUnitDn)
    {
        this.monitorUnitDn = monitorUnitDn;
    }
    
    public void setName(String name)
    {
        this.name = name;
    }
    
    public void setNodeIcon(String nodeIcon)
    {
        this.nodeIcon = nodeIcon;
    }
    
    public void setNodeType(String nodeType)
    {
        this.nodeType = nodeType;
    }
    
    public void setParentDn(String parentDn)
    {
        this.parentDn = parentDn;
    }
    
    public void setParentName(String parentName)
    {
        this.parentName = parentName;
    }
    
    public void setParentNode(DefaultTreeNode parentNode)
    {
        this.parentNode = parentNode;
    }
    
    public void setParentTitle(String parentTitle)
    {
        this.parentTitle = parentTitle;
    }
    
    public void setProtocolType(String protocolType)
    {
        this.protocolType = protocolType;
    }
    
    public void setSelect(boolean isSelect)
    {
        this.isSelect = isSelect;
    }
    
    public void setSource(Object source)
    {
        this.source = source;
    }
    
    public void setTotalSiteNum(int totalSiteNum)
    {
        this.totalSiteNum = totalSiteNum;
    }
    
    public void setVersionId(int versionId)
    {
        this.versionId = versionId;
    }
    
    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }
    
}
