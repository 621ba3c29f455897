/*
 * Holds the fields of a login reply: access and refresh tokens, their expiry, a value named
 * roaRand, exception details and a nested password-status object. It does not extend ResponseData.
 * Instead, ResultMsgInfo keeps one instance and forwards several of its getters to it. Every
 * field, including expires, is a String, so any time arithmetic needs parsing by the caller.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

public class LoginResponse
{
    private String accessToken;
    private AdditionalInfo additionalInfo;

    private String exceptionId;

    private String exceptionType;

    private String expires;

    private String refreshToken;

    private String roaRand;

    public String getAccessToken()
    {
        return accessToken;
    }

    public AdditionalInfo getAdditionalInfo()
    {
        return additionalInfo;
    }

    public String getExceptionId()
    {
        return exceptionId;
    }

    public String getExceptionType()
    {
        return exceptionType;
    }

    public String getExpires()
    {
        return expires;
    }

    public String getRefreshToken()
    {
        return refreshToken;
    }

    public String getRoaRand()
    {
        return roaRand;
    }

    public void setAccessToken(String accessToken)
    {
        this.accessToken = accessToken;
    }

    public void setAdditionalInfo(AdditionalInfo additionalInfo)
    {
        this.additionalInfo = additionalInfo;
    }

    public void setExceptionId(String exceptionId)
    {
        this.exceptionId = exceptionId;
    }

    public void setExceptionType(String exceptionType)
    {
        this.exceptionType = exceptionType;
    }

    public void setExpires(String expires)
    {
        this.expires = expires;
    }

    public void setRefreshToken(String refreshToken)
    {
        this.refreshToken = refreshToken;
    }

    public void setRoaRand(String roaRand)
    {
        this.roaRand = roaRand;
    }

    /**
     * Nested holder for the password status sent with the login. Until setAdditionalInfo is
     * called, getAdditionalInfo returns null, so callers must check it before calling
     * getPasswdStatus.
     */
    public static class AdditionalInfo
    {
        private String passwdStatus;

        public String getPasswdStatus()
        {
            return passwdStatus;
        }

        public void setPasswdStatus(String passwdStatus)
        {
            this.passwdStatus = passwdStatus;
        }
    }
}
