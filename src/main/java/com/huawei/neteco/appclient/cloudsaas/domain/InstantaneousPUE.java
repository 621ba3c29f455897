/*
 * Wraps a single instantaneous PUE reading, kept as an unparsed String, in a ResponseData subtype.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class InstantaneousPUE extends ResponseData
{
    private String instantaneousPUE;

    public String getInstantaneousPUE()
    {
        return instantaneousPUE;
    }

    public void setInstantaneousPUE(String instantaneousPUE)
    {
        this.instantaneousPUE = instantaneousPUE;
    }
}
