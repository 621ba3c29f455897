/*
 * Carries one boolean flag as a ResponseData; it reads false until setInvalidate(true) is called.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class InvalidateBean extends ResponseData
{
    private boolean isInvalidate;

    public boolean isInvalidate()
    {
        return isInvalidate;
    }

    public void setInvalidate(boolean invalidate)
    {
        isInvalidate = invalidate;
    }
}
