/*
 * Sends one call, queryEsn, through a new CloudSaasApi proxy and passes it with the observer to
 * RetrofitServiceManager.subscribe.
 */
package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.config.AppState;
import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class StationRequests {
    /**
     * submitStation
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,Object>
     */
    public static void submitStation(DisposableObserver<ResponseBody> observer, Map<String, Object> params) {
        // Here the params map holds Object values rather than strings, and the value from
        // AppState.getRoaRand goes as a separate first argument, read fresh on each call.
        String signature = AppState.getRoaRand();
        Observable<ResponseBody> publisherSubmitStation = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).queryEsn(signature, params);
        RetrofitServiceManager.getInstance().subscribe(publisherSubmitStation, observer);
    }

}
