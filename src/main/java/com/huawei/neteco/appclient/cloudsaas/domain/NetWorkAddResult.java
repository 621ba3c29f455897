/*
 * Holds the outcome of a network add request as two Strings, a result and an error code; unlike
 * most replies here, it is not a ResponseData subtype.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class NetWorkAddResult
{
    private String errorCode;

    private String result;

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getResult()
    {
        return result;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setResult(String result)

    {
        this.result = result;
    }
}
