/*
 * Submits a new site for a NetworkAddView. requestNetworkAdd sends the header map, whose values
 * may be any object, through StationRequests.submitStation. It then shows either the parsed result
 * or the error code of a failed request.
 */
package com.huawei.neteco.appclient.cloudsaas.mvp.network;

import android.content.Context;

import com.huawei.neteco.appclient.cloudsaas.domain.NetWorkAddResult;
import com.huawei.neteco.appclient.cloudsaas.mvp.BasePresenter;
import com.huawei.neteco.appclient.cloudsaas.callback.ResultCallback;
import com.huawei.neteco.appclient.cloudsaas.observer.RawResponseObserver;
import com.huawei.neteco.appclient.cloudsaas.network.request.StationRequests;
import com.huawei.neteco.appclient.cloudsaas.util.JsonUtil;

import java.util.Map;

public class NetworkAddPresenter extends BasePresenter<NetworkAddView> {

    /**
     * 用于新增站点信息
     *
     * @param context 上下文
     * @param header  请求参数
     */
    public void requestNetworkAdd(Context context, Map<String, Object> header) {
        ResultCallback mResultCallback = new ResultCallback() {
            @Override
            public void onSuccess(String result) {
                // The whole response body maps to NetWorkAddResult, with no unwrapping of a "data"
                // member as in the other presenters.
                NetWorkAddResult netWorkAddResult = JsonUtil.jsonToObject(NetWorkAddResult.class, result);
                view.showNetworkAddResult(netWorkAddResult);
            }

            @Override
            public void onFailure(String errorCode) {
                view.showError(errorCode);
            }
        };

        StationRequests.submitStation(new RawResponseObserver(mResultCallback, true), header);

    }


}
