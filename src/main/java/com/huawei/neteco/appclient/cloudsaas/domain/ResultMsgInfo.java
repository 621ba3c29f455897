/*
 * Reports the outcome of a request, mainly a login: status flags, error codes, a remaining-count
 * string and the raw LoginResponse. The token getters read through loginResponse rather than
 * keeping copies, so setLoginResponse must be called before any of them.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class ResultMsgInfo extends ResponseData
{
    private String errorCode;

    private String leftCounts;

    /**
     * 此部分的参数是登录接口返回的参数，和服务器相关
     */
    private LoginResponse loginResponse;

    private String outErrorCode;

    /**
     * requestSuccess and isSuccess are separate flags with separate setters, so one being true
     * says nothing about the other.
     */
    private boolean requestSuccess;

    private boolean isSuccess;

    /**
     * Throws NullPointerException if loginResponse has not been set. The same applies to
     * getExpires, getReFreshToken and getRoaRand.
     */
    public String getAccessToken()
    {
        return loginResponse.getAccessToken();
    }

    public String getErrorCode()
    {
        return errorCode;
    }

    public String getExpires()
    {
        return loginResponse.getExpires();
    }

    public String getLeftCounts()
    {
        return leftCounts;
    }

    public String getOutErrorCode()
    {
        return outErrorCode;
    }

    public String getReFreshToken()
    {
        return loginResponse.getRefreshToken();
    }

    public String getRoaRand()
    {
        return loginResponse.getRoaRand();
    }

    public boolean isRequestSuccess()
    {
        return requestSuccess;
    }

    public boolean isSuccess()
    {
        return isSuccess;
    }

    public void setErrorCode(String errorCode)
    {
        this.errorCode = errorCode;
    }

    public void setLeftCounts(String leftCounts)
    {
        this.leftCounts = leftCounts;
    }

    public void setLoginResponse(LoginResponse loginResponse)
    {
        this.loginResponse = loginResponse;
    }

    public void setOutErrorCode(String outErrorCode)
    {
        this.outErrorCode = outErrorCode;
    }

    public void setRequestSuccess(boolean requestSuccess)
    {
        this.requestSuccess = requestSuccess;
    }

    public void setSuccess(boolean success)
    {
        isSuccess = success;
    }
}
