/*
 * Holds two calls. queryTopology sends getSecurityData with only the params, while
 * queryTopologyByToken sends updateCameraUserAttr with the value from AppState.getRoaRand ahead of
 * the params. Both hand the Observable and the observer to RetrofitServiceManager.subscribe.
 */
package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class TopologyRequests {
    /**
     * queryTopology
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void queryTopology(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // The params go through unchanged, and the observer gets the raw ResponseBody.
        Observable<ResponseBody> publisherQueryTopology = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getSecurityData(params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryTopology, observer);
    }

    /**
     * queryTopologyByToken
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void queryTopologyByToken(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // getRoaRand is read on each call rather than kept here, and the params follow it
        // unchanged.
        Observable<ResponseBody> publisherQueryTopologyByToken = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).updateCameraUserAttr(AppState.getRoaRand(), params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryTopologyByToken, observer);
    }

}
