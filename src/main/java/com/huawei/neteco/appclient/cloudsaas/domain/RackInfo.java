/*
 * Describes one rack by name and dn, with a front lock and a back lock each held as a LookInfo.
 * Both lock fields start as null, so callers must check them before calling
 * getFrontLock().getValue() or getBackLock().getValue().
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class RackInfo
{
    private LookInfo backLock;

    private String dn;

    private LookInfo frontLock;

    private String name;

    public LookInfo getBackLock()
    {
        return backLock;
    }

    public String getDn()
    {
        return dn;
    }

    public LookInfo getFrontLock()
    {
        return frontLock;
    }

    public String getName()
    {
        return name;
    }

    public void setBackLock(LookInfo backLock)
    {
        this.backLock = backLock;
    }

    public void setDn(String dn)
    {
        this.dn = dn;
    }

    public void setFrontLock(LookInfo frontLock)
    {
        this.frontLock = frontLock;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
