/*
 * Holds the answer to whether the login needs a verification code.
 */
package com.huawei.neteco.appclient.cloudsaas.domain;

/**
 * 功能描述：是否需要验证码的查询结果
 *
 * data is "true" or "false", or a status such as "Cert_Path_Validator", "Cert_File_Not_Found",
 * "Cert_Certificate" or "Server_Error". It is null until set.
 */
public class ShowVerfyCode {
    /**
     * A string, so it can also carry status words.
     */
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
