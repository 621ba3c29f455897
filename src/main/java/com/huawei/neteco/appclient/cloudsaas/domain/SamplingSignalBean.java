/*
 * Groups sampling-signal records for display: the SamplingSignalData list, the root device type
 * and version ids, a total size and a flag named ne. toString renders the bean for logging,
 * passing both ids through LogMasker.mask and printing totalSize and ne as they are.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

import com.huawei.digitalpower.loglibrary.LogMasker;

import java.util.List;

/**
 * 采样点信息.
 */
public class SamplingSignalBean
{
    private List<SamplingSignalData> displayList;
    private long rootDevTypeId;
    private long rootDevVerId;
    /**
     * totalSize is stored separately from displayList, so nothing here ties it to
     * displayList.size().
     */
    private int totalSize;
    private boolean ne;

    public List<SamplingSignalData> getDisplayList()
    {
        return displayList;
    }

    public long getRootDevTypeId()
    {
        return rootDevTypeId;
    }

    public long getRootDevVerId()
    {
        return rootDevVerId;
    }

    public int getTotalSize()
    {
        return totalSize;
    }

    public boolean isNe()
    {
        return ne;
    }

    public void setDisplayList(List<SamplingSignalData> displayList)
    {
        this.displayList = displayList;
    }

    public void setNe(boolean ne)
    {
        this.ne = ne;
    }

    public void setRootDevTypeId(long rootDevTypeId)
    {
        this.rootDevTypeId = rootDevTypeId;
    }

    public void setRootDevVerId(long rootDevVerId)
    {
        this.rootDevVerId = rootDevVerId;
    }

    public void setTotalSize(int totalSize)
    {
        this.totalSize = totalSize;
    }

    @Override
    public String toString()
    {
        // displayList is printed through its own toString, which calls each element's toString and
        // so applies SamplingSignalData's masking. A null list prints as "null".
        return "SamplingSignalBean{" +
            "rootDevTypeId=" + LogMasker.mask(String.valueOf(rootDevTypeId)) +
            ", totalSize=" + totalSize +
            ", ne=" + ne +
            ", rootDevVerId=" + LogMasker.mask(String.valueOf(rootDevVerId)) +
            ", displayList=" + displayList +
            '}';
    }
}
