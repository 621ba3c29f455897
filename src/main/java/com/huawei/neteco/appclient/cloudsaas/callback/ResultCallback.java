package com.huawei.neteco.appclient.cloudsaas.callback;

/**
 *
 * 结果返回接口
 *
 */
public interface ResultCallback {
    /**
     * 成功回调
     *
     * @param response 返回结果
     */
    void onSuccess(String response);

    /**
     * 失败回调
     *
     * @param msg 失败信息
     */
    void onFailure(String msg);
}
