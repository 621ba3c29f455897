/*
 * Receives the outcome of NetworkAddPresenter.requestNetworkAdd: either the NetWorkAddResult
 * parsed from the full response body or the error code of a failed request.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.network;

import com.huawei.neteco.appclient.cloudsaas.domain.NetWorkAddResult;
import com.huawei.neteco.appclient.cloudsaas.mvp.MvpView;

public interface NetworkAddView extends MvpView {
    /**
     * 显示后台响应
     *
     * @param netWorkAddResult {@link NetWorkAddResult}
     */
    void showNetworkAddResult(NetWorkAddResult netWorkAddResult);

    /**
     * 加载错误信息
     *
     * @param errorCode String
     */
    void showError(String errorCode);
}
