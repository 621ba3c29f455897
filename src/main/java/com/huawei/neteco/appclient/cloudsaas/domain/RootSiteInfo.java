/*
 * Represents a node of the site tree together with its selection state. Each node keeps its
 * children, its parent both as a dn string and as an object reference, and flags for selectable,
 * expanded, selected and half selected. The flags change through their setters, through direct
 * writes to the protected fields, and through judgeSelfHalfSelect, which derives this node's
 * half-select flag from its direct children.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import java.util.List;

/**
 * <p> 服务端返回的site树节点信息
 */
public class RootSiteInfo
{
    private String adapterVerId;

    private List<RootSiteInfo> childNodeList;

    private String fdn;

    private String innerType;

    /**
     * A new node starts selectable but not expanded, selected or half selected. These fields are
     * protected, so subclasses and classes in this package can also write them directly.
     */
    protected boolean isCanSelect = true;

    protected boolean isExpand = false;

    protected boolean isHalfSelect = false;

    protected boolean isSelect = false;

    private String meType;

    private String name;

    protected String parentDn;

    /**
     * parentNode is set independently of parentDn, and nothing in this class keeps the two
     * consistent.
     */
    protected RootSiteInfo parentNode;

    private String parentTitle;

    public String getAdapterVerId()
    {
        return adapterVerId;
    }

    public List<RootSiteInfo> getChildNodeList()
    {
        return childNodeList;
    }

    public String getFdn()
    {
        return fdn;
    }

    public String getInnerType()
    {
        return innerType;
    }

    public String getMeType()
    {
        return meType;
    }

    public String getName()
    {
        return name;
    }

    public String getParentDn()
    {
        return parentDn;
    }

    public RootSiteInfo getParentNode()
    {
        return parentNode;
    }

    public String getParentTitle()
    {
        return parentTitle;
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

    public boolean isSelect()
    {
        return isSelect;
    }

    /**
     * 判断半选状态
     *
     * @return 半选状态
     */
    public boolean judgeSelfHalfSelect()
    {
        // Reads each direct child's stored flag, not the result of that child's own
        // judgeSelfHalfSelect. Children must therefore be judged first if the result should
        // reflect grandchildren. A null childNodeList makes this for-each throw
        // NullPointerException.
        for (RootSiteInfo siteInfo : childNodeList)
        {
            if (siteInfo.isHalfSelect)
            {
                // The flag is only raised here, never cleared. With children [false, true] it
                // becomes true. If it was already true, it stays true even when no child is half
                // selected any more.
                this.isHalfSelect = true;
            }
        }

        return isHalfSelect;
    }

    public void setAdapterVerId(String adapterVerId)
    {
        this.adapterVerId = adapterVerId;
    }

    public void setCanSelect(boolean canSelect)
    {
        isCanSelect = canSelect;
    }

    public void setChildNodeList(List<RootSiteInfo> childNodeList)
    {
        this.childNodeList = childNodeList;
    }

    public void setExpand(boolean expand)
    {
        isExpand = expand;
    }

    public void setFdn(String fdn)
    {
        this.fdn = fdn;
    }

    public void setHalfSelect(boolean halfSelect)
    {
        isHalfSelect = halfSelect;
    }

    public void setInnerType(String innerType)
    {
        this.innerType = innerType;
    }

    public void setMeType(String meType)
    {
        this.meType = meType;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setParentDn(String parentDn)
    {
        this.parentDn = parentDn;
    }

    public void setParentNode(RootSiteInfo parentNode)
    {
        this.parentNode = parentNode;
    }

    public void setParentTitle(String parentTitle)
    {
        this.parentTitle = parentTitle;
    }

    public void setSelect(boolean select)
    {
        isSelect = select;
    }
}
