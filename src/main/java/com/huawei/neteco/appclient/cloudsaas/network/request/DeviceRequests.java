/*
 * Sends one call, getUserRole, through a CloudSaasApi proxy and hands it with the observer to
 * RetrofitServiceManager.subscribe.
 */
package com.huawei.neteco.appclient.cloudsaas.network.request;

import com.huawei.neteco.appclient.cloudsaas.network.RetrofitServiceManager;
import com.huawei.neteco.appclient.cloudsaas.api.CloudSaasApi;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.observers.DisposableObserver;

import java.util.Map;

import okhttp3.ResponseBody;

public class DeviceRequests {
    /**
     * queryDevice
     *
     * @param observer [type]:DisposableObserver<ResponseBody>
     * @param params [type]:Map<String,String>
     */
    public static void queryDevice(DisposableObserver<ResponseBody> observer, Map<String, String> params) {
        // A new proxy is made on each call; the params map goes through unchanged, and the
        // observer receives the raw ResponseBody.
        Observable<ResponseBody> publisherQueryDevice = RetrofitServiceManager.getInstance().create(CloudSaasApi.class).getUserRole(params);
        RetrofitServiceManager.getInstance().subscribe(publisherQueryDevice, observer);
    }

}
